package com.hw.hwarchitelib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
}
