/*
 * Runs the login screen of a phone-call app. It keeps the two login buttons locked behind a stored
 * user-agreement flag, walks the user through runtime permissions and becoming the default dialer,
 * and then either logs an employee in over HTTP or enters the personal or free edition locally.
 * Employee login hands the credentials to commHttp and waits for a local broadcast; a global flag
 * in commDefine decides success, and on success the phone and password are saved in the "hwSecure"
 * preferences that onCreate reads back to fill in the form. The permission chain is a pair of
 * Runnables re-posted on a Handler. The flag permissonAction pauses it while a system dialog is
 * open, and onRequestPermissionsResult resumes it. Most shared state lives in static fields of
 * commDefine, which onCreate points at this activity first.
 */
package com.hw.telphonecall.login;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.hw.hwarchitelib.comm.PropertiesUtil;
import com.hw.hwarchitelib.comm.commUtil;
import com.hw.hwarchitelib.comm.telecomUitl;
import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.telphonecall.CallUiActivity;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.hw.telphonecall.hsData.architeSysYcrm;
import com.hw.telphonecall.noData.CallListenerService;
import com.hw.telphonecall.noData.CallsListenerService;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class LogineActivity extends AppCompatActivity {

    private final String TAG = "登录页";
    //UI
    EditText userPhoneEdit = null;
    EditText userPasswordEdit = null;
    Button personBtn = null;
    Button LoginBtn = null;
    CheckBox checkBoxAccept = null;
    Dialog dialog = null;
    //动作
    private boolean permissonAction = false;
    /**
     * Last results of isDefaultPhoneCallApp and isServiceRunning. They are written by the
     * permission Runnables and by the person button, and are read only in log output.
     */
    private boolean defaultPhoneCallUiFlage;
    private boolean defaultPhoneListenFlage;

    private int drawOverlayCount = 0;

    private long startTime = 0;//界面首次次启动定义
    /**
     * 系统初始化设置管理定义
     */
    private static final int REQUEST_CODE_LOCATION = 1;
    /**
     * Request codes passed to ActivityCompat.requestPermissions. onRequestPermissionsResult and
     * checkPermissionState switch on the same values to tell which permission a callback or check
     * refers to, so each permission needs a distinct code.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 2;
    private static final int REQUEST_CODE_PHONE_STATE = 3;
    private static final int REQUEST_CODE_PHONE_CALL = 4;
    private static final int REQUEST_CODE_OWNCALLS = 5;
    private static final int REQUEST_CODE_DRAWOVERLAY = 0;

    /**
     * Registered in a field initializer so that registration happens while the activity is
     * created, before it is started; the framework requires that order.
     * initPermission_defaultPhoneCallUiSet launches it with the ROLE_DIALER request intent on
     * Android Q and later.
     */
    private final ActivityResultLauncher<Intent> dialerRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // The only reaction is a toast when the user accepts the dialer role.
                        // Cancelling produces nothing here; the Q10 Runnable finds out by polling
                        // isDefaultPhoneCallApp again.
                        if (result.getResultCode() == RESULT_OK) {
                            Toast.makeText(this, getString(R.string.app_name) + "已成为默认电话", Toast.LENGTH_SHORT).show();
                        }
                    });

    /**
     * 广播
     */
    private BroadcastReceiver RECEIVER_INTER_LOGIN = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the reply to commHttp.postHttpLoginByEmployee. The HTTP code reports its
            // outcome through commDefine.MESSAGE_BASE_FLAGE and MESSAGE_BASE_MESSAGE before it
            // sends BROADCAST_INTER_LOGIN, so this method reads those globals rather than the
            // intent extras.
            String action = intent.getAction();
            intent.getStringExtra("msg");

            if (action.equals(commDefine.BROADCAST_INTER_LOGIN)) {
                // A true flag means success. It is reset to false at once, so a later broadcast
                // without a fresh success does not count as a second login.
                if (commDefine.MESSAGE_BASE_FLAGE) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "登录成功", Toast.LENGTH_SHORT).show();
                    commDefine.MESSAGE_BASE_FLAGE = false;
                    // After success the receiver removes itself. The login button registers it
                    // again before each new attempt.
                    commDefine.localBroadcastManager.unregisterReceiver(RECEIVER_INTER_LOGIN);

                    //登录成功，则持久化保存用户信息
                    String registPhone = userPhoneEdit.getText().toString();
                    // The credentials come from the text fields as they are now, not from
                    // commDefine.employeeBeanInst. If the user edits a field while the request is
                    // running, the edited text is what gets saved. onCreate reads these keys back
                    // to fill in the form on the next launch.
                    String userPassword = userPasswordEdit.getText().toString();
                    SharedPreferences registLoginSP = getSharedPreferences("hwSecure", MODE_PRIVATE);
                    SharedPreferences.Editor editor = registLoginSP.edit();
                    editor.putString("registPhone", registPhone);
                    editor.putString("userPassword", userPassword);
                    editor.apply();
                    // Marks the session as the enterprise edition. personBtn's toast and other
                    // code that reads BASE_PRODUCT_USER_CURRVER depend on this value.
                    commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_ENTERPRISE";
                    finish();
                } else {
                    // On failure the server message is shown and the receiver stays registered, so
                    // the user can retry without leaving the screen.
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, commDefine.MESSAGE_BASE_MESSAGE, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //服务前的初始化，判断权限与使用中UI设置
    Handler handler = new Handler();
    /**
     * Permission chain used below Android Q. It runs on the main-thread Handler above. Each run
     * checks one permission in a fixed order: phone state, then phone calls, then storage. When a
     * permission is missing it issues the request and stops without re-posting itself. It starts
     * again when onRequestPermissionsResult, or checkPermissionState on an already-granted
     * permission, posts it after 300 ms.
     */
    Runnable listenServiceByLessPie9 = new Runnable() {
        @Override
        public void run() {
            // While a system permission dialog is open, permissonAction is true and the Runnable
            // only re-posts itself every 300 ms. onRequestPermissionsResult clears the flag at its
            // end, which lets the next run continue.
            if (permissonAction) {
                handler.postDelayed(listenServiceByLessPie9, 300);
                return;
            }
            // checkPermissionState returns false only when it has just shown a request. In that
            // case the gate is closed until the callback arrives. When it returns true, the
            // permission was already granted and the flag in permissStateInst is now set.
            if (!commDefine.permissStateInst.getPermiState_PHONE_STATE()) {
                if (!checkPermissionState(REQUEST_CODE_PHONE_STATE)) {
                    permissonAction = true;
                }
                return;
            }
            if (!commDefine.permissStateInst.getPermiState_PHONE_CALL()) {
                if (!checkPermissionState(REQUEST_CODE_PHONE_CALL)) {
                    permissonAction = true;
                }
                return;
            }
            if (!commDefine.permissStateInst.getPermiState_STORAGE()) {
                if (!checkPermissionState(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
                    permissonAction = true;
                }
                return;
            }

            // All three permissions are present. The agreement is persisted together with the
            // current default-dialer package recorded by onResume's polling thread, and the login
            // buttons are unlocked. Nothing in this Runnable re-posts it after this point.
            SharedPreferences registLoginSP = getSharedPreferences("hwSecure", MODE_PRIVATE);
            SharedPreferences.Editor editor = registLoginSP.edit();
            editor.putBoolean("userAgreement", true);
            editor.putString("defaultPackageName", commDefine.telphoneDefaultPackage);
            LoginBtn.setEnabled(true);
            personBtn.setEnabled(true);
            checkBoxAccept.setChecked(true);
            editor.apply();
        }
    };

    /**
     * Permission and dialer chain used on Android Q and later. It adds the MANAGE_OWN_CALLS
     * permission in front of the same three permissions, then requires this app to be the default
     * dialer and CallsListenerService to be running. Unlike the lower chain, it re-posts itself
     * every 300 ms after each unmet step, so it keeps polling until every condition holds.
     */
    Runnable listenServiceByGreateQ10 = new Runnable() {
        @Override
        public void run() {
            if (permissonAction) {
                handler.postDelayed(listenServiceByGreateQ10, 300);
                return;
            }

            // Each check re-posts this Runnable even after it has shown a request. The
            // permissonAction gate at the top keeps those runs idle until the user answers. A
            // grant found by checkPermissionState also posts listenServiceByLessPie9, so both
            // chains may be queued together.
            if (!commDefine.permissStateInst.getPermiState_OWNCALLS()) {
                if (!checkPermissionState(REQUEST_CODE_OWNCALLS)) {
                    permissonAction = true;
                }
                handler.postDelayed(listenServiceByGreateQ10, 300);
                return;
            }

            if (!commDefine.permissStateInst.getPermiState_PHONE_STATE()) {
                if (!checkPermissionState(REQUEST_CODE_PHONE_STATE)) {
                    permissonAction = true;
                }
                handler.postDelayed(listenServiceByGreateQ10, 300);
                return;
            }

            if (!commDefine.permissStateInst.getPermiState_PHONE_CALL()) {
                if (!checkPermissionState(REQUEST_CODE_PHONE_CALL)) {
                    permissonAction = true;
                }
                handler.postDelayed(listenServiceByGreateQ10, 300);
                return;
            }

            if (!commDefine.permissStateInst.getPermiState_STORAGE()) {
                if (!checkPermissionState(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
                    permissonAction = true;
                }
                handler.postDelayed(listenServiceByGreateQ10, 300);
                return;
            }

            //查询默认界面，未成为默认的界面，则请求
            Log.d(TAG, "--------  权限2：GreateQ10 默认APP设置及结果状态 --------  ");
            // Default-dialer check. If this app is not yet the dialer, the role request dialog is
            // launched; later runs re-check isDefaultPhoneCallApp until the user accepts.
            defaultPhoneCallUiFlage = isDefaultPhoneCallApp();
            if (!defaultPhoneCallUiFlage) {
                Log.d(TAG, "权限21：GreateQ10 非默认拔号界面，将要代替的拔号界面");
                // initPermission_defaultPhoneCallUiSet always returns true, so execution falls
                // through to starting the service right after the role request has been launched.
                if (!initPermission_defaultPhoneCallUiSet()) {
                    handler.postDelayed(listenServiceByGreateQ10, 300);
                    return;
                }
            }

            //成为默认应用
            commDefine.servicerStartManagerInst.startCallsPhoneListenService(commDefine.CURR_CONTEXT_INST);

            Log.d(TAG, "-------- 已经成为默认的拔号APP,  权限23：GreateQ10 顶层覆盖显示 --------  ");
            // The service is started again on every run until ActivityManager lists
            // CallsListenerService as running. Only then does the chain reach the final step.
            defaultPhoneListenFlage = isServiceRunning(CallsListenerService.class);
            Log.d(TAG, "GreateQ10 isServiceRunning >=10:->" + defaultPhoneListenFlage);
            if (!defaultPhoneListenFlage) {
                handler.postDelayed(listenServiceByGreateQ10, 300);
                return;
            }

            Log.d(TAG, "-------- 已经成为默认的拔号APP,  权限24：GreateQ10 监听服务 --------  ");
            // Final step: the agreement is stored as true and the buttons are unlocked. This
            // mirrors the lower chain, except that no defaultPackageName is written.
            SharedPreferences registLoginSP = getSharedPreferences("hwSecure", MODE_PRIVATE);
            SharedPreferences.Editor editor = registLoginSP.edit();
            editor.putBoolean("userAgreement", true);
            LoginBtn.setEnabled(true);
            personBtn.setEnabled(true);
            checkBoxAccept.setChecked(true);
            editor.apply();

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_login);

        // Other classes reach this screen through these static references. The
        // checkPermissionState requests and the HTTP login depend on them pointing at this
        // activity.
        commDefine.CURR_CONTEXT_INST = this;
        commDefine.CURR_ACTIVITY_INST = this;

        userPhoneEdit = findViewById(R.id.userPhone);
        userPasswordEdit = findViewById(R.id.userPassword);
        // Text input with the password variation, plus the transformation method, so stored or
        // typed passwords are masked.
        userPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        userPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//不显示密码

        LoginBtn = findViewById(R.id.LoginBtn);
        // Employee login. The credentials are copied into the shared employee bean, and the stored
        // token is cleared so that the HTTP call starts a new session. The result comes back
        // asynchronously through RECEIVER_INTER_LOGIN.
        LoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录企业版
                commDefine.employeeBeanInst.setPhone(userPhoneEdit.getText().toString());
                commDefine.employeeBeanInst.setPassword(userPasswordEdit.getText().toString());
                commDefine.BASE_TOKEN_CURR = null;
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(commDefine.BROADCAST_INTER_LOGIN);
                // The receiver is removed before it is added, so repeated taps leave exactly one
                // registration. Without this, one broadcast could be handled several times.
                commDefine.localBroadcastManager.unregisterReceiver(RECEIVER_INTER_LOGIN);
                commDefine.localBroadcastManager.registerReceiver(RECEIVER_INTER_LOGIN, intentFilter);
                commHttp.postHttpLoginByEmployee();
            }
        });

        personBtn = findViewById(R.id.personBtn);
        // Local entry without a server call. The toast wording follows BASE_PRODUCT_USER_CURRVER
        // as set by getVerState or by an earlier enterprise login. MESSAGE_BASE_FLAGE is cleared
        // so that a pending enterprise login broadcast is not taken as a success.
        personBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_PERSON")) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "个人版登录成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "免费版登录成功", Toast.LENGTH_SHORT).show();
                }
                commDefine.MESSAGE_BASE_FLAGE = false;
                architeSysYcrm.InitArchite(commDefine.CURR_CONTEXT_INST);

                //成为默认应用
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    // Below Android Q the listener service is started first. The user is then sent
                    // to the system screen that changes the default dialer to this package.
                    commDefine.servicerStartManagerInst.startCallPhoneListenService(commDefine.CURR_CONTEXT_INST);

                    Log.d(TAG, "--------  权限2：LessPie9 默认APP设置及结果状态 --------  ");
                    defaultPhoneCallUiFlage = isDefaultPhoneCallApp();
                    if (!defaultPhoneCallUiFlage) {
                        Log.d(TAG, "权限21：LessPie9 非默认拔号界面，将要代替的拔号界面");
                        initDefaultPhoneCallUiSetByA9(true);
                    }
                    Log.d(TAG, "-------- 已经成为默认的拔号APP,  权限23：LessPie9 顶层覆盖显示 --------  ");
                    // The running state is only logged here; nothing waits for the service.
                    defaultPhoneListenFlage = isServiceRunning(CallListenerService.class);
                    Log.d(TAG, "isServiceRunning <10:->" + defaultPhoneListenFlage);

                } else {

                    //查询默认界面，未成为默认的界面，则请求
                    defaultPhoneCallUiFlage = isDefaultPhoneCallApp();
                    // From Android Q on, the service start and the role request happen only when
                    // the app is not already the default dialer.
                    if (!defaultPhoneCallUiFlage) {
                        //成为默认应用
                        commDefine.servicerStartManagerInst.startCallsPhoneListenService(commDefine.CURR_CONTEXT_INST);
                        initPermission_defaultPhoneCallUiSet();
                    }
                }
                // The screen closes right after the requests are fired, without waiting for the
                // user's answers in the system dialogs.
                finish();
            }
        });

        // Registration and password reset are not handled in the app; both buttons only show a
        // hint.
        TextView registBtn = findViewById(R.id.RegistBtn);
        registBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LogineActivity.this, "企业版用户,请从后台注册", Toast.LENGTH_SHORT).show();
            }
        });
        TextView resetBtn = findViewById(R.id.ResetPasswordBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LogineActivity.this, "企业版用户,请联系管理员", Toast.LENGTH_SHORT).show();
            }
        });

        //用户协议
        TextView termsBtn = findViewById(R.id.termsBtn);
        termsBtn.setText(Html.fromHtml("我已阅读并接受<font color='#FFFF99'>《用户及隐私协议条款》</font>"));
        termsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                Intent mainIntent = new Intent();
                mainIntent.setPackage(getPackageName());
                mainIntent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                mainIntent.putExtra("msg", "gotoTerms");
                // Sent as a normal, package-scoped broadcast rather than through
                // LocalBroadcastManager, so it reaches receivers registered with the system for
                // BROADCAST_COM_SYSTEM inside this package.
                sendBroadcast(mainIntent);
            }
        });

        //同意或拒绝用户
        checkBoxAccept = findViewById(R.id.checkBoxAccept);
        checkBoxAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限处理
                Log.d(TAG, "--------  解决登录与授权 ----------");
                // In an OnClickListener, isChecked already shows the new state. Unchecked
                // therefore means the user withdrew consent, which is persisted at once and locks
                // both buttons.
                if (!checkBoxAccept.isChecked()) {
                    SharedPreferences registLoginSP = getSharedPreferences("hwSecure", MODE_PRIVATE);
                    SharedPreferences.Editor editor = registLoginSP.edit();
                    editor.putBoolean("userAgreement", false);
                    LoginBtn.setEnabled(false);
                    personBtn.setEnabled(false);
                    checkBoxAccept.setChecked(false);
                    editor.apply();
                } else {
                    // A new tick is undone right away. The box and the buttons stay off until the
                    // user presses agree in the agreeUser dialog, which sets them back on.
                    Log.d(TAG, "--------  权限0：初始化，先切还为取消状态 --------  ");
                    LoginBtn.setEnabled(false);
                    personBtn.setEnabled(false);
                    checkBoxAccept.setChecked(false);
                    agreeUser();
                    return;
                }
            }
        });

        //内置默认登录
        SharedPreferences registLoginSP = getSharedPreferences("hwSecure", MODE_PRIVATE);
        // Missing keys default to empty strings and false. A fresh install therefore starts with
        // locked buttons and an empty form.
        String registPhone = registLoginSP.getString("registPhone", "");
        String userPassword = registLoginSP.getString("userPassword", "");
        boolean userAgreement = registLoginSP.getBoolean("userAgreement", false);
        // The saved agreement alone decides whether the buttons start enabled. The edition check
        // in getVerState runs only after the user has agreed.
        if (!userAgreement) {
            LoginBtn.setEnabled(false);
            personBtn.setEnabled(false);
            checkBoxAccept.setChecked(false);
        } else {
            LoginBtn.setEnabled(true);
            personBtn.setEnabled(true);
            checkBoxAccept.setChecked(true);
            //个人版和免费版的基础策略
            getVerState();
        }
        if (!registPhone.equals("")) {
            userPhoneEdit.setText(registPhone);
        }
        if (!userPassword.equals("")) {
            userPasswordEdit.setText(userPassword);
        }

        // Only logs whether the device has telephony; login goes on either way.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Log.d("TelephonyManager", "设备不支持电话功能");
        } else {
            Log.d("TelephonyManager", "设备支持电话功能");
        }
    }

    /**
     * Works out the current edition from the "hwArchite"/"prodLibAicall" record kept by
     * PropertiesUtil. It sets BASE_PRODUCT_USER_CURRVER and personBtn's label and copies the
     * record into userRegistBeanInst. The result is false only when the end date cannot be parsed;
     * every other path returns true.
     */
    private boolean getVerState() {
        //免费绑定
        HashMap<String, String> values = PropertiesUtil.getArchiteToMapByApp(commDefine.CURR_CONTEXT_INST, "hwArchite", "prodLibAicall");
        // No record yet: a free-edition record with state "sW" is written, so the next launch
        // takes the branch below instead.
        if (values == null) {
            Log.d(TAG, "无 版本数据 免费身份，新建去");
            PropertiesUtil.setArchiteByApp(commDefine.CURR_CONTEXT_INST, "hwArchite", "prodLibAicall", "AiCall", "BASE_PRODUCT_USER_FREE", "", "", "sW", "", "");
            commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_FREE";
            personBtn.setText("免费登录");
            return true;
        }
        Log.d(TAG, values.get("prod") + "," + values.get("subver") + "," + values.get("name") + "," + values.get("phone") + "," + values.get("state") + "," + values.get("vbegin") + "," + values.get("vend"));
        // All stored fields are mirrored into the shared registration bean before the edition is
        // decided, whatever edition the record holds.
        commDefine.userRegistBeanInst.setProd(values.get("prod"));
        commDefine.userRegistBeanInst.setSubver(values.get("subver"));
        commDefine.userRegistBeanInst.setName(values.get("name"));
        commDefine.userRegistBeanInst.setPhone(values.get("phone"));
        commDefine.userRegistBeanInst.setState(values.get("state"));
        commDefine.userRegistBeanInst.setVbegin(values.get("vbegin"));
        commDefine.userRegistBeanInst.setVend(values.get("vend"));

        if (values.get("subver").equals("BASE_PRODUCT_USER_FREE")) {//免费
            Log.d(TAG, "有 版本数据 免费身份并完成");
            commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_FREE";
            personBtn.setText("免费登录");
            return true;
        } else if (values.get("subver").equals("BASE_PRODUCT_USER_PERSON")) {//个人
            Log.d(TAG, "有 版本数据 个人身份并完成");
            String value1 = values.get("state");
            // Personal edition with state "sL" is accepted without a date check. With state "sS",
            // validity depends on the "vend" end date.
            if (value1.equals("sL")) {
                commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_PERSON";
                personBtn.setText("个人登录");
                return true;
            } else if (value1.equals("sS")) {
                String value2 = values.get("vend");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(value2);
                    // When EB_DateTime.getDayCount returns a negative count between now and the
                    // end date, the record is downgraded. It is rewritten as a free "sW" record,
                    // so later launches also see the free edition.
                    int dayCount = EB_DateTime.getDayCount(new Date(), date);
                    if (dayCount < 0) {
                        PropertiesUtil.setArchiteByApp(commDefine.CURR_CONTEXT_INST, "hwArchite", "prodLibAicall", "AiCall", "BASE_PRODUCT_USER_FREE", "", "", "sW", "", "");
                        commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_FREE";
                        personBtn.setText("免费登录");
                    } else {
                        commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_PERSON";
                        personBtn.setText("个人登录");
                    }
                    return true;
                } catch (ParseException e) {
                    // An unparsable end date leaves BASE_PRODUCT_USER_CURRVER and the button label
                    // as they were before this call.
                    return false;
                }
            }
        }
        // Reached for personal records with any other state and for unknown sub-versions. The
        // current edition is left unchanged.
        return true;
    }


    @Override
    public void onBackPressed() {
        // While the app can draw over other apps, Back only offers a path to the overlay settings.
        // Exiting becomes possible after that permission has been withdrawn.
        if (Settings.canDrawOverlays(this)) {
            new MaterialAlertDialogBuilder(LogineActivity.this)
                    .setTitle("覆盖显示窗设置")
                    .setMessage("关闭系统前请取消覆盖显示窗")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //申请 覆盖显示窗 的权限
                            openDrawOverlaySettings();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {

            new MaterialAlertDialogBuilder(LogineActivity.this)
                    .setTitle("确认关闭")
                    .setMessage("登录时退出本系统")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Log.d(TAG, "--- 清除当前默认拔号，并开始关闭系统 ---");
                            // The call listener service is stopped before finishAffinity and
                            // System.exit end all activities and the process.
                            commDefine.servicerStartManagerInst.destroyCallPhoneListenService(commDefine.CURR_CONTEXT_INST);
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onResume() {
        //默认APP设置及结果状态状态
        super.onResume();
        // Runs only below Android Q. If this app is the default dialer, CallUiActivity is
        // disabled, and a background thread waits for the default dialer to move elsewhere.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String packageName = getPackageName();
            String defaultPackage = telecomUitl.getDefaultPhoneCallPackageByA9(this);
            Log.d(TAG, "--------  首进查询默认拔号包：" + defaultPackage + " --------  ");
            if (defaultPackage.equals(packageName)) {
                //禁用内部 CallUiActivity，并在后台等待默认拔号包改变
                cleanActivityEnable(this, false);
                Log.d(TAG, "--------  清除内部 CallUiActivity 使能 --------  ");
                // The thread polls with commUtil.delayTimeByMis(1) between queries. It copies each
                // result into commDefine.telphoneDefaultPackage and ends once another package is
                // the default. The listenServiceByLessPie9 chain and
                // initDefaultPhoneCallUiSetByA9(false) use that field.
                new Thread(() -> {
                    String currPackage;
                    do {
                        commUtil.delayTimeByMis(1);
                        currPackage = telecomUitl.getDefaultPhoneCallPackageByA9(this);
                        commDefine.telphoneDefaultPackage = currPackage;
                        Log.d(TAG, "--------  再查询默认拔号包：" + currPackage + " --------  ");
                    } while (currPackage.equals(packageName));
                }).start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the login receiver in case the activity is destroyed while a login is still
        // pending.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(RECEIVER_INTER_LOGIN);
    }

    //获取默认拔号界面
    public boolean isDefaultPhoneCallApp() {
        // Compares TelecomManager's default dialer package with this package. It returns false
        // below Android M, when the service is missing, or when no default dialer is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
            // 判断默认拔号APP名称是否是当前APP
            if (telecomManager != null && telecomManager.getDefaultDialerPackage() != null) {
                Log.d(TAG, "拔打默认的APP查询 成功");
                return telecomManager.getDefaultDialerPackage().equals(getPackageName()); // 默认的拨号应用名称
            } else {
                Log.d(TAG, "拔打默认的APP查询 失败");
            }
        }
        Log.d(TAG, "拔打默认的APP查询 失败!");
        return false;
    }

    /**
     * 提出改变默认电话的请求，并使用者选择
     */
    private boolean initPermission_defaultPhoneCallUiSet() {

        // Android Q and later use RoleManager's ROLE_DIALER request through the launcher. Older
        // versions use the TelecomManager change-dialer screen with this package name. Both only
        // open a system dialog, so the boolean result does not reflect the user's choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //29
            RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);

            //获取扮演指定角色的请求的Intent
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
            //请求组件
            dialerRequestLauncher.launch(intent);
            Log.d(TAG, "设置默认的APP 授权基于Q,API29-A10+ 完成");
        } else {
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            startActivity(intent);
            Log.d(TAG, "设置默认的APP 授权基于6+，小于10，包名：" + getPackageName());
        }
        return true;
    }

    // 权限设置处理
    private void initDefaultPhoneCallUiSetByA9(boolean packageNameFlage) {
        // When the flag is true the change-dialer screen proposes this app. When it is false it
        // proposes the package stored in commDefine.telphoneDefaultPackage, the last default
        // dialer seen by onResume's polling thread.
        Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
        if (packageNameFlage) {
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            Log.d(TAG, "设置默认的APP 授权基于6+，包名：" + getPackageName());
        } else {
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, commDefine.telphoneDefaultPackage);
            Log.d(TAG, "设置默认的APP 授权基于6+，包名：" + commDefine.telphoneDefaultPackage);
        }
        startActivity(intent);
    }


    private void askForDrawOverlay() {
        AlertDialog mDialog = new AlertDialog.Builder(this)
                .setTitle("允许显示来电")
                .setMessage("为来电提示，请须允这项设置")
                .setPositiveButton("去设置", (di, i) -> {
                    openDrawOverlaySettings();
                    di.dismiss();
                })
                .setNegativeButton("稍后再说", (di, i) -> {
                    di.dismiss();
                })
                .create();
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
    }

    private void openDrawOverlaySettings() { //打开 "display over other apps" 设置页
        // The overlay-settings action is read from Settings by reflection and sent with a package:
        // URI, so the screen opens on this app's entry. Any reflection or launch failure shows a
        // toast asking the user to turn the permission on by hand. Below Android M the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                String actionManageOverlayPermission = field.get(null).toString(); //获得值 "android.settings.action.MANAGE_OVERLAY_PERMISSION"

                Intent intent = new Intent(actionManageOverlayPermission);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + getPackageName())); //设置action数据,即APP包名
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "请在悬浮窗管理中打开权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each granted permission is recorded in permissStateInst and restarts
        // listenServiceByLessPie9 after 300 ms. A denial shows a dialog whose only choices are to
        // request the same permission again or to close the app. The OWNCALLS code falls to the
        // default branch, so on Q and later that step is picked up by listenServiceByGreateQ10's
        // own polling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // The grant result is read from index 0 only, since every request here asks for a
                // single permission. An empty array, as in a cancelled request, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予
                    Log.d(TAG, "REQUEST_CODE_LOCATION:权限被授予");
                    commDefine.servicerStartManagerInst.startLocationService(this);
                    commDefine.LOCATION_CURR_ISNEED = true;
                    commDefine.permissStateInst.setPermiState_LOCATION(true);
                    commDefine.servicerStartManagerInst.startLocationService(this);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                } else {
                    // 权限被拒绝
                    Log.d(TAG, "REQUEST_CODE_LOCATION:权限被拒绝");
                    commDefine.LOCATION_CURR_ISNEED = false;
                }
                break;
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予
                    Log.d(TAG, "REQUEST_CODE_WRITE_EXTERNAL_STORAGE:权限被授予");
                    commDefine.permissStateInst.setPermiState_STORAGE(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                } else {
                    // 权限被拒绝
                    Log.d(TAG, "REQUEST_CODE_WRITE_EXTERNAL_STORAGE:权限被拒绝");
                    // The "再授权" choice repeats the storage request with the same code, so its
                    // answer comes back through this method again. The "不同意" choice closes every
                    // activity and exits the process.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(LogineActivity.this)
                            .setTitle("权限申请提示")
                            .setMessage("当前权限是本软件所必需的,请重试开启,或不同意而关闭")
                            .setPositiveButton("再授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                                }
                            })
                            .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finishAffinity();
                                    System.exit(0);
                                }
                            });
                    builder.show();
                }
                break;
            case REQUEST_CODE_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予
                    Log.d(TAG, "REQUEST_CODE_PHONE_STATE:权限被授予");
                    commDefine.permissStateInst.setPermiState_PHONE_STATE(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                } else {
                    // 权限被拒绝
                    Log.d(TAG, "REQUEST_CODE_PHONE_STATE:权限被拒绝");
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(LogineActivity.this)
                            .setTitle("权限申请提示")
                            .setMessage("当前权限是本软件所必需的,请重试开启,或不同意而关闭")
                            .setPositiveButton("再授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST,
                                            new String[]{Manifest.permission.READ_PHONE_STATE},
                                            REQUEST_CODE_PHONE_STATE);
                                }
                            })
                            .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finishAffinity();
                                    System.exit(0);
                                }
                            });
                    builder.show();
                }
                break;
            case REQUEST_CODE_PHONE_CALL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予
                    Log.d(TAG, "REQUEST_CODE_PHONE_CALL:权限被授予");
                    commDefine.permissStateInst.setPermiState_PHONE_CALL(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);

                } else {
                    // 权限被拒绝
                    Log.d(TAG, "REQUEST_CODE_PHONE_CALL:权限被拒绝");
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(LogineActivity.this)
                            .setTitle("权限申请提示")
                            .setMessage("当前权限是本软件所必需的,请重试开启,或不同意而关闭")
                            .setPositiveButton("再授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            REQUEST_CODE_PHONE_CALL);
                                }
                            })
                            .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finishAffinity();
                                    System.exit(0);
                                }
                            });
                    builder.show();
                }
                break;
            default:
                break;
        }
        // Cleared after every result, whether granted or denied. This reopens the gate in both
        // permission Runnables, and a Runnable that is still polling goes on to its next step.
        permissonAction = false;
    }


    /**
     * 判断服务是否在后台运行
     */
    public boolean isServiceRunning(Class<?> cls) {
        // Scans the list of running services and matches by fully qualified class name. It returns
        // false when ActivityManager is unavailable or no entry matches.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager == null) {
            Log.d(TAG, "isServiceRunning manager is null");
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private boolean checkPermissionState(int reqPermissState) {
        // Returns true when the permission is already granted: the matching permissStateInst flag
        // is set and listenServiceByLessPie9 is posted after 300 ms. Returns false after showing a
        // system request, and also for the location code and unknown codes, which never show one.
        boolean result = true;
        switch (reqPermissState) {
            case REQUEST_CODE_LOCATION:   //GPS定位
            {
                result = false;
            }
            break;
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:   //存储器
            {
                if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                    Log.d(TAG, "无 WRITE_EXTERNAL_STORAGE 权限并请求");
                    result = false;
                } else {
                    Log.d(TAG, "WRITE_EXTERNAL_STORAGE 权限已经存在");
                    commDefine.permissStateInst.setPermiState_STORAGE(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                }
            }
            break;
            case REQUEST_CODE_PHONE_STATE:   //基础状态
            {
                if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE);
                    Log.d(TAG, "无 PHONE_STATE 权限并请求");
                    result = false;
                } else {
                    Log.d(TAG, "PHONE_STATE 权限已经存在");
                    commDefine.permissStateInst.setPermiState_PHONE_STATE(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                }
            }
            break;
            case REQUEST_CODE_PHONE_CALL:   //基础拔打
            {
                if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE_CALL);
                    Log.d(TAG, "无 CALL_PHONE 权限并请求");
                    result = false;
                } else {
                    Log.d(TAG, "CALL_PHONE 权限已经存在");
                    commDefine.permissStateInst.setPermiState_PHONE_CALL(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                }
            }
            break;
            case REQUEST_CODE_OWNCALLS:   //自管理通话
            {
                if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.MANAGE_OWN_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.MANAGE_OWN_CALLS}, REQUEST_CODE_OWNCALLS);
                    Log.d(TAG, "无 REQUEST_CODE_OWNCALLS 权限并请求");
                    result = false;
                } else {
                    Log.d(TAG, "REQUEST_CODE_OWNCALLS 权限已经存在");
                    commDefine.permissStateInst.setPermiState_OWNCALLS(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                }
            }
            break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public void agreeUser() {
        // When the agreement is not yet stored, a dialog that cannot be cancelled shows the terms
        // page in a WebView above a short note. Agree persists the flag and unlocks the buttons;
        // disagree keeps them locked. When the agreement is already stored, it is cleared instead.
        SharedPreferences registLoginSP = getSharedPreferences("hwSecure", MODE_PRIVATE);
        boolean userAgreement = registLoginSP.getBoolean("userAgreement", false);
        if (!userAgreement) {
            // 构建弹框
            AlertDialog.Builder builder = new AlertDialog.Builder(LogineActivity.this);
            //标题
            TextView title = new TextView(LogineActivity.this);
            title.setText(Html.fromHtml("<font color='#008b8b'>用户协议和隐私政策</font>"));        //text是文字
            title.setPadding(10, 30, 10, 15);    //(左，上，右，下)四个位置的Padding值
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);                //text大小
            title.setTextColor(Color.BLACK);        //text颜色

            //内容视图
            LinearLayout linearLayout = new LinearLayout(LogineActivity.this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            //webView
            WebView webView = new WebView(LogineActivity.this);
            webView.loadUrl("http://www.app-terms.example/userAgreement.html");
            LinearLayout.LayoutParams mwebParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.85f);
            webView.setLayoutParams(mwebParams);
            //说明
            TextView salutation = new TextView(LogineActivity.this);
            salutation.setText(Html.fromHtml("<font color='#008b8b' size='20'>     请您在使用前仔细阅读条款，同意后开启我们的服务</font>"));        //text是文字
            LinearLayout.LayoutParams mPushParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);
            salutation.setLayoutParams(mPushParams);
            //圆角
            GradientDrawable drawable = new GradientDrawable();
            //设置 shape 为矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            //设置矩形的圆角半径
            drawable.setCornerRadius(30);
            //设置矩形的填充颜色
            drawable.setColor(Color.WHITE);
            // The weights 0.85 and 0.15 split the dialog body between the WebView and the note
            // below it.
            linearLayout.addView(webView);
            linearLayout.addView(salutation);
            // 设置弹出框的内容 为 view
            builder.setCustomTitle(title)
                    .setView(linearLayout)
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog1, which) -> {
                        //持久化设置
                        SharedPreferences.Editor editor = getSharedPreferences("hwSecure", MODE_PRIVATE).edit();
                        // Only the agreement is stored here. Permissions are requested later by
                        // the permission chain, not by this button.
                        editor.putBoolean("userAgreement", true);
                        editor.apply();
                        LoginBtn.setEnabled(true);
                        personBtn.setEnabled(true);
                        checkBoxAccept.setChecked(true);
                        // The lambda dismisses the dialog field, not its dialog1 parameter. The
                        // field is assigned by builder.create() below before the dialog is shown.
                        dialog.dismiss();
                    }).setNeutralButton("不同意", (dialog1, which) -> {
                LoginBtn.setEnabled(false);
                personBtn.setEnabled(false);
                checkBoxAccept.setChecked(false);
                dialog.dismiss();
            });
            // Kept in the field so that the button lambdas and the delayed dismiss in the other
            // branch refer to the same dialog.
            dialog = builder.create();//创建AlertDialog对象

            // 通过 setBackgroundDrawable 方法设置窗口的背景为一个圆角矩形
            dialog.getWindow().setBackgroundDrawable(drawable);
            dialog.show();
            //改变窗口大小
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            //持久化设置不同意
            SharedPreferences.Editor editor = registLoginSP.edit();
            // Already-agreed branch: the stored flag is reset to false, and whatever dialog the
            // field holds is dismissed 2000 ms later.
            editor.putBoolean("userAgreement", false);
            editor.apply();
            new Handler().postDelayed(() -> {
                dialog.dismiss();
            }, 2000);
        }
    }

    public void isFirstStart() {
        //提示同意
        SharedPreferences registLoginSP = getSharedPreferences("hwSecure", MODE_PRIVATE);
        // Dialog variant with inline text, in which only the bracketed terms title is a link. The
        // link sends the same gotoTerms broadcast as termsBtn. Agreeing stores the flag and starts
        // the permission chain for the running Android version after 500 ms. The buttons unlock
        // only once that chain completes.
        boolean userAgreement = registLoginSP.getBoolean("userAgreement", false);
        if (!userAgreement) {
            // 构建弹框
            AlertDialog.Builder builder = new AlertDialog.Builder(LogineActivity.this);
            //标题
            TextView title = new TextView(LogineActivity.this);
            title.setText(Html.fromHtml("<font color='#008b8b'>用户协议和隐私政策</font>"));        //text是文字
            title.setPadding(10, 30, 10, 15);    //(左，上，右，下)四个位置的Padding值
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);                //text大小
            title.setTextColor(Color.BLACK);        //text颜色

            //内容
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder("欢迎您使用【云客YCRM】APP，根据个人信息安全规范的要求，尊重并保护用户的个人隐私安全，请您在使用前仔细阅读");
            SpannableString spannableStringItem = new SpannableString("《用户协议与隐私政策》");
            // 单独对“用户协议”设置点击跳转
            spannableStringItem.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //协议页跳转
                    commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                    Intent mainIntent = new Intent();
                    mainIntent.setPackage(getPackageName());
                    mainIntent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                    mainIntent.putExtra("msg", "gotoTerms");
                    sendBroadcast(mainIntent);
                }
            }, 0, spannableStringItem.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置“用户协议”的颜色
            spannableStringItem.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, spannableStringItem.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.append(spannableStringItem);
            // 设置不可点击
            spanBuilder.append("条款，同意后开启我们的服务。");
            //创建超链接
            TextView view = new TextView(LogineActivity.this);
            // LinkMovementMethod is what lets the ClickableSpan inside the text receive taps;
            // without it the terms title is not clickable.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(spanBuilder);
            //点击时的高亮颜色
            view.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            //设置边距
            view.setPadding(40, 0, 40, 0);
            //设置内容text大小
            view.setTextSize(16);
            view.setLineSpacing(8, 1);//行距
            //设置内容text颜色
            view.setTextColor(Color.parseColor("#5C5C5C"));
            //圆角
            GradientDrawable drawable = new GradientDrawable();
            //设置 shape 为矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            //设置矩形的圆角半径
            drawable.setCornerRadius(30);
            //设置矩形的填充颜色
            drawable.setColor(Color.WHITE);

            // 设置弹出框的内容 为 view
            builder.setCustomTitle(title)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog1, which) -> {
                        //持久化设置
                        SharedPreferences.Editor editor = getSharedPreferences("hwSecure", MODE_PRIVATE).edit();
                        // The choice between the two Runnables follows the same Android Q boundary
                        // used by personBtn and onResume.
                        editor.putBoolean("userAgreement", true);
                        editor.apply();
                        //权限初始化
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            //Low
                            handler.postDelayed(listenServiceByLessPie9, 500);
                        } else {
                            //Great
                            handler.postDelayed(listenServiceByGreateQ10, 500);
                        }
                        dialog.dismiss();
                    }).setNeutralButton("不同意", (dialog1, which) -> {
                dialog.dismiss();
            });
            // Assigned before show, so the delayed dismiss and the button lambdas act on this
            // dialog.
            dialog = builder.create();//创建AlertDialog对象

            dialog.getWindow().setBackgroundDrawable(drawable);
            dialog.show();
        } else {
            //持久化设置不同意
            SharedPreferences.Editor editor = registLoginSP.edit();
            // Same already-agreed reset as in agreeUser: the flag is cleared and the field dialog
            // is dismissed after 2000 ms.
            editor.putBoolean("userAgreement", false);
            editor.apply();
            new Handler().postDelayed(() -> {
                dialog.dismiss();
            }, 2000);
        }
    }

    private void cleanActivityEnable(Context mContext, boolean enable) {
        // Enables or disables CallUiActivity through PackageManager; DONT_KILL_APP keeps the
        // running process alive. The setting persists across restarts until it is changed again,
        // so a disabled activity stays unreachable.
        ComponentName componentName = new ComponentName(mContext, CallUiActivity.class);

        mContext.getPackageManager().setComponentEnabledSetting(componentName, enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

}
