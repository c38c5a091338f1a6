/*
 * On API 23 and later, fetches the TelecomManager, stores it and its list of call-capable phone
 * accounts in commDefine for other code to use, and logs how many accounts were found.
 */
package com.hw.telphonecall.utils;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.util.Log;

import com.hw.telphonecall.comm.commDefine;

public class utilsPhoneManager {
    public static String TAG="电话管理工具集";

    //初始化电话管理工具配置
    public static void initTelecomManager(Context context){


        //低于 API 23 时直接返回
        if(android.os.Build.VERSION.SDK_INT <Build.VERSION_CODES.M)return;

        int phoneCount = 0;

        commDefine.telecomManager =  (TelecomManager)context.getSystemService(
                Context.TELECOM_SERVICE);

        // The stored list is what other code reads later; its size is logged as the number of card
        // slots.
        commDefine.phoneAccountHandleList = commDefine.telecomManager.getCallCapablePhoneAccounts();
        phoneCount =commDefine.phoneAccountHandleList.size();
        Log.d(TAG, "获取卡槽配置:"+phoneCount+"个");



    }

}
