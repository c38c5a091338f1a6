/*
 * Initialises the XUtil library once per process, in Application.onCreate.
 */
package com.hw.telphonecall;

import android.app.Application;

import com.xuexiang.xutil.XUtil;

/**
 * 应用入口：先于任何界面与服务设置 XUtil，本地线索库 (architeSysYcrm) 经它的 ContentResolver 访问，
 * 服务在主界面之前启动时同样可用。
 */
public class ycrmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XUtil.init(this);
    }
}
