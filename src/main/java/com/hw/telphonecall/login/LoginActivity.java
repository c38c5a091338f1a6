/*
 * Runs the login screen of a phone-call app. Both login buttons stay disabled until an agreement
 * flag is stored in the "hwSecure" preferences. Enterprise login posts the typed credentials over
 * HTTP and waits for the result on the local broadcast receiver RECEIVER_INTER_LOGIN. Personal
 * login compares the fields with the phone and password that a successful enterprise login saved
 * earlier. Both paths start a call-listening service and ask the system to make this package the
 * default dialer, using the change-dialer intent below API 29 and the RoleManager dialer role from
 * API 29 on. Permissions are gathered one at a time by Handler-posted runnables paused through
 * permissonAction, and most state is shared through static fields on commDefine.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * onResume, not onCreate, sets the initial button state and decides whether the agreement dialog
 * opens, so that decision runs again whenever the screen returns from a settings page, a
 * permission prompt or the dialer request.
 */
public class LoginActivity extends AppCompatActivity {
    private final String TAG = "登录页";
    EditText userPhoneEdit = null;
    EditText userPasswordEdit = null;
    Button personBtn = null;
    Button LoginBtn = null;
    CheckBox checkBoxAccept = null;
    /**
     * Holds the agreement dialog built last, by agreeUser or isFirstStart; agreeUser's page-load
     * callback and its delayed dismiss both act on this field rather than on a local, so whichever
     * method builds a dialog later replaces what they touch.
     */
    Dialog dialog = null;
    TextView termsBtn = null;
    /**
     * Last answer of isDefaultPhoneCallApp on the personal-login path, read right after it is set
     * to choose whether to request the dialer.
     */
    private boolean defaultPhoneCallUiFlage;
    /**
     * Result of the CallListenerService scan on the pre-Q personal-login path; it is only logged.
     */
    private boolean defaultPhoneListenFlage;
    /**
     * True while a runtime permission request started by checkPermissionState awaits its result;
     * both permission runnables then reschedule themselves every 300 ms instead of moving on, and
     * onRequestPermissionsResult clears it whatever the request code.
     */
    private boolean permissonAction = false;
    private int drawOverlayCount = 0;
    private long startTime = 0;

