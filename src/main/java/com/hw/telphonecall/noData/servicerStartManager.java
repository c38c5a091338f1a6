/*
 * Starts and stops the location service and the call-listening services through explicit intents
 * on a caller-supplied Context, and checks whether a given service class is running.
 * CallsListenerService is the variant meant for Android Q and newer, per its log text, and
 * CallListenerService serves older versions. Callers choose which variant to start and must stop
 * the same one.
 */
package com.hw.telphonecall.noData;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 后台服务的全局管理类
 * 包含定位与通话监听服务的启停
 */
public class servicerStartManager extends AppCompatActivity {
    public final static String TAG = "服务启闭管理";

    public void startLocationService(Context context)
    {
        Intent serviceIntent = new Intent(context, LocationService.class);
        Log.d(TAG, "startLocationService 完成");
        // Calling startService on a service that is already running creates no second instance;
        // Android delivers another onStartCommand to the existing one.
        context.startService(serviceIntent);
    }

    public void destroyLocationService(Context context)
    {
        Intent serviceIntent = new Intent(context, LocationService.class);
        Log.d(TAG, "destroyLocationService 完成");
        // stopService stops the service however many times it was started, and does nothing if it
        // is not running.
        context.stopService(serviceIntent);
    }

    public void startCallPhoneListenService(Context context)
    {
        Intent serviceIntent = new Intent(context, CallListenerService.class);
        Log.d(TAG, "startCallPhoneListenService 完成");
        context.startService(serviceIntent);
    }

    public void startCallsPhoneListenService(Context context) {
        Intent serviceIntent = new Intent(context, CallsListenerService.class);
        Log.d(TAG, "startCall(S)PhoneListenService by >=Q 完成");
        context.startService(serviceIntent);
    }

    public void destroyCallPhoneListenService(Context context)
    {
        Intent serviceIntent = new Intent(context, CallListenerService.class);
        Log.d(TAG, "destroyCallPhoneListenService 完成");
        context.stopService(serviceIntent);
    }

    public void destroyCallsPhoneListenService(Context context) {
        Intent serviceIntent = new Intent(context, CallsListenerService.class);
        Log.d(TAG, "destroyCall(S)PhoneListenService by >=Q 完成");
        context.stopService(serviceIntent);
    }

    /**
     * 安卓系统 获取服务是否运行
     */
    public boolean isServiceRunning(Class<?> cls) {
        // Unlike the other methods, this one uses this instance's own getSystemService rather than
        // a passed Context, so it needs an instance that has a Context attached. Matching is by
        // fully qualified class name, as in SystemReceiver.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
