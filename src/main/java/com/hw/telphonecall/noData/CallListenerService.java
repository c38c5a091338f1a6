/*
 * Runs as a background service that watches the phone's call state and, during a call, lays a
 * full-width overlay window over other apps. The overlay shows the number, contact name, company,
 * tags and a level spinner, with hang-up, answer and speaker buttons. onCreate builds the
 * telephony listener and the overlay once. Each RINGING or OFFHOOK callback sets the call
 * direction, attaches the overlay if it is not yet shown and fills it; IDLE broadcasts a
 * time-update action and detaches it. Contact data passes through static fields in commDefine: a
 * lookup leaves the current bean there, and a one-shot local broadcast receiver copies it into the
 * views. In enterprise mode, a second one-shot receiver then adds the relation memo, tags and
 * level.
 */
package com.hw.telphonecall.noData;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.hw.telphonecall.hsData.architeSysYcrm;

import java.lang.reflect.Method;

/**
 * Keeps one overlay view tree for the life of the service and only attaches or detaches it per
 * call, so view fields set in initPhoneCallLayout stay valid across calls.
 */
public class CallListenerService extends Service {

    private final String TAG = "监听服务 CallListenerService By A9-";

    /**
     * Because inflate is given a root, it returns that root, so this holds the key-intercepting
     * FrameLayout. That FrameLayout is the view added to and removed from the WindowManager.
     */
    private View phoneCallView;

    /**
     * Overwritten by every state callback, IDLE included, before the switch runs.
     */
    private String callNumber;
    /**
     * Kept across calls. The OFFHOOK branch reads the value the last RINGING left here to tell an
     * answered incoming call from an outgoing one.
     */
    private PhoneCallService.CallType callType;
    /**
     * Static, so it is shared by every instance and replaced each time onCreate runs.
     */
    private static PhoneCallManager phoneCallManager;

    private TextView tvCallNumber;
    private TextView tvCallNumberLabel;
    private TextView tvCallingTime;
    private TextView btnCallHandDownApp;
    private TextView btnCallHandUpApp;
    private TextView btnCallSpeakApp;
    private Spinner spinnerClassBtn;
    private TextView memberName;
    private TextView memberCompany;
    private MultiAutoCompleteTextView tagTextView;
    private MultiAutoCompleteTextView memoTextView;

    /**
     * Speaker toggle state; starts false to match the setSpeakerphoneOn(false) done while building
     * the overlay.
     */
    private boolean isSpeakes = false;

    private WindowManager windowManager;

    private AudioManager audioManager;

    /**
     * Guards addView and removeView so the overlay is attached at most once and removed only while
     * attached, since WindowManager rejects adding a view twice or removing one it does not hold.
     */
    private boolean hasShown;

    /**
     * Tag suggestions used outside enterprise mode; enterprise mode takes its list from commDefine
     * instead.
     */
    private String tagList[] = {"微信已加", "公积金", "已婚", "离婚"};

    /**
     * Built once in initPhoneCallLayout and reused by every addView in initView.
     */
    private WindowManager.LayoutParams params;


    public CallListenerService() {
    }

    @Override
    public void onCreate() {
        // The order matters. The listener callbacks touch the overlay views, which
        // initPhoneCallLayout builds later in this same onCreate call.
        super.onCreate();
        Log.d(TAG,"A9- Call state CallListenerService onCreate ");
        initPhoneManager();
        initPhoneStateListener(); //初始化系统的电话接口
        initPhoneCallLayout(); //初始化浮动电话UI
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only as a started service.
        System.out.println("A9- Call InCallService 被绑定");
        return null;
    }

