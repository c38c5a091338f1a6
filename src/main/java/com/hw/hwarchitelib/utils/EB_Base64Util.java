/*
 * Encodes bytes as Base64 text on a single line, with no line breaks inserted into long output.
 */
package com.hw.hwarchitelib.utils;

import android.util.Base64;

/**
 * @ProjectName : HWArchiteLib
 * @Description : Base64工具
 */

public class EB_Base64Util {

    /**
     * Base64编码，不换行
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
