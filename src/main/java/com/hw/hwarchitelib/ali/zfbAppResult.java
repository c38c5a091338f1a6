/*
 * Declares an empty public class with no fields or methods.
 */
package com.hw.hwarchitelib.ali;

public class zfbAppResult {
}