    private void initPhoneStateListener() {
        Log.d(TAG, "A9- Call initPhoneStateListener");
        ////PhoneStateListener 是一个监听电话相关信息改变的监听器，通过 TelephonyManager.listen() 方法对其进行注册。
        ////在监听电话的时候 会在合适的时机回调其中的 onCallStateChanged() 方法：
        commDefine.phoneStateListener = new PhoneStateListener() {
            // 电话状态发生改变时 调用
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // The listener is kept in commDefine so onDestroy can detach the very same
                // instance.
                super.onCallStateChanged(state, incomingNumber);

                callNumber = incomingNumber;
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.d(TAG, "待机，LessPie9 即无电话时，挂断时触发");
                        // localBroadcastManager is first set in updateUIDataInfor, so an IDLE that
                        // arrives before any call has been shown sends nothing.
                        if(commDefine.localBroadcastManager!=null) {
                            Intent intent = new Intent();
                            intent.setAction(commDefine.BROADCAST_COM_UPDATETIME);
                            commDefine.localBroadcastManager.sendBroadcast(intent);
                        }

                        // The overlay goes on every return to idle, whether the call was answered,
                        // rejected or outgoing.
                        dismiss();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // An OFFHOOK while the ringing overlay shows is the answered incoming call:
                        // its number, labels and details stay; only the answer button goes.
                        if (callType == PhoneCallService.CallType.CALL_IN && hasShown) {
                            btnCallHandUpApp.setVisibility(View.GONE);
                            break;
                        }
                        // Any OFFHOOK without a showing ringing overlay counts as an outgoing
                        // call.
                        callType = PhoneCallService.CallType.CALL_OUT;
                        Log.d(TAG,"摘机，LessPie9 接听或拨出电话时触发");
                        initView();
                        updateUIDataInfor();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        // Only RINGING sets CALL_IN; the OFFHOOK check above depends on this
                        // value.
                        callType = PhoneCallService.CallType.CALL_IN;
                        Log.d(TAG,"响铃，LessPie9 来电时触发.来电："+incomingNumber);
                        initView();
                        updateUIDataInfor();
                        break;
                    default:
                        break;
                }

            }
        };
        //获取系统服务 TELEPHONY_SERVICE
        commDefine.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager no call-state callbacks arrive, so the overlay is never
        // shown.
        if (commDefine.telephonyManager != null) {
            // 进行监听
            commDefine.telephonyManager.listen(commDefine.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE); //注册listener，监听通话状态
            Log.d(TAG,"A9- telephonyManager 初始化了 监听 成功");
        } else {
            Log.d(TAG,"A9- telephonyManager 为空，无监听 失败");
        }

    }

    /**
     * Builds the overlay window and wires its buttons, but does not attach it; initView attaches
     * it when a call starts.
     */
    private void initPhoneCallLayout() {

        //////////////////////////以下初始化PHONE标准窗口体//////////////////////////
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The window width is the display width read once here, so it does not follow later
        // rotation; height uses MATCH_PARENT.
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        // 创建系统级别的弹窗，窗口类型区分安卓版本
        params = new WindowManager.LayoutParams();
        // From Android O, windows drawn over other apps must use TYPE_APPLICATION_OVERLAY; earlier
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //设置有效的标识符：不可获得焦点，全屏布局
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Replaces the flags set above as a whole on KitKat and later, adding translucent
            // status and navigation bars to the same three flags.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        //设置窗口的宽高
        params.width = width;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口显示的位置（重要）
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        //设置窗口屏幕方向
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        FrameLayout frameLayout = new FrameLayout(this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Swallows only the BACK key-down; every other key event goes to the normal
                // dispatch.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        phoneCallView = inflater.inflate(R.layout.activity_call_ui, frameLayout);

        tvCallNumber = phoneCallView.findViewById(R.id.tv_call_number);
        tvCallNumberLabel = phoneCallView.findViewById(R.id.tv_call_number_label);
        tvCallingTime = phoneCallView.findViewById(R.id.tv_phone_calling_time);
        memberName = phoneCallView.findViewById(R.id.memberName);
        memberCompany = phoneCallView.findViewById(R.id.memberCompany);
        spinnerClassBtn = phoneCallView.findViewById(R.id.spinnerClassBtn);
        // The spinner positions 0 to 3 match levels A to D in the receivers below; a selection at
        // position 3 or above only logs.
        spinnerClassBtn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, //The AdapterView where the selection happened
                                       View arg1, //The view within the AdapterView that was clicked
                                       int arg2,  //The position of the view in the adapter 0,1,2,3
                                       long arg3) //The row id of the item that is selected
            {
                if (arg2 >= 3) {
                    Log.d(TAG, "如果存在，从存储到表删除");

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                Log.d(TAG, "spinnerClassBtn 文本说明：" + arg0);
            }

        });
        tagTextView = phoneCallView.findViewById(R.id.id_tagTextView);
        tagTextView.setTextColor(Color.parseColor("#FF99FF"));
        ArrayAdapter<String> tagAdapter = null;
        // BASE_PRODUCT_USER_CURRVER must be non-null here because equals is called on it; the same
        // check picks the mode throughout the file.
        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")) {
            tagAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, commDefine.tagBeanNameInstList);
        } else {
            tagAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tagList);
        }
        tagTextView.setAdapter(tagAdapter);
        // The comma tokenizer lets several tags be typed, each completed on its own between
        // commas.
        tagTextView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        memoTextView = phoneCallView.findViewById(R.id.id_memoTextView);
        memoTextView.setText("");

        // With no key listener and the view disabled, the memo is read-only; only the relation
        // receiver fills it.
        memoTextView.setKeyListener(null);
        memoTextView.clearComposingText();
        memoTextView.setEnabled(false);

        if (!commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")) {
            memoTextView.setVisibility(View.GONE);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The later setMode wins. On API 11 and up the mode ends as MODE_IN_COMMUNICATION, until
        // the speaker setup further down sets it again.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); // 3
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL); // 2
        }
        audioManager.setSpeakerphoneOn(false);

        //挂断电话
        btnCallHandDownApp = phoneCallView.findViewById(R.id.tv_phone_hang_up);
        // On Android P and later this uses TelecomManager.endCall, and a denied permission shows
        // as a caught SecurityException. Earlier versions call endCall on TelephonyManager by
        // reflection. In both cases a failure is only logged, and the overlay stays until the IDLE
        // callback removes it.
        btnCallHandDownApp.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                if ( telecomManager != null) {
                    try {
                        telecomManager.endCall(); //REQUIRE API 28
                        Log.d(TAG, "(P)A9 以上挂断成功");
                    } catch (SecurityException e) {
                        Log.d(TAG, "(P)A9 以上挂断失败:" + e.toString());
                    }
                }
            } else {
                try {
                    Method method = commDefine.telephonyManager.getClass().getDeclaredMethod("endCall");
                    method.setAccessible(true);
                    method.invoke(commDefine.telephonyManager);
                    Log.d(TAG, "(P)A9 以下挂断完成");
                } catch (Exception ex) {
                    Log.d(TAG, "(P)A9 以下挂断失败");
                }
            }
        });

        //接听电话
        btnCallHandUpApp = phoneCallView.findViewById(R.id.tv_phone_pick_up);
        // The timer is shown and the answer button hidden before answering is tried, so they
        // change even if the attempt fails.
        btnCallHandUpApp.setOnClickListener(view -> {
            tvCallingTime.setVisibility(View.VISIBLE);
            btnCallHandUpApp.setVisibility(View.GONE);
            // From Android O, TelecomManager.acceptRingingCall answers. Below O, reflection
            // fetches the internal ITelephony object and calls answerRingingCall on it; a null
            // result or a missing method falls into the catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                if ( telecomManager != null) {
                    try {
                        telecomManager.acceptRingingCall(); //API 26 accept
                        Log.d(TAG, "(O)A8 以上接听成功");
                    } catch (SecurityException e) {
                        Log.d(TAG, "(O)A8 以上接听失败");
                    }
                }
            } else {
                try {
                    //利用反射，获取TelephonyManager内部的ITelephony接口
                    Method method = commDefine.telephonyManager.getClass().getDeclaredMethod("getITelephony");
                    method.setAccessible(true);
                    Object telephony = method.invoke(commDefine.telephonyManager);
                    telephony.getClass().getMethod("answerRingingCall").invoke(telephony);
                    Log.d(TAG, "(O)A8 以下接听完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "(O)A8 以下接听失败");
                }
            }
        });

        btnCallSpeakApp = phoneCallView.findViewById(R.id.tv_phone_speak);
        // The speaker button starts hidden.
        btnCallSpeakApp.setVisibility(View.GONE);
        // Runs after the mode set above, so once the overlay is built the audio mode is
        // MODE_IN_CALL with the speaker off.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);

        // Turning on sets MODE_NORMAL and the speaker. Turning off restores MODE_IN_COMMUNICATION,
        // or MODE_IN_CALL before Honeycomb, and the earpiece.
        btnCallSpeakApp.setOnClickListener(view -> {
            if (isSpeakes == false) {
                audioManager.setMode(AudioManager.MODE_NORMAL); // 0
                /// 打开外放
                audioManager.setSpeakerphoneOn(true);
                isSpeakes = true;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); // 3
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_CALL); // 2
                }
                audioManager.setSpeakerphoneOn(false);
                isSpeakes = false;
            }
        });

    }


    /**
     * Called on IDLE and in onDestroy; the hasShown check makes a second call harmless.
     */
    private void dismiss() {
        if (hasShown) {
            windowManager.removeView(phoneCallView);
            hasShown = false;
        }
    }

    /**
     * Fills the overlay for the current direction and edition. Contact details come through the
     * shared bean and the one-shot receivers below, not from this method's return.
     */
    private void updateUIDataInfor() {
        //localBroadcastManager相当于一个单例全局的参数
        commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(phoneCallView.getContext());
        // Shows the formatted number; the BASEMEMBER receiver may later replace it with the stored
        // contact's own phone string.
        tvCallNumber.setText(formatPhoneNumber(callNumber));
        int callIcon = -1;
        if (callType == PhoneCallService.CallType.CALL_IN) {
            callIcon = R.drawable.ic_phone_call_in;
            // The incoming path shows the answer button here, after initView has already shown the
            // hang-up button.
            btnCallHandUpApp.setVisibility(View.VISIBLE);
            if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")) {
                Log.d(TAG, "企业版，查询数据及数据");
                IntentFilter filter = new IntentFilter();
                filter.addAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER, filter);
                // Clearing the bean first keeps a previous caller's details off screen; if no
                // result arrives, the receiver shows the unknown placeholders.
                commDefine.ycrmBaseBeanInstCurrt = null;       //清除上一个客户，查询不到时显示未知
                // The enterprise incoming path only registers the receiver and starts the request.
                // This method sends no BASEMEMBER broadcast on this path.
                commHttp.getHttpMemberByPhone(callNumber);
            } else {
                Log.d(TAG, "呼入 免费或个人版，查询数据及数据");
                commDefine.ycrmBaseBeanInstCurrt = null;
                if (commDefine.ycrmBaseBeanInstCurrt == null) {
                    ///从手机存储库中查找来电
                    commDefine.ycrmBaseBeanInstCurrt = architeSysYcrm.getYcrmBeanByPhone(callNumber);
                    if (commDefine.ycrmBaseBeanInstCurrt != null) {
                        Log.d(TAG, "来电存在于手机存储库中: " + callNumber);
                    }
                } else {
                    Log.d(TAG, "呼入 来电已经存在于采集信息库中");
                }
                Log.d(TAG, "呼入 开始广播数据，准备更新界面。。。");
                IntentFilter filter = new IntentFilter();
                filter.addAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER, filter);
                Intent intent = new Intent();
                intent.setAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                // LocalBroadcastManager.sendBroadcast delivers asynchronously on the main thread,
                // so the receiver registered just above runs after this method returns.
                commDefine.localBroadcastManager.sendBroadcast(intent);
            }
        } else {
            callIcon = R.drawable.ic_phone_call_out;
            btnCallHandUpApp.setVisibility(View.GONE);
            if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")) {
                Log.d(TAG, "企业版，查询数据及数据");
                // The outgoing path relies on a bean set before the call; when none is set, this
                // return also skips setting the direction icon at the end.
                if (commDefine.ycrmBaseBeanInstCurrt == null) return;     //同免费版，无客户数据直接返回
                memberName.setText(commDefine.ycrmBaseBeanInstCurrt.getName());
                memberCompany.setText(commDefine.ycrmBaseBeanInstCurrt.getCompany());
                IntentFilter filterRalation = new IntentFilter();
                filterRalation.addAction(commDefine.BROADCAST_INTER_CALLUI_REALTION);
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_REALTION, filterRalation);
                // Enterprise outgoing calls skip the BASEMEMBER step: they fill the name and
                // company directly, then wait for relation data keyed by the contact's base id.
                commHttp.getHttpMemberBaseByEmployeeId(commDefine.ycrmBaseBeanInstCurrt.getBaseId());
            } else {
                Log.d(TAG, "呼出 免费或个人版，查询数据及显示");
                if (commDefine.ycrmBaseBeanInstCurrt == null) {
                    Log.d(TAG, "直接传 数据为空");
                    return;
                }
                memberName.setText(commDefine.ycrmBaseBeanInstCurrt.getName());
                memberCompany.setText(commDefine.ycrmBaseBeanInstCurrt.getCompany());
                Log.d(TAG, "呼出 开始广播数据，准备更新界面。。。");
                IntentFilter filter = new IntentFilter();
                filter.addAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER, filter);
                Intent intent = new Intent();
                intent.setAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                commDefine.localBroadcastManager.sendBroadcast(intent);
            }
        }
        // Puts the direction icon at the end of the number text; both branches that reach here
        // replace the initial -1.
        tvCallNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(callIcon), null);
    }

    /**
     * A one-shot receiver: it unregisters itself on its first matching broadcast, so each
     * registration in updateUIDataInfor handles exactly one result.
     */
    private BroadcastReceiver BROADCAST_INTER_CALLUI_BASEMEMBER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER)) {
                commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER);
                Log.d(TAG, "更新显示拔号UI界面的客户信息");
                if (commDefine.ycrmBaseBeanInstCurrt == null) {
                    Log.d(TAG, "空值默认显示");
                    memberName.setText("未知联系人");
                    memberCompany.setText("未知工作单位");
                    memoTextView.setVisibility(View.GONE);
                    tagTextView.setText("");
                    // With no contact, the spinner moves to position 4, the entry after the four
                    // levels.
                    spinnerClassBtn.setSelection(4);
                } else {
                    Log.d(TAG, "呼出呼入"
                            + " memberName: " + commDefine.ycrmBaseBeanInstCurrt.getName()
                            + ",memberCompany: " + commDefine.ycrmBaseBeanInstCurrt.getCompany()
                            + ",Level:" + commDefine.ycrmBaseBeanInstCurrt.getType()
                            + ",Number:" + commDefine.ycrmBaseBeanInstCurrt.getPhone()
                    );
                    memberName.setText(commDefine.ycrmBaseBeanInstCurrt.getName());
                    memberCompany.setText(commDefine.ycrmBaseBeanInstCurrt.getCompany());
                    memoTextView.setVisibility(View.GONE);
                    //customTag
                    tagTextView.setText(commDefine.ycrmBaseBeanInstCurrt.getTags());
                    tvCallNumber.setText(commDefine.ycrmBaseBeanInstCurrt.getPhone());
                    // Type letters A, B, C and D select positions 0 to 3; any other non-empty type
                    // leaves the spinner where it was.
                    if (commDefine.ycrmBaseBeanInstCurrt.getType() != null && !commDefine.ycrmBaseBeanInstCurrt.getType().equals("")) {
                        if (commDefine.ycrmBaseBeanInstCurrt.getType().equals("A")) {
                            spinnerClassBtn.setSelection(0);
                        }
                        if (commDefine.ycrmBaseBeanInstCurrt.getType().equals("B")) {
                            spinnerClassBtn.setSelection(1);
                        }
                        if (commDefine.ycrmBaseBeanInstCurrt.getType().equals("C")) {
                            spinnerClassBtn.setSelection(2);
                        }
                        if (commDefine.ycrmBaseBeanInstCurrt.getType().equals("D")) {
                            spinnerClassBtn.setSelection(3);
                        }
                    }
                    // In enterprise mode a found contact starts the relation lookup, so the memo,
                    // tags and level arrive in a second step.
                    if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")) {
                        IntentFilter filterRalation = new IntentFilter();
                        filterRalation.addAction(commDefine.BROADCAST_INTER_CALLUI_REALTION);
                        commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_REALTION, filterRalation);
                        commHttp.getHttpMemberBaseByEmployeeId(commDefine.ycrmBaseBeanInstCurrt.getBaseId());
                    }
                    Log.d(TAG, "呼出呼入显示完成");
                }
            }
        }
    };
    /**
     * Also one-shot. It replaces the tags and level shown from the base record with the relation's
     * values, and is the only place the memo is made visible.
     */
    private BroadcastReceiver BROADCAST_INTER_CALLUI_REALTION = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(commDefine.BROADCAST_INTER_CALLUI_REALTION)) {
                commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_CALLUI_REALTION);
                memoTextView.setText(commDefine.wxsdRelationBeanCurrt.getMemo());
                tagTextView.setText(commDefine.wxsdRelationBeanCurrt.getTags());
                // indexOf maps a level to its spinner position; for example, "C" gives 2.
                spinnerClassBtn.setSelection("ABCD".indexOf(commDefine.wxsdRelationBeanCurrt.getMemberBaseLevel()));
                memoTextView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Only an 11-character string is split 3-4-4, so "12345678901" becomes "123-4567-8901"; null,
     * empty and other lengths come back unchanged.
     */
    public static String formatPhoneNumber(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            StringBuilder sb = new StringBuilder();
            sb.append(phoneNum.substring(0, 3));
            sb.append("-");
            sb.append(phoneNum.substring(3, 7));
            sb.append("-");
            sb.append(phoneNum.substring(7));
            return sb.toString();
        }
        return phoneNum;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LISTEN_NONE detaches the shared listener so call-state callbacks stop after the service
        // ends; the overlay and the receivers waiting for a lookup go with it.
        commDefine.telephonyManager.listen(commDefine.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Removes the overlay if it is still attached when the service stops mid-call.
        dismiss();
        if (commDefine.localBroadcastManager != null) {
            // LocalBroadcastManager ignores a receiver that is not registered, so unregistering
            // both here is harmless even when neither is waiting.
            commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER);
            commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_CALLUI_REALTION);
        }
    }
    private void initData() {
        // Builds the same PhoneCallManager as initPhoneManager, from commDefine.CURR_CONTEXT_INST.
        phoneCallManager = new PhoneCallManager(commDefine.CURR_CONTEXT_INST);
    }

    /**
     * Sets the label and the buttons for the call direction, then attaches the overlay at most
     * once per call. An incoming call shows the hang-up button; an outgoing call hides the answer
     * button.
     */
    private void initView() {
        if (callType == PhoneCallService.CallType.CALL_IN) {
            tvCallNumberLabel.setText("来电号码");
            btnCallHandDownApp.setVisibility(View.VISIBLE);
        } else if (callType == PhoneCallService.CallType.CALL_OUT) {
            tvCallNumberLabel.setText("呼叫号码");
            btnCallHandUpApp.setVisibility(View.GONE);
        }
        if ( !hasShown) {
            windowManager.addView(phoneCallView, params);
            hasShown = true;
        }
    }

    private void initPhoneManager() {
        // Called first in onCreate, before the listener and the overlay are set up.
        phoneCallManager = new PhoneCallManager(commDefine.CURR_CONTEXT_INST);
    }
}
