/*
 * Handles app-wide command broadcasts: the intent action picks a group and the "msg" extra picks
 * one function, such as closing the process, opening one of the app's screens or a bundled help or
 * agreement page, showing a tag dialog, or placing a phone call. The call path checks permissions
 * in a fixed order (MANAGE_OWN_CALLS, READ_PHONE_STATE, CALL_PHONE, overlay) and stops at the
 * first missing one that blocks it. It reads and updates shared static state in commDefine: the
 * current context and activity, the SIM count, dual-SIM mode, the slot rotation counters and the
 * phone account list. Helpers check or request the default dialer role and check whether a service
 * is running.
 */
package com.hw.telphonecall.noData;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hw.hwarchitelib.utils.utilsPhone;
import com.hw.telphonecall.activity.WebviewActivity;
import com.hw.telphonecall.activity.feedbackActivity;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.login.RegistActivity;
import com.hw.telphonecall.mainfragment.MainActivity;
import com.hw.telphonecall.mainfragment.aboutme.dayreportActivity;
import com.hw.telphonecall.mainfragment.aboutme.updateActivity;
import com.hw.telphonecall.mainfragment.createPopTagDialog;
import com.hw.telphonecall.mainfragment.develop.memberDetailActivity;
import com.hw.telphonecall.noData.payment.appPayActivity;
import com.hw.telphonecall.noData.payment.overPayActivity;
import com.hw.telphonecall.utils.utilsPhoneManager;

import java.lang.reflect.Field;

/**
 * 自定义系统功能接收器
 * 根据广播中的 msg 执行对应的系统功能
 */
public class SystemReceiver extends BroadcastReceiver {
    /**
     * Used as the log tag for every Log call in this receiver.
     */
    private final String TAG = "自定义系统功能接收器";
    /**
     * Request codes travel with requestPermissions so the result that Android hands back to
     * commDefine.CURR_ACTIVITY_INST can be matched to the permission that was asked for.
     */
    private static final int REQUEST_CODE_OWNCALLS = 5;
    private static final int REQUEST_CODE_PHONE_CALL = 4;
    private static final int REQUEST_CODE_PHONE_STATE = 3;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 2;
    private static final int REQUEST_CODE_LOCATION = 1;
    private static final int REQUEST_CODE_DRAWOVERLAY = 0;

