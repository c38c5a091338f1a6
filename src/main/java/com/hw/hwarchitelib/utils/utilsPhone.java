/*
 * Recognises mainland mobile numbers and pulls phone numbers out of free text with regular
 * expressions. Through the telephony services it also reads the device's own number and its count
 * of call-capable accounts. getLine1Phone depends on commDefine.CURR_CONTEXT_INST, which must be
 * set before it is called.
 */
package com.hw.hwarchitelib.utils;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.hw.telphonecall.comm.commDefine;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ProjectName : HWArchiteLib
 * @Description : 电话号码工具
 */

public class utilsPhone {

    /**
     * Used with matches(), so the whole string must be exactly 11 digits, with no spaces or
     * prefix.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    // 手机号（可带+86，数字间可有空格或-）或带区号的固定电话，前后不能紧接数字
    private static final Pattern PHONE_IN_TEXT = Pattern.compile(
            "(?<!\\d)(?:(?:\\+?86[ -]?)?(1[3-9]\\d(?:[ -]?\\d){8})|(0\\d{2,3}[ -]?\\d{7,8}))(?!\\d)");

    /**
     * 是否为中国大陆手机号（11位，1[3-9]开头）
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 取出一行文字中的全部电话号码（只保留数字），没有时返回空数组
     */
    public static String[] getValidityByNumberStr(String str) {
        ArrayList<String> numbers = new ArrayList<>();
        if (str != null) {
            Matcher m = PHONE_IN_TEXT.matcher(str);
            while (m.find()) {
                // Group 1 is set for a mobile and group 2 for a landline. The +86 prefix lies
                // outside both groups, so "+86 139-0000-0001 or 021-12345678" yields 13900000001
                // and 02112345678.
                String number = m.group(1) != null ? m.group(1) : m.group(2);
                numbers.add(number.replaceAll("[ -]", ""));
            }
        }
        return numbers.toArray(new String[0]);
    }

    /**
     * 本机号码（当前上下文的TelephonyManager），未知或无权限时返回""
     */
    public static String getLine1Phone() {
        if (commDefine.CURR_CONTEXT_INST == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) commDefine.CURR_CONTEXT_INST.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 可拨打电话的账户（卡）数，取不到时按1张卡
     */
    public static int getTelPhoneNum(Context context) {
        // Below API 23 there is no call-capable account query, so one card is assumed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return 1;
        try {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            int count = tm.getCallCapablePhoneAccounts().size();
            // Zero accounts still count as 1.
            return count < 1 ? 1 : count;
        } catch (SecurityException e) {
            return 1;
        }
    }
}
