package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's entry point (sign-in service, not rebuilt). It signs nobody in by
 * itself.
 */
public class Tencent {
}