    @Override
    public void onReceive(Context context, Intent adIntent) {
        // The "msg" extra selects the function. Each branch below is a separate if, so every
        // branch whose string equals it runs, not just the first.
        String action = adIntent.getAction();
        String extras = adIntent.getStringExtra("msg");
        Log.d(TAG, "接受 action：" + action + " ,Extras: " + extras);

        if(action.equals(commDefine.BROADCAST_COM_SYSTEM)) {
            //全局关闭APP应用端程序
            if(extras.equals("closeApp")) {
                Log.d(TAG, "关闭程序");
                // Ends the whole process at once, so no code after this runs for this broadcast.
                System.exit(0);
            }

            //查看版本
            if(extras.equals("aboutVersion")) {
                Intent _intent = new Intent(context, updateActivity.class);
                // A receiver's Context is not an Activity, and Android refuses to start an
                // activity from such a context unless FLAG_ACTIVITY_NEW_TASK is set. Every launch
                // in this receiver adds it.
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //服务条约协议
            if(extras.equals("gotoTermsExt")) {
                // An implicit ACTION_VIEW intent with a web URI lets the system pick a browser to
                // open the page.
                Intent _intent = new Intent();
                _intent.setAction(Intent.ACTION_VIEW);
                    /* 设置URL */
                _intent.setData(Uri.parse("https://www.baidu.com/"));
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    /* 发送互联网意图Intent.ACTION_VIEW */
                context.startActivity(_intent);
            }

            //用户协议
            if(extras.equals("gotoUserAgreement")) {
                Intent _intent = new Intent(context, WebviewActivity.class);
                _intent.putExtra("webUrl", "file:///android_asset/userAgreement.html");
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //隐私政策
            if(extras.equals("gotoPrivacyAgreement")) {
                Intent _intent = new Intent(context, WebviewActivity.class);
                _intent.putExtra("webUrl", "file:///android_asset/privacyAgreement.html");
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //用户隐私政策
            if(extras.equals("gotoUserPrivacyAgreement")) {
                Intent _intent = new Intent(context, WebviewActivity.class);
                _intent.putExtra("webUrl", "file:///android_asset/userPrivacyAgreement.html");
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //去注册
            if(extras.equals("gotoRegist")) {
                Intent _intent = new Intent(context, RegistActivity.class);
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //每日报告
            if(extras.equals("dayReportEmployees")) {
                Intent _intent = new Intent(context, dayreportActivity.class);
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //帮助文档
            if(extras.equals("help")) {
                Intent _intent = new Intent(context, WebviewActivity.class);
                _intent.putExtra("webUrl", "file:///android_asset/userHelp.html");
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }


            //充值VIP
            if(extras.equals("payToPersVer")) {
                Intent _intent = new Intent(context, appPayActivity.class);
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //提交问题反馈
            if(extras.equals("submitQAsk")) {
                Intent _intent = new Intent(context, feedbackActivity.class);
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //展现支付结果页
            if(extras.equals("goOverPayResult")) {
                Intent _intent = new Intent(context, overPayActivity.class);
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //展现应用框架
            if(extras.equals("goMainFragment")) {
                Intent _intent = new Intent(context, MainActivity.class);
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

        }

        //适配类广播：会员详情、拨号、标签弹窗
        if(action.equals(commDefine.BROADCAST_COM_ADAPTER)) {
            //跳转到会员
            if(extras.equals("gotoMemberDeatilPage")) {
                // This and the following branches answer the adapter action, sent for list rows
                // such as members, numbers to dial and tag editing.
                Log.d(TAG, "去会员详细页");
                Intent _intent = new Intent(context, memberDetailActivity.class);
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(_intent);
            }

            //跳转去呼叫
            if(extras.equals("gotoCallAction")) {
                // This number becomes the body of the tel: URI used for the call intent below.
                String mPhoneCode = adIntent.getStringExtra("phoneCode");
                Log.d(TAG, "拔打电话:" + mPhoneCode);

                // On Android Q and newer, MANAGE_OWN_CALLS is requested when missing. Unlike the
                // two checks below, this check never stops the call.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Checks use CURR_CONTEXT_INST and requests use CURR_ACTIVITY_INST, because
                    // requestPermissions needs an Activity. Both globals must already be set when
                    // this broadcast arrives.
                    boolean _callsPermission = ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.MANAGE_OWN_CALLS)==PackageManager.PERMISSION_GRANTED;
                    if(!_callsPermission){
                        ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.MANAGE_OWN_CALLS}, REQUEST_CODE_OWNCALLS);
                        Log.d(TAG, "无 REQUEST_CODE_OWNCALLS 权限并请求");
                    }else{
                        Log.d(TAG, "REQUEST_CODE_OWNCALLS 权限已经存在");
                    }
                }


                boolean _phoneStatePermission = ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED;
                if(!_phoneStatePermission){
                    // After requesting, the method returns, so no call is placed. The broadcast
                    // has to be sent again once the user grants the permission.
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE);
                    Log.d(TAG, "无 PHONE_STATE 权限并请求");
                    return;
                }else{
                    Log.d(TAG, "PHONE_STATE 权限已经存在,并请求卡数与状态");
                    utilsPhoneManager.initTelecomManager(commDefine.CURR_CONTEXT_INST);
                    // The SIM count decides the mode: exactly 1 means single-SIM, and any other
                    // count, including 0, sets dual-SIM mode.
                    commDefine.telPhoneCount = utilsPhone.getTelPhoneNum(commDefine.CURR_CONTEXT_INST);

                    //检查是否单双卡 情况
                    if(commDefine.telPhoneCount == 1) {
                        Log.d(TAG, "初始化到单卡模式");
                        commDefine.dualSimState = false;
                    }else{
                        Log.d(TAG, "初始化到双卡模式");
                        commDefine.dualSimState = true;
                    }
                }

                boolean _callPhonePermission = ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED;
                if(!_callPhonePermission){
                    // Returns after requesting, for the same reason as with READ_PHONE_STATE:
                    // ACTION_CALL below dials without a confirmation screen and so needs
                    // CALL_PHONE.
                    ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE_CALL);
                    Log.d(TAG, "无 CALL_PHONE 权限并请求");
                    return;
                }else{
                    Log.d(TAG, "CALL_PHONE 权限已经存在");
                }

                //悬浮窗请求
                if (!Settings.canDrawOverlays(commDefine.CURR_CONTEXT_INST)) {
                    Log.d(TAG, "覆盖界面请求");
                    // Without overlay permission, only the settings page is opened and the number
                    // is not dialed.
                    openDrawOverlaySettings(commDefine.CURR_CONTEXT_INST);
                    return;
                }else{
                    Log.d(TAG,"直接进行拔号");
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+mPhoneCode));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    //卡槽 请求设置
                    if(commDefine.dualSimState) {
                        // dualSimModel 0 rotates between slots, 1 always uses account 0, and any
                        // other value always uses account 1.
                        if(commDefine.dualSimModel==0) {
                            // The counter makes each slot serve two calls in a row. Starting from
                            // loop 0 and slot 0: call 1 sets loop 1, call 2 sets loop 2, and call
                            // 3 resets loop to 0, switches to slot 1 and raises loop to 1.
                            if(commDefine.dualSimLoop > 1) {
                                commDefine.dualSimLoop = 0;
                                if(commDefine.dualSimCurrt == 0)
                                    commDefine.dualSimCurrt = 1;
                                else
                                    commDefine.dualSimCurrt = 0;
                            }
                            commDefine.dualSimLoop++;
                            try {
                                // get throws when phoneAccountHandleList has fewer entries than
                                // dualSimCurrt + 1. The catch logs the list size and the call goes
                                // ahead without an account extra.
                                intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, commDefine.phoneAccountHandleList.get(commDefine.dualSimCurrt));
                            }catch(Exception ex){
                                Log.d(TAG,"卡槽配置:" + commDefine.phoneAccountHandleList.size());
                            }
                        }else
                        if(commDefine.dualSimModel==1) {
                            intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, commDefine.phoneAccountHandleList.get(0));
                        }else{
                            intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, commDefine.phoneAccountHandleList.get(1));
                        }
                    }

                    context.startActivity(intent);
                }
            }

            //弹窗标签设置界面
            if(extras.equals("popTagSetDialog")) {
                // Builds the tag dialog on the shared current context, with 2 passed as its second
                // argument.
                new createPopTagDialog(commDefine.CURR_CONTEXT_INST, 2).show();
            }
        }
    }

    //是否默认拔打电话APP
    public boolean isDefaultPhoneCallApp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null && telecomManager.getDefaultDialerPackage() != null) {
                Log.d(TAG,"拔打默认的APP查询 成功");
                return telecomManager.getDefaultDialerPackage().equals(commDefine.definePackageName);
            }else{
                Log.d(TAG,"拔打默认的APP查询 失败");
            }
        }
        Log.d(TAG,"拔打默认的APP查询 失败!");
        return false;
    }

    private void openDrawOverlaySettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The action name is read from the Settings constant by reflection. Any exception
                // here, including a failed launch, falls through to the toast.
                Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                Intent intent = new Intent(field.get(null).toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + commDefine.definePackageName));
                context.startActivity(intent);
            } catch (Exception e) {
                // Fallback that tells the user to grant the overlay permission by hand. Below
                // Android M the method does nothing.
                Toast.makeText(context, "请在悬浮窗管理中打开权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Asks the system to change the default dialer: to this app's package when isSet is true,
     * otherwise to commDefine.telphoneDefaultPackage.
     */
    private void initDefaultPhoneCallUiSetByA9(Context context, boolean isSet) {
        Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
        if(isSet) {
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, commDefine.definePackageName);
            Log.d(TAG, "设置默认的APP 授权基于6+，包名：" + commDefine.definePackageName);
        }else {
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, commDefine.telphoneDefaultPackage);
            Log.d(TAG, "设置默认的APP 授权基于6+，包名：" + commDefine.telphoneDefaultPackage);
        }
        context.startActivity(intent);
    }

    /**
     * 安卓系统 获取服务是否运行
     */
    public boolean isServiceRunning(Context context, Class<?> cls) {
        // A null ActivityManager counts as not running. Otherwise a service matches when its
        // component class name equals the fully qualified name of cls.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null) {
            Log.d(TAG, "isServiceRunning manager is null");
            return false;
        }
        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

}
