/*
 * Provides one shared OkHttpClient through a lazily created singleton. The client is built with
 * retry on connection failure, 30-second connect, write and read timeouts, and a logging
 * interceptor. getOkHttpClient builds it on first use; init rebuilds it, and unInit drops it so
 * the next get builds a new one.
 */
package com.hw.telphonecall.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class utilsOkHttpClient {

    private static final String TAG = "utilsOkHttpClient";
    private OkHttpClient okHttpClient;
    public static final int WRITE_TIMEOUT = 30;
    public static final int READ_TIMEOUT = 30;
    public static final int CONNECT_TIMEOUT = 30;

    /**
     * The holder class is loaded only when getInstance is first called, so the singleton is
     * created then and once only.
     */
    private static class InstanceHolder {
        public static final utilsOkHttpClient INSTANCE = new utilsOkHttpClient();
    }

    public static utilsOkHttpClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 创建OkHttpClient
    private void createOkhttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        //输出 Log日志
        HttpLoggingInterceptor logInterceptor1 = new HttpLoggingInterceptor();


        // No level is set, so the interceptor runs at its default level, which is NONE.
        builder.addInterceptor(logInterceptor1);

        okHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        // A null client means first use or a prior unInit; either way a new client is built here.
        if (okHttpClient== null) {
            createOkhttpClient();
        }
        return okHttpClient;
    }


    public void init() {
        // Always builds a new client and replaces any existing one.
        createOkhttpClient();
    }

    public void unInit() {
        okHttpClient = null;
    }

}
