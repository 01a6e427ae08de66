package com.promisex;

/**
 * Small replacement of the promise library: the handle of a running promise.
 */
public interface PromiseXDispose {
    void dispose();
}
