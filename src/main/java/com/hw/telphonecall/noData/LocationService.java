/*
 * A started service that reads the device position and writes longitude and latitude into shared
 * static fields on commDefine. Each start command fetches the LocationManager and picks an enabled
 * provider, preferring GPS over network. It then checks that both fine and coarse location
 * permissions are granted before calling getLocation. getLocation uses the last known fix if there
 * is one; otherwise it registers the listener, which keeps overwriting the shared coordinates.
 * With no enabled provider it sets commDefine.LOCATION_CURR_ISNEED to false and stops itself, and
 * onDestroy unregisters the listener.
 */
package com.hw.telphonecall.noData;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.hw.telphonecall.comm.commDefine;

import java.util.List;

/**
 * 定位服务
 */
public class LocationService extends Service {

    /**
     * Assigned in onStartCommand; getLocationProvider, getLocation and onDestroy all read it, so
     * they depend on a start command having run first.
     */
    protected LocationManager locationManager;//系统服务
    private final String TAG = "GPS定位工具";
    /**
     * Stays null until getLocationProvider chooses GPS or network; getLocation passes it to the
     * manager, so the provider must be chosen before any location call.
     */
    private String locationProvider = null;

    public LocationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Requires locationManager and locationProvider to be set already. A cached fix is used at
     * once, and in that case no updates are requested, so the coordinates stay at that possibly
     * old fix.
     */
    private void getLocation(Context context) {

        boolean hasGpsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? true : false;
        boolean hasCoarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? true : false;

        // Both permissions must be granted; if either is missing, nothing is requested and only a
        // log line is written.
        if (hasGpsPermission && hasCoarsePermission) {
            //获取上次的位置
            Location location = locationManager.getLastKnownLocation(locationProvider);
            // A null last fix is what starts listening: updates at least 30 000 ms apart and 500 m
            // moved then reach locationListener.
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                commDefine.LOCATION_CURR_LONGITUDE = longitude;
                commDefine.LOCATION_CURR_LATITUDE = latitude;
                //定位信息
                Log.d(TAG, "获取上次的位置-经纬度：" + longitude + "," + latitude);
            } else {
                //每间隔30秒。移动500米，更新位置
                locationManager.requestLocationUpdates(locationProvider, 30 * 1000, 500, locationListener);
            }
        } else {
            Log.d(TAG, "未获取定位权限");
        }
    }

    /**
     * getProviders(true) lists only enabled providers. With both ["network", "gps"] enabled, GPS
     * wins. Returns false and leaves locationProvider untouched when neither is enabled.
     */
    private boolean getLocationProvider() {
        List<String> providers = locationManager.getProviders(true);
        Log.v(TAG, "位置提供者包含：" + providers.toString());
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
            //有GPS
            Log.v("wang", "定位方式：" + locationProvider);
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
            //有网络
            Log.v("wang", "定位方式：" + locationProvider);
        } else {
            Log.d(TAG, "没有可用的定位提供者");
            return false;
        }
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //1、Location 管理
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //2、获取定位提供者
        boolean hasProvider = getLocationProvider();
        // Without a provider the shared need flag is cleared so the rest of the program can see
        // location is unavailable, and the service stops.
        if (!hasProvider) {
            //若未获取定位提供者，终止位置获取
            commDefine.LOCATION_CURR_ISNEED = false;
            stopSelf();
            return Service.START_STICKY;
        }

        // When either permission is missing the service stops before any location request is made.
        boolean hasGpsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? true : false;
        boolean hasCoarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? true : false;
        Log.v(TAG, "粗略定位：" + hasGpsPermission + "精确定位：" + hasCoarsePermission);
        if (hasGpsPermission && hasCoarsePermission) {
            getLocation(this);
        } else {
            Log.v(TAG, "未获取定位权限");
            stopSelf();
        }
        return Service.START_STICKY;
    }


    /**
     * Only receives fixes after getLocation has requested updates; each fix overwrites the shared
     * coordinates, and the other three callbacks defer to the interface defaults.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            Log.d("wang", "监视地理位置变化-经纬度：" + longitude + "," + latitude);
            commDefine.LOCATION_CURR_LONGITUDE = longitude;
            commDefine.LOCATION_CURR_LATITUDE = latitude;

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LocationListener.super.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            LocationListener.super.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            LocationListener.super.onProviderDisabled(provider);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener so fixes no longer write into commDefine once the service is
        // destroyed.
        locationManager.removeUpdates(locationListener);
    }

}
