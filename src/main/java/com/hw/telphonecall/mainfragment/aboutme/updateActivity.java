/*
 * Shows the installed version name and code and lets the user check for and install a newer
 * version. The check button calls commHttp.getLastVersion, and the reply arrives as a local
 * broadcast. The receiver then compares the installed code with commDefine.BASE_PRODUCT_LASTCODE
 * and relabels the button, so the next tap runs XUpdate against commDefine.BASE_VERSION_DOWN_GET.
 * Taps on the image also count toward a target set in onResume from the day of the month; reaching
 * it resets stored usage counters.
 */
package com.hw.telphonecall.mainfragment.aboutme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.xuexiang.xupdate.XUpdate;

import java.util.Calendar;

public class updateActivity extends AppCompatActivity {

    private final String TAG = "版本升级---拓客页";
    private String currVerName = null;
    private Integer currVerCode = null;
    private Button checkVerBtn = null;
    private ImageView imageView = null;

    /**
     * Selects which picture the image shows next; flipped on every tap.
     */
    private boolean isShowDownCode = false;

    /**
     * Taps on the image since the last resume or the last reset, compared with dayMod.
     */
    private Integer clearLimiteNum = 0;
    private Integer dayMod = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_update);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowDownCode) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.log01));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.download));
                }
                isShowDownCode = !isShowDownCode;
                //点击次数达到当日模数时，清除使用次数限制
                clearLimiteNum += 1;
                // Equality is enough because the counter starts at 0, rises by 1 and dayMod lies
                // between 1 and 10, so the target is always hit; on day 23, for example, dayMod is
                // 3 and the third tap resets.
                if (clearLimiteNum == dayMod) {
                    // Writes today's date and zeroes three counters in the private "hwSecure"
                    // preferences; apply persists in the background, so the call returns before
                    // the write reaches storage.
                    SharedPreferences sharedPreferences = getSharedPreferences("hwSecure", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    //当前时间
                    String currDay = EB_DateTime.getCurDateTime("yyyy-MM-dd");

                    editor.putString("useCurrDate", currDay);
                    editor.putInt("useOcrCurrNum", 0);
                    editor.putInt("useFreeToDayNum", 0);
                    editor.putInt("useFreeTotalNum", 0);

                    editor.apply();//异步写入SharedPreference
                    Log.d(TAG, "清除 日限：" + String.valueOf(clearLimiteNum));
                    clearLimiteNum = 0;
                }
            }
        });

        //显示版本号
        TextView currVersion = findViewById(R.id.currVersion);
        try {
            currVerName = getVersionName();
            currVerCode = getVersionCode();

        } catch (Exception e) {
            // Any lookup failure is rethrown unchecked, so onCreate stops instead of showing an
            // empty version line.
            throw new RuntimeException(e);
        }
        currVersion.setText("AI拓客专版：" + currVerName + " (code:" + currVerCode + ")");

        //检查版本
        checkVerBtn = findViewById(R.id.checkLasteVer);

        checkVerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen by the button's exact text; once the version receiver
                // relabels it, taps go to XUpdate instead of another check.
                if (checkVerBtn.getText().equals("检查新版本")) {
                    Log.d(TAG, "检查新版本");
                    commHttp.getLastVersion("Open", "androidx");
                } else {
                    Log.d(TAG, "升级新版本");
                    XUpdate.newBuild(updateActivity.this)
                            .updateUrl(commDefine.BASE_VERSION_DOWN_GET)
                            .update();
                }
            }
        });

        // Registered once per activity instance; because the receiver unregisters itself on its
        // first reply, only that first version reply updates the button.
        commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(commDefine.BROADCAST_COM_SYSTEM_VER);

        commDefine.localBroadcastManager.registerReceiver(BROADCAST_COM_SYSTEM_VER, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(BROADCAST_COM_SYSTEM_VER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so the tap target follows the current date, and a partial tap
        // count does not carry over.
        clearLimiteNum = 0;
        Calendar calendar = Calendar.getInstance();
        dayMod = calendar.get(Calendar.DAY_OF_MONTH);
        // Maps the day of month to 1..10: days 1 to 9 stay as they are, 10, 20 and 30 become 10,
        // 17 becomes 7 and 31 becomes 1.
        dayMod = (dayMod % 10);
        dayMod = (dayMod == 0) ? 10 : dayMod;
        Log.d(TAG, "单次数：" + dayMod);
    }

    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    private Integer getVersionCode() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionCode;
    }

    /**
     * Returns the installed version name, or an empty string when it is null or empty or the
     * lookup throws; the exception is logged, not rethrown.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;

            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    private BroadcastReceiver BROADCAST_COM_SYSTEM_VER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(commDefine.BROADCAST_COM_SYSTEM_VER))//版本信息
            {
                commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_COM_SYSTEM_VER);
                //低于最新的版本
                if (currVerCode < commDefine.BASE_PRODUCT_LASTCODE) {
                    checkVerBtn.setText("升级到 " + commDefine.BASE_PRODUCT_LASTNAME);
                }
            }
        }
    };
}