    /**
     * Request codes passed to ActivityCompat.requestPermissions and matched again by the switches
     * in onRequestPermissionsResult and checkPermissionState; they must stay distinct because
     * those switches tell results apart only by this number.
     */
    private static final int REQUEST_CODE_DRAWOVERLAY = 0;     //显示一个类似于toast的视图
    private static final int REQUEST_CODE_LOCATION = 1;   //定位
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 2;  //写文件到本地
    private static final int REQUEST_CODE_PHONE_STATE = 3;   //电话状态
    private static final int REQUEST_CODE_PHONE_CALL = 4;   //直接拨打
    private static final int REQUEST_CODE_OWNCALLS = 5;   //MANAGE_OWN_CALLS：管理自有通话
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started; the role-request intents are launched through it, and the reply
     * arrives in this callback rather than at the launch site.
     */
    private final ActivityResultLauncher<Intent> dialerRequestLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only RESULT_OK, meaning the user granted the dialer role, gives feedback; a
                // refusal or a dismissed prompt is silent.
                if (result.getResultCode() == RESULT_OK) {
                    Toast.makeText(LoginActivity.this, getString(R.string.app_name) + "已成为默认电话", Toast.LENGTH_SHORT).show();
                }
            }

    );


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, so the hide call is
        // guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_login);
        // Publishes this activity as the shared context and activity; toasts, permission requests
        // and the role request elsewhere go through these statics, so this must run before any
        // click handler can fire.
        commDefine.CURR_CONTEXT_INST = this;
        commDefine.CURR_ACTIVITY_INST = this;
        userPhoneEdit = findViewById(R.id.userPhone);
        userPasswordEdit = findViewById(R.id.userPassword);
        userPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);        //设置输入类型为文本编辑时的密码
        userPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());     //设置密码不可见显示
        LoginBtn = findViewById(R.id.LoginBtn);
        LoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the typed credentials into the shared employee bean before the request is
                // sent; success or failure comes back only through the RECEIVER_INTER_LOGIN
                // broadcast registered below, not through this handler.
                commDefine.employeeBeanInst.setPhone(userPhoneEdit.getText().toString());
                commDefine.employeeBeanInst.setPassword(userPasswordEdit.getText().toString());
                commDefine.BASE_TOKEN_CURR = null;       //开始新的请求，这里删除Token
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                IntentFilter filter = new IntentFilter();
                filter.addAction(commDefine.BROADCAST_INTER_LOGIN);
                // Unregistering first keeps repeated taps from stacking registrations of the same
                // receiver; LocalBroadcastManager ignores a receiver that is not currently
                // registered, so the first tap is harmless.
                commDefine.localBroadcastManager.unregisterReceiver(RECEIVER_INTER_LOGIN);     //上次未成功的登录已注册，先注销
                commDefine.localBroadcastManager.registerReceiver(RECEIVER_INTER_LOGIN, filter);
                commHttp.postHttpLoginByEmployee();
            }
        });
        personBtn = findViewById(R.id.personBtn);
        personBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Personal login is checked without the server: the typed phone and password must
                // both equal registPhone and userPassword, which RECEIVER_INTER_LOGIN saves after
                // a successful enterprise login. The "" defaults mean nothing is saved yet, and
                // since empty input is rejected before the comparison, an empty store can never
                // match.
                SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
                String historyPhone = setting.getString("registPhone", "");          //默认空，验证是否初次登录
                String historyPwd = setting.getString("userPassword", "");
                String phone = userPhoneEdit.getText().toString();
                String pwd = userPasswordEdit.getText().toString();
                // An empty phone falls to the last toast and an empty password to the one before
                // it, so the phone is checked first.
                if (!phone.isEmpty() && !phone.equals("")) {
                    if (!pwd.isEmpty() && !pwd.equals("")) {
                        if (historyPhone.equals(phone) && historyPwd.equals(pwd)) {
                            // Only the toast text depends on the product level that getVerState
                            // put in BASE_PRODUCT_USER_CURRVER; the login steps below are the same
                            // for every level.
                            if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_PERSON")) {
                                Toast.makeText(commDefine.CURR_CONTEXT_INST, "个人版登录成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(commDefine.CURR_CONTEXT_INST, "个人登录成功", Toast.LENGTH_SHORT).show();
                            }
                            // Resets the shared success flag that RECEIVER_INTER_LOGIN reads, so
                            // it starts false for the next server login.
                            commDefine.MESSAGE_BASE_FLAGE = false;
                            //一、初始化架构
                            architeSysYcrm.InitArchite(commDefine.CURR_CONTEXT_INST);
                            //二、设置当前为拨打电话对应APP
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {    //API < 29
                                //1.启动监听服务
                                commDefine.servicerStartManagerInst.startCallPhoneListenService(commDefine.CURR_CONTEXT_INST);
                                //2.判断是否具有悬浮窗权限，没有则跳转设置
                                if (!Settings.canDrawOverlays(LoginActivity.this)) {
                                    // Returning here leaves the login screen open and skips the
                                    // dialer request and finish; the user has to tap personal
                                    // login again once the overlay permission is granted.
                                    openDrawOverlaySettings();     //参数 DRAWOVERLAY
                                    return;
                                } else {
                                    Log.d(TAG, "--------  权限2：LessPie9 默认APP设置及结果状态 --------  ");
                                }
                                //3.判断是否为默认拔号APP，不是则申请
                                defaultPhoneCallUiFlage = isDefaultPhoneCallApp();
                                if (!defaultPhoneCallUiFlage) {
                                    Log.d(TAG, "权限21：LessPie9 非默认拔号界面，将要代替的拔号界面");
                                    // true names this package in the change request; false would
                                    // name the package saved in telphoneDefaultPackage instead.
                                    initDefaultPhoneCallUiSetByA9(true);
                                } else {
                                    Log.d(TAG, "权限21：LessPie9 默认拔号界面，将要代替的拔号界面");
                                }
                                //4.查询监听服务运行状态
                                Log.d(TAG, "-------- 已经成为默认的拔号APP,  权限23：LessPie9 顶层覆盖显示 --------  ");
                                // Matches running services against CallListenerService by class
                                // name; the flag is only logged and does not change the flow.
                                defaultPhoneListenFlage = isServiceRunning(CallListenerService.class);
                                Log.d(TAG, "isServiceRunning <10:->" + defaultPhoneListenFlage);
                            } else {     //API = 29 or API>29
                                // From API 29 the listener service is started before the dialer
                                // check, so it runs whether or not this app becomes the default.
                                commDefine.servicerStartManagerInst.startCallsPhoneListenService(commDefine.CURR_CONTEXT_INST);   //启动来电监听服务
                                //1.非默认APP则申请成为默认拔号APP
                                defaultPhoneCallUiFlage = isDefaultPhoneCallApp();
                                if (!defaultPhoneCallUiFlage) {
                                    Log.d(TAG, "权限21：GreateQ10 非默认拔号界面，将要代替的拔号界面");
                                    // Launches the dialer-role request through
                                    // dialerRequestLauncher; the user's answer reaches that
                                    // launcher's callback, not this handler.
                                    if (!initDefaultPhoneCallUiSetByA10()) {
                                        commDefine.servicerStartManagerInst.startCallsPhoneListenService(commDefine.CURR_CONTEXT_INST);   //启动服务
                                        Log.d(TAG, "-------- 已经成为默认的拔号APP,  权限23：GreateQ10 顶层覆盖显示 --------  ");
                                        return;
                                    }
                                }
                            }
                            //标记保存
                            commDefine.TelecomLinePhoneNum = historyPhone;           //缓存当前登陆电话
                            // Reached after the service start and any dialer request have been
                            // issued; the system prompt for that request opens on its own screen.
                            finish();
                        } else {
                            Toast.makeText(commDefine.CURR_CONTEXT_INST, "登录账号或密码输入错误！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(commDefine.CURR_CONTEXT_INST, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "登录账号不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView RegistBtn = findViewById(R.id.RegistBtn);
        //在Activity中通过setOnClickListener为TextView设置点击事件监听器，并在onClick()方法中处理点击事件的逻辑
        RegistBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks whoever handles BROADCAST_COM_SYSTEM to open registration by sending msg
                // "gotoRegist". This is a package-scoped context broadcast, not one sent through
                // the LocalBroadcastManager fetched above, so its handler must be registered with
                // a Context.
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                Intent infoIntent = new Intent();
                infoIntent.setPackage(getPackageName());
                infoIntent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                infoIntent.putExtra("msg", "gotoRegist");
                LoginActivity.this.sendBroadcast(infoIntent);
            }
        });
        TextView ResetPasswordBtn = findViewById(R.id.ResetPasswordBtn);
        //在Activity中通过setOnClickListener为TextView设置点击事件监听器，并在onClick()方法中处理点击事件的逻辑
        ResetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Password reset opens RegistActivity directly instead of going through the
                // broadcast that registration uses.
                Intent intent = new Intent(getApplicationContext(), RegistActivity.class);
                startActivity(intent);
            }
        });
        termsBtn = findViewById(R.id.termsBtn);
        // showAgress writes into termsBtn, so it must run after the lookup above.
        showAgress();
        checkBoxAccept = findViewById(R.id.checkBoxAccept);
        checkBoxAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "--------  解决登录与授权 ----------");
                // By the time onClick runs the box has already toggled, so isChecked gives the new
                // state. Unchecking withdraws the stored agreement and disables both buttons.
                // Checking is undone at once and handed to agreeUser, which checks the box again
                // only if the user accepts its dialog.
                if (checkBoxAccept.isChecked() != true) {
                    //取消
                    SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putBoolean("userAgreements", false);
                    LoginBtn.setEnabled(false);
                    personBtn.setEnabled(false);
                    checkBoxAccept.setChecked(false);
                    editor.apply();
                } else {
                    //选填
                    //初始重来，先切还为取消状态
                    Log.d(TAG, "--------  权限0：初始化，先切还为取消状态 --------  ");
                    LoginBtn.setEnabled(false);
                    personBtn.setEnabled(false);
                    checkBoxAccept.setChecked(false);
                    agreeUser();
                }
            }
        });

        //获得用户手机
        SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
        // An empty default means no successful enterprise login has been saved yet, so the phone
        // field stays blank.
        String registPhone = setting.getString("registPhone", "");          //默认空，验证是否初次登录
        if (!registPhone.equals("")) {
            userPhoneEdit.setText(registPhone);
        }
        // Only logged; a device without telephony still shows the full login screen.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            //设备支持电话功能
            Log.d("TelephonyManager", "设备支持电话功能");
        } else {
            //设备不支持电话功能
            Log.d("TelephonyManager", "设备不支持电话功能");
        }
    }

    /**
     * Handles the result broadcast of the enterprise login. MESSAGE_BASE_FLAGE tells success from
     * failure; on failure the shared MESSAGE_BASE_MESSAGE is shown and the receiver stays
     * registered, and the next tap on login unregisters and registers it again.
     */
    private BroadcastReceiver RECEIVER_INTER_LOGIN = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String msg = intent.getStringExtra("msg");
            // Only this action is in the filter used to register the receiver, so deliveries
            // through that registration always pass this check.
            if (action.equals(commDefine.BROADCAST_INTER_LOGIN)) {      //处理登录请求的返回结果
                if (commDefine.MESSAGE_BASE_FLAGE) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "登录成功", Toast.LENGTH_SHORT).show();
                    commDefine.MESSAGE_BASE_FLAGE = false;
                    // Removed on success so later login broadcasts are not handled by this
                    // finishing activity.
                    commDefine.localBroadcastManager.unregisterReceiver(RECEIVER_INTER_LOGIN);
                    String phone = userPhoneEdit.getText().toString();
                    String pwd = userPasswordEdit.getText().toString();
                    // Saves the credentials the server accepted; personBtn later accepts exactly
                    // this phone and password without the server, and onCreate fills the phone
                    // field from registPhone.
                    SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString("registPhone", phone);
                    editor.putString("userPassword", pwd);
                    editor.apply();
                    // Sets the product level to enterprise, overriding whatever getVerState set
                    // during onResume.
                    commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_ENTERPRISE";     //ENTERPRISE
                    //同个人登录：启动来电监听服务，非默认拔号APP则申请
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {    //API < 29
                        commDefine.servicerStartManagerInst.startCallPhoneListenService(commDefine.CURR_CONTEXT_INST);
                        if (!isDefaultPhoneCallApp()) initDefaultPhoneCallUiSetByA9(true);
                    } else {
                        commDefine.servicerStartManagerInst.startCallsPhoneListenService(commDefine.CURR_CONTEXT_INST);
                        if (!isDefaultPhoneCallApp()) initDefaultPhoneCallUiSetByA10();
                    }
                    finish();
                } else {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, commDefine.MESSAGE_BASE_MESSAGE, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the main thread and may touch the buttons and checkbox.
     */
    Handler handler = new Handler();

    //API < 29：依次检查 电话状态/直接拨打/写文件 权限，全部具备后记录同意状态
    Runnable listenServiceByLessPie9 = new Runnable() {
        @Override
        public void run() {
            if (permissonAction) {          //权限申请进行中，稍后再检查
                handler.postDelayed(listenServiceByLessPie9, 300);
                return;
            }
            // Each pass moves at most one step. If checkPermissionState finds the permission
            // already granted, it records it and reposts this runnable 300 ms later; if it starts
            // a request, permissonAction is set and onRequestPermissionsResult reposts after a
            // grant. Example: with phone state and call already granted but their flags false,
            // pass one sets the phone-state flag, pass two the call flag, and pass three requests
            // storage.
            if (!commDefine.permissStateInst.getPermiState_PHONE_STATE()) {
                if (!checkPermissionState(REQUEST_CODE_PHONE_STATE)) {
                    permissonAction = true;
                }
            } else if (!commDefine.permissStateInst.getPermiState_PHONE_CALL()) {
                if (!checkPermissionState(REQUEST_CODE_PHONE_CALL)) {
                    permissonAction = true;
                }
            } else if (!commDefine.permissStateInst.getPermiState_STORAGE()) {
                if (!checkPermissionState(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
                    permissonAction = true;
                }
            } else {
                // Reached only once all three flags are set: stores the agreement and the current
                // telphoneDefaultPackage, then enables both login buttons and checks the box.
                SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putBoolean("userAgreements", true);
                editor.putString("defaultPackageName", commDefine.telphoneDefaultPackage);
                LoginBtn.setEnabled(true);
                personBtn.setEnabled(true);
                checkBoxAccept.setChecked(true);
                editor.apply();
            }
        }
    };

    //API >= 29：依次检查 自有通话/电话状态/直接拨打/写文件 权限，全部具备后记录同意状态
    Runnable listenServiceByGreateQ10 = new Runnable() {
        @Override
        public void run() {
            if (permissonAction) {          //权限申请进行中，稍后再检查
                handler.postDelayed(listenServiceByGreateQ10, 300);
                return;
            }
            // Unlike the pre-Q runnable, every branch here reposts itself after 300 ms, so it
            // keeps polling until the last branch; while a request is open the check at the top
            // keeps rescheduling. The order is own calls, phone state, direct call, then storage.
            if (!commDefine.permissStateInst.getPermiState_OWNCALLS()) {
                if (!checkPermissionState(REQUEST_CODE_OWNCALLS)) {
                    permissonAction = true;
                }
                handler.postDelayed(listenServiceByGreateQ10, 300);
            } else if (!commDefine.permissStateInst.getPermiState_PHONE_STATE()) {
                if (!checkPermissionState(REQUEST_CODE_PHONE_STATE)) {
                    permissonAction = true;
                }
                handler.postDelayed(listenServiceByGreateQ10, 300);
            } else if (!commDefine.permissStateInst.getPermiState_PHONE_CALL()) {
                if (!checkPermissionState(REQUEST_CODE_PHONE_CALL)) {
                    permissonAction = true;
                }
                handler.postDelayed(listenServiceByGreateQ10, 300);
            } else if (!commDefine.permissStateInst.getPermiState_STORAGE()) {
                if (!checkPermissionState(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
                    permissonAction = true;
                }
                handler.postDelayed(listenServiceByGreateQ10, 300);
            } else {
                // This final branch stores only the agreement flag; unlike the pre-Q runnable it
                // does not save defaultPackageName.
                Log.d(TAG, "-------- 已经成为默认的拔号APP,  权限24：GreateQ10 监听服务 --------  ");
                SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putBoolean("userAgreements", true);
                LoginBtn.setEnabled(true);
                personBtn.setEnabled(true);
                checkBoxAccept.setChecked(true);
                editor.apply();
            }
        }
    };

    /**
     * Reads the stored product record "hwArchite"/"prodLibAicall" through PropertiesUtil, copies
     * every field into the shared userRegistBeanInst, and derives BASE_PRODUCT_USER_CURRVER from
     * subver and state. Returns false only when the vend date fails to parse; every other path
     * returns true, and the callers in this file ignore the result.
     */
    private boolean getVerState() {
        HashMap<String, String> arch = PropertiesUtil.getArchiteToMapByApp(commDefine.CURR_CONTEXT_INST, "hwArchite", "prodLibAicall");
        if (arch != null) {
            Log.d("登录页", arch.get("prod") + "," + arch.get("subver") + "," + arch.get("name") + "," + arch.get("phone") + "," + arch.get("state") + "," + arch.get("vbegin") + "," + arch.get("vend"));
            commDefine.userRegistBeanInst.setProd(arch.get("prod"));
            commDefine.userRegistBeanInst.setSubver(arch.get("subver"));
            commDefine.userRegistBeanInst.setName(arch.get("name"));
            commDefine.userRegistBeanInst.setPhone(arch.get("phone"));
            commDefine.userRegistBeanInst.setState(arch.get("state"));
            commDefine.userRegistBeanInst.setVbegin(arch.get("vbegin"));
            commDefine.userRegistBeanInst.setVend(arch.get("vend"));
            if (arch.get("subver").equals("BASE_PRODUCT_USER_FREE")) {   //免费版
                Log.d("登录页", "有 版本数据 个人身份并完成");
                commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_FREE";
                personBtn.setText("个人登录");
                return true;
            } else if (arch.get("subver").equals("BASE_PRODUCT_USER_PERSON")) { //个人版
                Log.d("登录页", "有 版本数据 个人身份并完成");
                // State "sL" keeps the person level unconditionally, "sS" decides by the vend
                // date, and any other state leaves BASE_PRODUCT_USER_CURRVER unchanged while still
                // returning true.
                String cType = arch.get("state");
                if (cType.equals("sL")) {
                    commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_PERSON";
                    personBtn.setText("个人登录");
                } else if (cType.equals("sS")) {
                    //按截止日期判断是否过期
                    String dateStr = arch.get("vend");
                    // The pattern yyyy-MM-dd parses in the default time zone, giving midnight at
                    // the start of the vend day.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateStop;
                    try {
                        dateStop = sdf.parse(dateStr);
                    } catch (ParseException e) {
                        return false;
                    }
                    Date nowDate = new Date();
                    // Only the sign of EB_DateTime.getDayCount matters: a negative count rewrites
                    // the stored record as free with state "sW" and empty dates, so every later
                    // call takes the free branch without checking dates again.
                    int stopState = EB_DateTime.getDayCount(nowDate, dateStop);
                    if (stopState < 0) {       //个人FREE
                        PropertiesUtil.setArchiteByApp(commDefine.CURR_CONTEXT_INST, "hwArchite", "prodLibAicall", "AiCall", "BASE_PRODUCT_USER_FREE", "", "", "sW", "", "");
                        commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_FREE";
                        personBtn.setText("个人登录");
                    } else {     //PERSON
                        commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_PERSON";
                        personBtn.setText("个人登录");
                    }
                }
                return true;
            } else if (arch.get("subver").equals("BASE_PRODUCT_USER_ENTERPRISE")) {        //企业
                return true;
            } else {
                return true;
            }
        } else {
            Log.d("登录页", "无 版本数据 免费身份，新建去");
            //初次进入，默认个人免费
            PropertiesUtil.setArchiteByApp(commDefine.CURR_CONTEXT_INST, "hwArchite", "prodLibAicall", "AiCall", "BASE_PRODUCT_USER_FREE", "", "", "sW", "", "");
            commDefine.BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_FREE";
            personBtn.setText("个人登录");
            return true;
        }
    }

    /**
     * Back never closes the screen directly and super.onBackPressed is not called. With the
     * overlay permission granted it offers the overlay settings instead; without it, confirming
     * stops the call listener, finishes every activity in the task and ends the process.
     */
    @Override
    public void onBackPressed() {
        // 1. 检测权限状态
        boolean hasOverlayPermission = Settings.canDrawOverlays(this);
        // 2. 显示不同的对话框
        if (hasOverlayPermission) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle("覆盖显示窗设置")
                    .setMessage("关闭系统前请取消覆盖显示窗")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openDrawOverlaySettings(); // 跳转系统设置
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dInterface, int i) {
                            dInterface.dismiss(); // 关闭对话框
                        }
                    })
                    .show();
        } else {
            new MaterialAlertDialogBuilder(this)
                    .setTitle("确认关闭")
                    .setMessage("登录时退出本系统")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss(); // 关闭对话框
                            Log.d(TAG, "--- 清除当前默认拔号，并开始关闭系统 ---");
                            // Stops the call listener service before finishAffinity and
                            // System.exit end the activities and the process.
                            commDefine.servicerStartManagerInst.destroyCallPhoneListenService(commDefine.CURR_CONTEXT_INST);
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dInterface, int i) {
                            dInterface.dismiss(); // 关闭对话框
                        }
                    })
                    .show();


        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //未同意协议时还原为未选中、不可登录状态并弹出协议
        SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
        boolean agreements = setting.getBoolean("userAgreements", false);
        if (!agreements) {
            LoginBtn.setEnabled(false);
            personBtn.setEnabled(false);
            checkBoxAccept.setChecked(false);
            // Shows the non-cancelable agreement dialog; since this runs on every resume, it
            // appears again each time the screen returns with no stored agreement.
            isFirstStart();
        } else {
            LoginBtn.setEnabled(true);
            personBtn.setEnabled(true);
            checkBoxAccept.setChecked(true);
            // Refreshes the product level each time the screen resumes with a stored agreement.
            getVerState();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //默认拔号为当前APP时，禁用内部拔号界面并在后台轮询直到默认拔号被修改
                String defaultPackage;
                defaultPackage = telecomUitl.getDefaultPhoneCallPackageByA9(LoginActivity.this);
                Log.d(TAG, "--------  首进查询默认拔号包：" + defaultPackage + " --------  ");
                if (defaultPackage.equals(getPackageName())) {
                    // While this package is the default dialer, CallUiActivity is disabled through
                    // the package manager, and a background thread rereads the default after each
                    // delayTimeByMis(1) pause, copying it into telphoneDefaultPackage, until a
                    // different package becomes default.
                    cleanActivityEnable(LoginActivity.this, false);
                    Log.d(TAG, "--------  清除内部 CallUiActivity 使能 --------  ");
                    // Polling runs off the main thread because each pass blocks inside
                    // delayTimeByMis.
                    new Thread(() -> {
                        String currPackage;
                        do {
                            commUtil.delayTimeByMis(1);
                            currPackage = telecomUitl.getDefaultPhoneCallPackageByA9(LoginActivity.this);
                            commDefine.telphoneDefaultPackage = currPackage;
                            Log.d(TAG, "--------  再查询默认拔号包：" + currPackage + " --------  ");
                        } while (currPackage.equals(getPackageName()));
                    }).start();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a screen that closes while an enterprise login is still pending; removing a
        // receiver that was already unregistered on success has no effect.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(RECEIVER_INTER_LOGIN);
    }

    /**
     * Compares TelecomManager's default dialer package with this package on API 23 and above. An
     * older API, a missing TelecomManager or no default dialer all return false, which the callers
     * treat as a reason to request the dialer.
     */
    public boolean isDefaultPhoneCallApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
            if (telecomManager != null && telecomManager.getDefaultDialerPackage() != null) {
                Log.d(TAG, "拔打默认的APP查询 成功");
                return telecomManager.getDefaultDialerPackage().equals(this.getPackageName());
            } else {
                Log.d(TAG, "拔打默认的APP查询 失败");
            }
        }
        Log.d(TAG, "拔打默认的APP查询 失败!");
        return false;
    }

    //申请成为默认拔号APP
    private boolean initPermission_defaultPhoneCallUiSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
            // 用角色申请方式
            RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
            dialerRequestLauncher.launch(intent);
            Log.d(TAG, "设置默认的APP 授权基于Q,API29-A10+ 完成");
        } else {   // Android < 10
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            startActivity(intent);
            Log.d(TAG, "设置默认的APP 授权基于6+，小于10，包名：" + getPackageName());
        }
        return true;
    }

    //Android 10+ 申请成为默认拔号APP，低版本返回false
    private boolean initDefaultPhoneCallUiSetByA10() {
        // The false result on older APIs is what the personal-login caller checks to choose
        // between returning early and finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
            // 用角色申请方式
            RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
            dialerRequestLauncher.launch(intent);
            Log.d(TAG, "设置默认的APP 授权基于Q,API29-A10+ 完成");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the system prompt asking the user to change the default dialer; the outcome is not
     * observed here, so isDefaultPhoneCallApp must be asked again to learn it.
     */
    private void initDefaultPhoneCallUiSetByA9(boolean useOwnPackage) {
        Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
        if (useOwnPackage) {
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            Log.d(TAG, "设置默认的APP 授权基于6+，包名：" + getPackageName());
        } else {
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, commDefine.telphoneDefaultPackage);
            Log.d(TAG, "设置默认的APP 授权基于6+，包名：" + commDefine.telphoneDefaultPackage);
        }
        startActivity(intent);
    }

    //提示用户开启悬浮窗（显示来电）权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void askForDrawOverlay() {
        AlertDialog dialog = new AlertDialog.Builder(this)               //使用AlertDialog弹出提示用户允许显示来电
                .setTitle("允许显示来电")
                .setMessage("为来电提示，请须允这项设置")
                .setPositiveButton("去设置", (dialogInterface, which) -> {          //按下positive键时执行
                    openDrawOverlaySettings();
                    dialogInterface.dismiss();
                })
                .setNegativeButton("稍后再说", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .create();
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)   //在M以上版本才有权限检查和处理的相关代码
    private void openDrawOverlaySettings() {  //跳转到系统设置界面提示用户开启悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //在M此版本运行，比较低版本不需要此权限检查
            try {
                // The action name is read from Settings by reflection; any failure here, such as a
                // missing field or no activity to handle the intent, is caught and replaced by a
                // long toast asking the user to turn the permission on by hand.
                Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");  //动态获取
                Intent intent = new Intent(field.get(null).toString());                         //动态获取
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package: URI opens the overlay settings for this app's own entry rather than
                // the full app list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception ee) {
                Toast.makeText(this, "请在悬浮窗管理中打开权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Every grant records its flag in permissStateInst and reposts listenServiceByLessPie9 after
     * 300 ms so the sequence continues. A denial of storage, phone state or direct call opens a
     * dialog offering to ask again or to quit. An empty grantResults, which the system can deliver
     * when a request is interrupted, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_LOCATION: //当requestCode为REQUEST_CODE_LOCATION时，表示该结果是定位权限请求的结果
                // A location grant also sets LOCATION_CURR_ISNEED and starts the location service;
                // a denial only clears LOCATION_CURR_ISNEED and opens no dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //如果grantResults数组有值并且grantResults数组的第一个值为PERMISSION_GRANTED，表示用户已授予定位权限
                    Log.d(TAG, "REQUEST_CODE_LOCATION:权限被授予");
                    commDefine.servicerStartManagerInst.startLocationService(LoginActivity.this);   //开启定位服务
                    commDefine.LOCATION_CURR_ISNEED = true;                                                  //置位核心业务需求
                    commDefine.permissStateInst.setPermiState_LOCATION(true);                              //权限状态变量
                    commDefine.servicerStartManagerInst.startLocationService(LoginActivity.this);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                } else {
                    Log.d(TAG, "REQUEST_CODE_LOCATION:权限被拒绝");
                    commDefine.LOCATION_CURR_ISNEED = false;
                }
                break;
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:    //当requestCode为REQUEST_CODE_WRITE_EXTERNAL_STORAGE时，表示该结果是外部存储权限请求的结果
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {      //如果grantResults数组有值并且grantResults数组的第一个值为PERMISSION_GRANTED，表示用户已授予外部存储权限
                    Log.d(TAG, "REQUEST_CODE_WRITE_EXTERNAL_STORAGE:权限被授予");
                    commDefine.permissStateInst.setPermiState_STORAGE(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                } else {
                    // Asking again uses the same request code, so the reply returns to this same
                    // case and the retry dialog can repeat until the permission is granted or the
                    // user quits.
                    Log.d(TAG, "REQUEST_CODE_WRITE_EXTERNAL_STORAGE:权限被拒绝");
                    //再授权
                    new MaterialAlertDialogBuilder(this)
                            .setTitle("权限申请提示")
                            .setMessage("当前权限是本软件所必需的,请重试开启,或不同意而关闭")
                            .setPositiveButton("再授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                                }
                            })
                            .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dInterface, int i) {
                                    dInterface.dismiss(); // 关闭对话框
                                    finishAffinity();
                                    System.exit(0);
                                }
                            })
                            .show();
                }
                break;
            case REQUEST_CODE_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "REQUEST_CODE_PHONE_STATE:权限被授予");
                    commDefine.permissStateInst.setPermiState_PHONE_STATE(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                } else {
                    // Same retry-or-quit handling as storage, here for READ_PHONE_STATE.
                    Log.d(TAG, "REQUEST_CODE_PHONE_STATE:权限被拒绝");
                    new MaterialAlertDialogBuilder(this)
                            .setTitle("权限申请提示")
                            .setMessage("当前权限是本软件所必需的,请重试开启,或不同意而关闭")
                            .setPositiveButton("再授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.READ_PHONE_STATE},
                                            REQUEST_CODE_PHONE_STATE);
                                }
                            })
                            .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dInterface, int i) {
                                    dInterface.dismiss(); // 关闭对话框
                                    finishAffinity();
                                    System.exit(0);
                                }
                            })
                            .show();
                }
                break;
            case REQUEST_CODE_PHONE_CALL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //处理权限获得成功处理
                    Log.d(TAG, "REQUEST_CODE_PHONE_CALL:权限被授予");
                    commDefine.permissStateInst.setPermiState_PHONE_CALL(true);
                    handler.postDelayed(listenServiceByLessPie9, 300);
                } else {
                    // Same retry-or-quit handling, here for CALL_PHONE.
                    Log.d(TAG, "REQUEST_CODE_PHONE_CALL:权限被拒绝");
                    new MaterialAlertDialogBuilder(this)
                            .setTitle("权限申请提示")
                            .setMessage("当前权限是本软件所必需的,请重试开启,或不同意而关闭")
                            .setPositiveButton("再授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.CALL_PHONE},
                                            REQUEST_CODE_PHONE_CALL);
                                }
                            })
                            .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dInterface, int i) {
                                    dInterface.dismiss(); // 关闭对话框
                                    finishAffinity();
                                    System.exit(0);
                                }
                            })
                            .show();
                }
                break;
            default:
                break;
        }
        // Cleared after the switch for every request code, so the Q runnable, which keeps
        // rescheduling while this is true, moves on at its next tick; the pre-Q runnable moves on
        // only when a grant above reposts it.
        permissonAction = false;
    }

    //监听服务运行状态
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager == null) {
            Log.d(TAG, "isServiceRunning manager is null");
            return false;
        }
        // From API 26, getRunningServices reports only the caller's own services, which still
        // includes CallListenerService from this package; matching is by fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    //检查权限，已具备返回true，否则发起申请并返回false
    private boolean checkPermissionState(int requestCode) {
        // REQUEST_CODE_LOCATION and codes with no case request nothing and return false.
        boolean result = false;
        switch (requestCode) {
            case REQUEST_CODE_LOCATION: //定位，采集数据
                break;
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {  //动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中声明权限，还要使用如下代码动态获取
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);  //LoginActivity
                    Log.d(TAG, "无 " + "WRITE_EXTERNAL_STORAGE 权限并请求");
                    break;
                }
                // When the permission is already held, each case records it in permissStateInst
                // and reposts listenServiceByLessPie9 after 300 ms; this moves the sequence
                // forward without any system dialog.
                Log.d(TAG, "WRITE_EXTERNAL_STORAGE 权限已经存在");
                commDefine.permissStateInst.setPermiState_STORAGE(true);
                handler.postDelayed(listenServiceByLessPie9, 300);
                result = true;
                break;
            case REQUEST_CODE_PHONE_STATE:
                if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE);//手机ROM系统为android 6.0及以上的，进行运行时权限申请
                    Log.d(TAG, "无 " + "PHONE_STATE 权限并请求");
                    break;
                }
                Log.d(TAG, "PHONE_STATE 权限已经存在");
                commDefine.permissStateInst.setPermiState_PHONE_STATE(true);
                handler.postDelayed(listenServiceByLessPie9, 300);
                result = true;
                break;
            case REQUEST_CODE_PHONE_CALL:     //ACTION_CALL
                if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE_CALL);                  //手机ROM系统为android 6.0及以上的，进行运行时权限申请
                    Log.d(TAG, "无 " + "CALL_PHONE 权限并请求");
                    break;
                }
                Log.d(TAG, "CALL_PHONE 权限已经存在");
                commDefine.permissStateInst.setPermiState_PHONE_CALL(true);
                handler.postDelayed(listenServiceByLessPie9, 300);
                result = true;
                break;
            case REQUEST_CODE_OWNCALLS:     //MANAGE_OWN_CALLS
                if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.MANAGE_OWN_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.MANAGE_OWN_CALLS}, REQUEST_CODE_OWNCALLS);
                    Log.d(TAG, "无 " + "REQUEST_CODE_OWNCALLS 权限并请求");
                    break;
                }
                Log.d(TAG, "REQUEST_CODE_OWNCALLS 权限已经存在");
                commDefine.permissStateInst.setPermiState_OWNCALLS(true);
                handler.postDelayed(listenServiceByLessPie9, 300);
                result = true;
                break;
        }
        return result;
    }

    /**
     * With no stored agreement it builds a non-cancelable dialog whose body is a WebView of the
     * bundled agreement page plus a prompt line, shown only from onPageFinished, so nothing
     * appears until the page has loaded. Accepting stores the flag, enables login and starts the
     * permission runnable for this API level; declining leaves both buttons disabled. With an
     * agreement already stored, it clears the flag instead.
     */
    public void agreeUser() {
        SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
        boolean agreements = setting.getBoolean("userAgreements", false);
        if (!agreements) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final TextView title = new TextView(this);
            title.setText(Html.fromHtml("<font color='#008b8b'>用户协议和隐私政策</font>"));
            title.setPadding(10, 30, 10, 15);
            title.setGravity(Gravity.CENTER);                       //设置整个标题中内容居中
            title.setTextSize(18);     //单位是sp
            title.setTextColor(Color.BLACK);

            // 创建一个垂直布局LinearLayout
            LinearLayout linearLayoutInst = new LinearLayout(this);
            linearLayoutInst.setOrientation(LinearLayout.VERTICAL);
            linearLayoutInst.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            // 创建WebView
            WebView webViewInst = new WebView(this);
            webViewInst.loadUrl("file:///android_asset/userPrivacyAgreement.html");
            // 定义LinearLayout的权重
            LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0.85f
            );

            // 创建TextView
            TextView prompt = new TextView(this);
            prompt.setText(Html.fromHtml("<font color='#008b8b' size='20'>   请您在使用前仔细阅读条款，同意后开启我们的服务</font>"));
            // 设置权重
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0.15f
            );


            // 创建ShapeDrawable来设置圆角背景
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(30); // 根据需要设置圆角半径
            shape.setColor(Color.WHITE);

            // 使用自定义布局的方式 加载完成后弹出对话框
            webViewInst.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webViewInst, String url) {
                    // 页面加载完成后显示对话框
                    Log.d(TAG, "webViewInst onPageFinished 加载完成：" + url);
                    // 设置WebView和TextView的布局参数
                    webViewInst.setLayoutParams(webViewParams);
                    prompt.setLayoutParams(textParams);
                    linearLayoutInst.addView(webViewInst);
                    linearLayoutInst.addView(prompt);

                    // Uses the dialog field assigned further down; the page finishes loading only
                    // after this method has returned, by which time create has stored this dialog
                    // there.
                    dialog.show();
                }
            });

            builder.setCustomTitle(title).setView(linearLayoutInst).setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        SharedPreferences settingAgree = getSharedPreferences("hwSecure", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settingAgree.edit();
                        editor.putBoolean("userAgreements", true);
                        editor.apply();
                        LoginBtn.setEnabled(true);
                        personBtn.setEnabled(true);
                        checkBoxAccept.setChecked(true);
                        // The runnable is chosen by API level and first runs 500 ms later, after
                        // the dismiss on the next line has taken effect.
                        handler.postDelayed(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? listenServiceByLessPie9 : listenServiceByGreateQ10, 500);
                        dialog.dismiss();
                    }).setNeutralButton("不同意", (dialog, which) -> {
                        LoginBtn.setEnabled(false);
                        personBtn.setEnabled(false);
                        checkBoxAccept.setChecked(false);
                        dialog.dismiss();
                    });
            // Kept in the shared field so onPageFinished and the delayed dismiss can reach it; it
            // is not shown here.
            dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(shape);
            // 调整Dialog尺寸
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 宽度充满父容器，高度自适应
        } else {
            // With an agreement already stored, the flag is withdrawn, and a local Handler,
            // separate from the field of the same name, dismisses the dialog held in the field 2 s
            // later.
            SharedPreferences.Editor editor = setting.edit();
            editor.putBoolean("userAgreements", false);
            editor.apply();
            final Handler handler = new Handler();
            handler.postDelayed(()-> dialog.dismiss(), 2000); // 2秒后关闭对话框
        }
    }

    /**
     * Fills termsBtn with the agreement link text: two clickable, highlighted spans that each send
     * BROADCAST_COM_SYSTEM with a msg naming which document to open, the same broadcast the
     * registration link uses.
     */
    public void showAgress() {
        // 创建一个 SpannableStringBuilder，用于设置部分文字的样式
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请阅读");
        // 在文本中添加 "《用户协议》" 部分，并设置高亮样式
        SpannableString highlightedSpannable = new SpannableString("《用户协议》");
        highlightedSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "gotoUserAgreement");
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                Intent infoIntent = new Intent();
                infoIntent.setPackage(getPackageName());
                infoIntent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                infoIntent.putExtra("msg", "gotoUserAgreement");
                LoginActivity.this.sendBroadcast(infoIntent);
            }
        }, 0, highlightedSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        // 设置 ClickableSpan 的文本样式
        highlightedSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF66")), 0, highlightedSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(highlightedSpannable);
        spannableStringBuilder.append("与");
        // 在文本中添加 "《隐私政策》" 部分，并设置高亮样式
        SpannableString highlightedSpannable2 = new SpannableString("《隐私政策》");
        highlightedSpannable2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "gotoPrivacyAgreement");
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                Intent infoIntent = new Intent();
                infoIntent.setPackage(getPackageName());
                infoIntent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                infoIntent.putExtra("msg", "gotoPrivacyAgreement");
                LoginActivity.this.sendBroadcast(infoIntent);
            }
        }, 0, highlightedSpannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        // 设置 ClickableSpan 的文本样式
        highlightedSpannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF66")), 0, highlightedSpannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(highlightedSpannable2);
        spannableStringBuilder.append("并同意");
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the spans would be
        // drawn but ignore touches.
        termsBtn.setMovementMethod(LinkMovementMethod.getInstance());       // 设置 TextView 的文本和移动方式
        termsBtn.setText(spannableStringBuilder);
    }

    /**
     * Turns CallUiActivity on or off as a manifest component; DONT_KILL_APP keeps the running
     * process alive, and the setting persists across restarts until it is set again.
     */
    private void cleanActivityEnable(Context context, boolean enable) {
        final ComponentName cn = new ComponentName(context, CallUiActivity.class);
        final PackageManager packageManager = context.getPackageManager();
        if (enable) {
            packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    //首次弹出用户协议和隐私政策
    public void isFirstStart() {
        // Non-cancelable, so the only ways out are agreeing, which stores the flag, enables login,
        // refreshes the product level and starts the permission runnable 500 ms later, or
        // declining, which finishes all activities and exits the process.
        AlertDialog.Builder builderplus = new AlertDialog.Builder(this);
        final TextView title = new TextView(this);
        title.setText(Html.fromHtml("<font color='#008b8b'>用户协议和隐私政策</font>"));
        title.setPadding(10, 30, 10, 15);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);     //单位是sp   setTextSize()
        title.setTextColor(Color.BLACK);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("欢迎您使用【云客YCRM】APP，根据个人信息安全规范的要求，尊重并保护用户的个人隐私安全，请您在使用前仔细阅读");
        // 在文本中添加 "《用户协议》" 部分，并设置高亮样式
        SpannableString highlightedSpannable = new SpannableString("《用户协议》");
        highlightedSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                Intent infoIntent = new Intent();
                infoIntent.setPackage(getPackageName());
                infoIntent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                infoIntent.putExtra("msg", "gotoUserAgreement");
                LoginActivity.this.sendBroadcast(infoIntent);
            }
        }, 0, highlightedSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        // 设置 ClickableSpan 的文本样式
        highlightedSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, highlightedSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(highlightedSpannable);
        spanBuilder.append("与");
        // 在文本中添加 "《隐私政策》" 部分，并设置高亮样式
        SpannableString highlightedSpannable2 = new SpannableString("《隐私政策》");
        highlightedSpannable2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                Intent infoIntent = new Intent();
                infoIntent.setPackage(getPackageName());
                infoIntent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                infoIntent.putExtra("msg", "gotoPrivacyAgreement");
                LoginActivity.this.sendBroadcast(infoIntent);
            }
        }, 0, highlightedSpannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        // 设置 ClickableSpan 的文本样式
        highlightedSpannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, highlightedSpannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(highlightedSpannable2);
        spanBuilder.append("条款，同意后开启我们的服务。");

        TextView messageTextView = new TextView(this);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setText(spanBuilder);
        // A white tap highlight matches the white dialog background, so tapping a link leaves no
        // colored block behind.
        messageTextView.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        messageTextView.setPadding(40, 0, 40, 0);
        messageTextView.setTextSize(16);
        messageTextView.setLineSpacing(8, 1);
        messageTextView.setTextColor(Color.parseColor("#5C5C5C"));

        // 创建ShapeDrawable来设置圆角背景
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(30); // 根据需要设置圆角半径
        shape.setColor(Color.WHITE);

        // Assigned to the shared dialog field, replacing any dialog that agreeUser left there.
        dialog =
                builderplus.setCustomTitle(title).setView(messageTextView).setCancelable(false)
                        .setPositiveButton("同意", (dialog1, which) -> {
                            SharedPreferences setting = getSharedPreferences("hwSecure", MODE_PRIVATE);
                            SharedPreferences.Editor editor = setting.edit();
                            editor.putBoolean("userAgreements", true);
                            editor.apply();
                            dialog1.dismiss();
                            LoginBtn.setEnabled(true);
                            personBtn.setEnabled(true);
                            checkBoxAccept.setChecked(true);
                            // Called here because onResume skipped getVerState while no agreement
                            // was stored.
                            getVerState();
                            handler.postDelayed(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? listenServiceByLessPie9 : listenServiceByGreateQ10, 500);
                        }).setNeutralButton("不同意", (dialog1, which) -> {
                            dialog1.dismiss();
                            finishAffinity();
                            System.exit(0);
                        }).create();
        dialog.getWindow().setBackgroundDrawable(shape);
        // Shown right away, unlike agreeUser's dialog, which waits for its page to load.
        dialog.show();
    }
}
