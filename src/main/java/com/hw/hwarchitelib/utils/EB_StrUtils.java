/*
 * String helpers for MD5 hex digests, DES encryption to and decryption from Base64, masking text
 * for display, and building order numbers. encryptDES and decryptDES share the cipher mode and
 * both derive the key through desKey. A text therefore round-trips only with a key whose first 8
 * UTF-8 bytes match. Failures in the crypto methods are printed and turned into null.
 */
package com.hw.hwarchitelib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @ProjectName : HWArchiteLib
 * @Description : 字符串工具
 */

public class EB_StrUtils {

    private static final String DES_MODE = "DES/ECB/PKCS5Padding";
    /**
     * Shared by all callers; the atomic increment keeps concurrent calls from getting the same
     * suffix within a run of 100.
     */
    private static final AtomicInteger orderSeq = new AtomicInteger();

    /**
     * MD5摘要，32位小写十六进制
     */
    public static String MD5Encode(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 prints a negative byte as two digits: -1 becomes "ff", not
                // "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DES加密（key取前8字节），结果为不换行的Base64文本，失败返回null
     */
    public static String encryptDES(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(DES_MODE);
            // desKey throws for a key shorter than 8 UTF-8 bytes, and the catch below turns that
            // into null.
            cipher.init(Cipher.ENCRYPT_MODE, desKey(key));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密encryptDES的结果，失败返回null
     */
    public static String decryptDES(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(DES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, desKey(key));
            // Malformed Base64, a wrong key and bad padding all end in the catch below.
            byte[] out = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 脱敏显示：fromStart为true时保留前keep个字符，为false时保留后keep个字符，其余每个字符换成mask
     */
    public static String getMaskSecure(String str, boolean fromStart, int keep, String mask) {
        // Nothing is masked when the text is no longer than keep.
        if (str == null || str.length() <= keep) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        // One mask is added per hidden character: "13900000001" with keep 3 and mask "*" gets 8
        // masks, so fromStart gives "139********".
        for (int i = keep; i < str.length(); i++) {
            sb.append(mask);
        }
        if (fromStart) {
            return str.substring(0, keep) + sb;
        }
        return sb + str.substring(str.length() - keep);
    }

    /**
     * 支付订单号：下单手机号 + yyyyMMddHHmmssSSS + 2位序号，每次不同（服务端从开头的手机号得到会员手机）
     */
    public static String getPayOrderNo(String phone) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The suffix cycles from 00 to 99, so two orders in the same millisecond differ unless 100
        // others came between them.
        return phone + time + String.format("%02d", orderSeq.getAndIncrement() % 100);
    }

    private static SecretKey desKey(String key) throws Exception {
        // DESKeySpec takes the first 8 bytes of the UTF-8 key and ignores the rest.
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
    }
}
