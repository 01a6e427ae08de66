package com.promisex;

/**
 * Small replacement of the promise library: a callback that receives a value.
 */
public interface PromiseX<T> {
    void resolve(T value);
}
