/*
 * Returns the package name of the device's default dialer app through the system TelecomManager,
 * or null when that service cannot be obtained from the given context.
 */
package com.hw.hwarchitelib.comm;

import android.content.Context;
import android.telecom.TelecomManager;

/**
 * @ProjectName : HWArchiteLib
 * @Description :telecom子包中
 */

public class telecomUitl {

    /**
     * 查询SDK版本号 >= 28 的解决方案
     * @param context
     * @return 默认拨号应用的包名
     */
    public static String getDefaultPhoneCallPackageByA9(Context context) {
        TelecomManager localTelecomManager = (TelecomManager)context.getSystemService(Context.TELECOM_SERVICE);
        if (localTelecomManager != null)return localTelecomManager.getDefaultDialerPackage();
        return null;
    }

}
