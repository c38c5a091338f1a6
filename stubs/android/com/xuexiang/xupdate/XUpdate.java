/*
 * Stand-in for xuexiang's XUpdate (com.xuexiang.xupdate.XUpdate), which is not served here. Only
 * what updateActivity calls: newBuild(context).updateUrl(url).update() fetches the update JSON
 * {Code, Msg, UpdateStatus, VersionCode, VersionName, ModifyContent, DownloadUrl, ApkSize, ApkMd5}
 * and, when VersionCode is above the installed versionCode, offers VersionName and ModifyContent
 * in a dialog whose confirm opens DownloadUrl; otherwise it says the app is up to date.
 */
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XUpdate {

    public static UpdateBuilder newBuild(Context context) {
        return new UpdateBuilder(context);
    }

    public static class UpdateBuilder {
        private final Context context;
        private String updateUrl;

        UpdateBuilder(Context context) {
            this.context = context;
        }

        public UpdateBuilder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public void update() {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final JSONObject json = new JSONObject(get(updateUrl));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                show(json);
                            }
                        });
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        }

        private void show(JSONObject json) {
            try {
                if (json.getInt("Code") != 0) {
                    Toast.makeText(context, "检查更新失败:" + json.optString("Msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // UpdateStatus, ApkSize and ApkMd5 are never read, so the choice rests on
                // VersionCode alone. This differs from XUpdate's default parser, where
                // UpdateStatus 0 means no update and 2 forces one.
                if (json.getInt("VersionCode") <= info.versionCode) {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Confirm hands DownloadUrl to whatever app views the link. XUpdate itself
                // downloads the APK, checks it against ApkMd5 and starts the install.
                final String downloadUrl = json.getString("DownloadUrl");
                new AlertDialog.Builder(context)
                        .setTitle("发现新版本：" + json.getString("VersionName"))
                        .setMessage(json.optString("ModifyContent"))
                        .setPositiveButton("立即更新", (dialog, which) ->
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))))
                        .setNegativeButton("取消", null)
                        .show();
            } catch (Exception e) {
                Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
            }
        }

        private static String get(String url) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        }
    }
}
