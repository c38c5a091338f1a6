/*
 * Runs the in-call screen as a full-screen overlay window that sits over other apps, and fills it
 * with the caller's customer record. The telecom system binds the service as an InCallService,
 * which hands each new Call to the static PhoneCallManager.call so the answer and hang-up buttons
 * can act on it. A PhoneStateListener drives the screen: RINGING and OFFHOOK add the overlay and
 * start a customer lookup, and IDLE removes it. The lookup comes from the phone store or from an
 * HTTP request, and its result reaches the views through one-shot local broadcast receivers.
 * Shared state lives in static commDefine fields (telephony manager, listener, broadcast manager,
 * current customer and relation beans) that the receivers read when they fire.
 */
package com.hw.telphonecall.noData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.InCallService;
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


/**
 * As an InCallService, the telecom framework binds it only while the app holds the default phone
 * role, and onCreate runs once per binding.
 */
public class CallsListenerService extends InCallService {
    private final String TAG = "监听服务 CallListenerService By A10+";
    /**
     * 通话界面窗口管理类
     */
    private WindowManager windowManager;

    /**
     * 通话界面窗口管理时的参数管理对象
     */
    private WindowManager.LayoutParams params;
    /**
     * 是否已经显示
     */
    private boolean hasShown;

    /**
     * Label above the number; initView switches its text between the incoming and outgoing
     * wording.
     */
    private TextView tvCallNumberLabel;
    /**
     * 通话号码
     */
    private TextView tvCallNumber;
    /**
     * 通话时长
     */
    private TextView tvCallingTime;
    /**
     * 来电之后显示的接听按钮
     */
    private TextView btnCallHandUpApp;
    /**
     * 呼叫时，显示时的挂机按钮
     */
    private TextView btnCallHandDownApp;
    /**
     * Looked up only when neither music nor speakerphone is active while the layout is built;
     * otherwise it stays null.
     */
    private TextView btnCallSpeakApp;

    /**
     * Speaker toggle state read and flipped by the speaker button; initPhoneCallLayout resets it
     * to false.
     */
    private boolean isSpeakes=false;

    /**
     * 通话界面的控件整体放置在次布局中
     */
    private View phoneCallView;

    /**
     * Overwritten on every phone state change, IDLE included, so it holds the number from the most
     * recent callback.
     */
    private String callNumber;
    /**
     * RINGING sets CALL_IN. OFFHOOK sets CALL_OUT unless the ringing overlay is already showing.
     * initView and updateUIDataInfor both branch on this value.
     */
    private CallType callType;
    /**
     * Static and rebuilt in each onCreate; the answer and hang-up click handlers call through it.
     */
    private static PhoneCallManager phoneCallManager;
    private AudioManager audioManager;
    private Spinner spinnerClassBtn;
    private MultiAutoCompleteTextView tagTextView;
    private MultiAutoCompleteTextView memoTextView;

    /**
     * Fixed tag suggestions used by the tag field when the edition is not the enterprise one.
     */
    private String[] tagList = {"微信已加","公积金","已婚","离婚"};
    private TextView memberName;
    private TextView memberCompany;
    public enum CallType {
        CALL_IN,
        CALL_OUT,
    }
    /**
     * Created with the service and released in onDestroy, and also in its completion listener if
     * one was set.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();


    /**
     * The phone manager is created first so the button handlers have it. The state listener is
     * registered before the layout exists, but its handlers use the views, window and params that
     * initPhoneCallLayout sets.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG  , "A10+ Call state InCallService onCreate ");
        this.initPhoneManager();
        this.initPhoneStateListener();  // 初始化 通话状态
        this.initPhoneCallLayout();     // 初始化 呼叫界面的布局
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener, the overlay, the receivers waiting for a lookup and the player go with the
        // service.
        commDefine.telephonyManager.listen(commDefine.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        this.dismiss();
        if (commDefine.localBroadcastManager != null) {
            // Both receivers are unregistered whether or not a lookup is still waiting for its
            // reply.
            commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER);
            commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_CALLUI_REALTION);
        }
        this.mediaPlayer.release();
    }

    /**
     * Returns the framework binder unchanged, which is what lets telecom call onCallAdded and
     * onCallRemoved.
     */
    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("A10+ Call InCallService 被绑定");
        return super.onBind(intent);
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        Log.d(TAG, "A10+ Call added: " + call.toString());
        // Only the most recently added call is kept. A second call replaces the first here, and
        // removing that call clears the field.
        PhoneCallManager.call = call;
        // The callback only logs state changes; the overlay is driven by the PhoneStateListener
        // instead.
        call.registerCallback(mCallCallback);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        Log.d(TAG, "A10+ Call removed: ");
        call.unregisterCallback(mCallCallback);
        // The field is cleared only if it still points at this call, so removing an older call
        // keeps the newer current one.
        if (PhoneCallManager.call == call) {
            PhoneCallManager.call = null;
        }
    }
    /**
     * 创建电话状态监听器
     */
    private void initPhoneStateListener() {
        // Kept in commDefine so onDestroy can stop the same listener instance with LISTEN_NONE.
        commDefine.phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                callNumber = incomingNumber;

                switch (state) {


                    // UPDATETIME goes out only once updateUIDataInfor has obtained the broadcast
                    // manager; the overlay is then removed.
                    case TelephonyManager.CALL_STATE_IDLE: // 待机，即无电话时
                        Log.d(TAG, "A10+ 待机，即无电话时，挂断时触发");
                        if(commDefine.localBroadcastManager!=null) {
                            Intent intent  = new Intent();
                            intent.setAction(commDefine.BROADCAST_COM_UPDATETIME);
                            commDefine.localBroadcastManager.sendBroadcast(intent);
                        }
                        CallsListenerService.this.dismiss();
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // 摘机，接听或拨出电话时触发
                        Log.d(TAG,"A10+ 摘机，接听或拨出电话时触发");
                        // OFFHOOK also follows RINGING when an incoming call is answered: while the
                        // ringing overlay shows, its number, labels and details stay.
                        if (callType == CallType.CALL_IN && hasShown) {
                            btnCallHandUpApp.setVisibility(View.GONE);
                            break;
                        }
                        // Example: an outgoing call goes IDLE to OFFHOOK with no overlay shown, so
                        // it lands here and the screen opens in CALL_OUT form.
                        callType = CallType.CALL_OUT;
                        CallsListenerService.this.initView();
                        CallsListenerService.this.updateUIDataInfor();
                        break;

                    case TelephonyManager.CALL_STATE_RINGING:
                        // 响铃，来电时触发
                        Log.d(TAG, "A10+ 响铃，来电时触发.来电："+incomingNumber);

                        // Ringing always starts a new incoming view; an overlay already showing is
                        // reused, because initView adds it only once.
                        callType = CallType.CALL_IN;
                        CallsListenerService.this.initView();
                        CallsListenerService.this.updateUIDataInfor();
                        break;
                }
            }
        };

        // Stored in commDefine so onDestroy can unregister through it.
        commDefine.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (commDefine.telephonyManager != null) {
            // LISTEN_CALL_STATE delivers onCallStateChanged for each idle, ringing and off-hook
            // transition.
            commDefine.telephonyManager.listen(commDefine.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            Log.d(TAG,"A10+ telephonyManager 初始化了 监听 成功");
        } else {
            Log.d(TAG,"A10+ telephonyManager 为空，无监听 失败");
        }
    }


    /**
     * Sets the label and button visibility for the current callType. The overlay is added only if
     * hasShown is false, because adding the same view a second time would fail.
     */
    private void initView() {
        if (this.callType == CallsListenerService.CallType.CALL_IN) {
            tvCallNumberLabel.setText("来电号码");
            btnCallHandDownApp.setVisibility(View.VISIBLE);
        } else if (this.callType == CallsListenerService.CallType.CALL_OUT) {
            tvCallNumberLabel.setText("呼叫号码");
            btnCallHandUpApp.setVisibility(View.GONE);
        }
        // hasShown is the only record of whether the overlay is attached; dismiss clears it when
        // the view is removed.
        if (!hasShown) {
            windowManager.addView(phoneCallView, params);
            hasShown = true;
        }
    }

    /***更新通话日期以及号码信息*/
    private void updateUIDataInfor() {
        // The broadcast manager is first obtained here, so the IDLE broadcast and the unregister
        // calls in onDestroy do nothing until a call has reached this method.
        commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(phoneCallView.getContext());
        tvCallNumber.setText(formatPhoneNumber(this.callNumber));
        int drawableId;
        if (this.callType == CallsListenerService.CallType.CALL_IN) {
            drawableId = R.drawable.ic_phone_call_in;
            btnCallHandUpApp.setVisibility(View.VISIBLE);

            // In the enterprise edition an incoming number is looked up over HTTP; the other
            // editions read the local phone store.
            if(commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")){
                Log.d(TAG,"A10+ 企业版，查询数据及数据");
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                // The receiver is registered before the current record is cleared and the request
                // starts. A null record when it fires shows the unknown placeholders.
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER,intentFilter);
                commDefine.ycrmBaseBeanInstCurrt = null;       //清除上一个客户，查询不到时显示未知
                commHttp.getHttpMemberByPhone(this.callNumber);     //企业版，需要查询数库获取内容。
            } else {

                Log.d(TAG, "A10+ 呼入 免费或个人版，查询数据及数据");
                // A record already held for this number is reused as is; otherwise the phone store
                // is queried, so the lead of an earlier call is not shown.
                if (commDefine.ycrmBaseBeanInstCurrt == null || !this.callNumber.equals(commDefine.ycrmBaseBeanInstCurrt.getPhone())) {

                    commDefine.ycrmBaseBeanInstCurrt = architeSysYcrm.getYcrmBeanByPhone(this.callNumber);  //按号码查询
                    if (commDefine.ycrmBaseBeanInstCurrt != null) {
                        Log.d(TAG, "A10+ 来电存在于手机存储库中: "+this.callNumber);
                    } else {
                        Log.d(TAG, "A10+ 来电 不存在于手机存储库中: "+this.callNumber);
                    }
                } else {
                    Log.d(TAG, "A10+ 呼入 来电已经存在于采集信息库中");
                }


                Log.d(TAG, "A10+ 呼入 开始广播数据，准备更新界面。。。");
                // The receiver is registered before the broadcast below is sent, or nothing would
                // pick the broadcast up.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER,intentFilter);   //查询关联数据

                Intent intent = new Intent();
                intent.setAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                // LocalBroadcastManager.sendBroadcast delivers on the main looper later, so the
                // receiver fills the views after this method returns.
                commDefine.localBroadcastManager.sendBroadcast(intent);             //广播更新数据，直接显示在UI界面
            }
        } else {
            // Outgoing calls use whatever record commDefine.ycrmBaseBeanInstCurrt already holds;
            // the number is not looked up here.
            drawableId = R.drawable.ic_phone_call_out;
            btnCallHandUpApp.setVisibility(View.GONE);

            if(commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")){
                Log.d(TAG, "A10+ 企业版，查询数据及数据");
                // This early return also skips the icon step at the end of the method.
                if(commDefine.ycrmBaseBeanInstCurrt == null) return;     //同免费版，无客户数据直接返回
                memberName.setText(commDefine.ycrmBaseBeanInstCurrt.getName());
                memberCompany.setText(commDefine.ycrmBaseBeanInstCurrt.getCompany());
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(commDefine.BROADCAST_INTER_CALLUI_REALTION);
                // The relation receiver is registered before the request by the record's base id,
                // and it fills memo, tags and level.
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_REALTION,intentFilter);
                commHttp.getHttpMemberBaseByEmployeeId(commDefine.ycrmBaseBeanInstCurrt.getBaseId());

            } else {

                Log.d(TAG, "A10+ 呼出 免费或个人版，查询数据及显示");
                if(commDefine.ycrmBaseBeanInstCurrt == null){
                    Log.d(TAG, "直接传 数据为空");
                    // This also returns before the call-out icon is set below.
                    return;
                } else {
                    memberName.setText(commDefine.ycrmBaseBeanInstCurrt.getName());
                    memberCompany.setText(commDefine.ycrmBaseBeanInstCurrt.getCompany());
                }

                Log.d(TAG, "A10+ 呼出 开始广播数据，准备更新界面。。。");
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER,intentFilter);   //查询关联数据

                Intent intent = new Intent();
                intent.setAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                commDefine.localBroadcastManager.sendBroadcast(intent);             //广播更新数据，直接显示在UI界面

            }
        }
        // The icon goes in the right-hand compound slot of the number view.
        tvCallNumber.setCompoundDrawablesWithIntrinsicBounds(null,null,
                getResources().getDrawable(drawableId),null);
    }

    /**
     * 初始化通话界面
     */
    private void initPhoneCallLayout() {
        // Builds the overlay view, its window params and the button handlers once per service
        // instance; initView only attaches the result.
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Width is fixed to the display width read now, while height follows the parent.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER;
        params.width = screenWidth;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.format = PixelFormat.TRANSLUCENT;       // 设置图片格式，效果为背景透明
        // 动态设置 mType
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY replaced TYPE_PHONE for apps from Android O, and showing it
            // needs the draw-over-other-apps permission.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }  //安卓版本兼容
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;   //不可聚焦

        // From KitKat on, the flag set is replaced to add translucent status and navigation bars;
        // FULLSCREEN, LAYOUT_IN_SCREEN and NOT_FOCUSABLE stay in both sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            params.flags = 0
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        // The root consumes BACK key-down events so the key cannot close the call screen; every
        // other key follows the normal dispatch.
        FrameLayout rootFrameLayout = new FrameLayout(this){
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {    // 屏蔽返回键
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };

        // 把通话界面布局添加到根 FrameLayout 中
        this.phoneCallView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_call_ui, rootFrameLayout);
        this.tvCallNumber = phoneCallView.findViewById(R.id.tv_call_number);
        this.tvCallNumberLabel = phoneCallView.findViewById(R.id.tv_call_number_label);
        this.tvCallingTime = phoneCallView.findViewById(R.id.tv_phone_calling_time);
        this.memberName =  phoneCallView.findViewById(R.id.memberName);

        this.memberCompany =  phoneCallView.findViewById(R.id.memberCompany);

        this.spinnerClassBtn = phoneCallView.findViewById(R.id.spinnerClassBtn);
        // Positions 0 to 3 are the levels A to D set by the receivers, and 4 is the value used for
        // an unknown caller; a pick at 3 or above is only logged.
        spinnerClassBtn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //下拉item被选中
                //i指的是在数组中的位置，view指的是当前选中项的view

                if(i>=3){
                    Log.d(TAG, "A10+ 如果存在，从存储到表删除");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                Log.d(TAG, "A10+ spinnerClassBtn 文本说明："+adapterView);
            }
        });
        this.tagTextView = phoneCallView.findViewById(R.id.id_tagTextView);
        ArrayAdapter<String> tagAdapter;
        // The tag source is chosen once, when the layout is built: enterprise tags from
        // commDefine, otherwise the fixed tagList.
        if(commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")){
             tagAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, commDefine.tagBeanNameInstList);
        } else {
             tagAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tagList);
        }
        this.tagTextView.setAdapter(tagAdapter);
        // CommaTokenizer completes the text after the last comma and adds ", ", so several tags
        // can be entered in the field.
        this.tagTextView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        this.memoTextView = phoneCallView.findViewById(R.id.id_memoTextView);
        this.memoTextView.setText("");
        // With no key listener and disabled, the memo is display-only; the relation receiver fills
        // it and makes it visible.
        this.memoTextView.setKeyListener(null); // 设置EditText 不可编辑
        this.memoTextView.clearComposingText();
        this.memoTextView.setEnabled(false);

        // Outside the enterprise edition the memo stays hidden, and the base-member receiver hides
        // it again on every call.
        if(!commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")){
            this.memoTextView.setVisibility(View.GONE);      //不显示 备注信息框 ,备注信息只存在于企业版
        }

        this.btnCallHandDownApp=  phoneCallView.findViewById(R.id.tv_phone_hang_up);  //通话中，挂机按钮
        // A SecurityException from disconnect is caught and logged so a refused hang-up does not
        // crash the click handler.
        this.btnCallHandDownApp.setOnClickListener(v -> {
            /*   disconnect call 挂机*/
            try {
                phoneCallManager.disconnect();
            } catch (SecurityException s) {
                Log.d(TAG, "A10 以上挂断失败:" + s.toString());
            }
        });

        // The audio mode is set once, when the service is created, not for each call.
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 调整到通话模式   指定当前音频模式为通话
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        audioManager.setSpeakerphoneOn(false);      //是否使用扬声器模式

        isSpeakes=false;
        // The speaker button and the player's completion listener are set up only when neither
        // music nor speakerphone is active at this point.
        if(audioManager.isMusicActive()){

            Log.d(TAG, "音频焦点 已经被 isMusicActive 占用");

        }else if(audioManager.isSpeakerphoneOn()){

            Log.d(TAG, "音频焦点 已经被 isSpeakerphoneOn 占用");

        }else {

            this.btnCallSpeakApp = phoneCallView.findViewById(R.id.tv_phone_speak);    //通话中扬声器（免提） 切换按钮
            this.btnCallSpeakApp.setVisibility(View.GONE); //通话时，屏蔽扬声器切换按钮

            this.btnCallSpeakApp.setOnClickListener(v -> {

                // Example: the first tap sets MODE_NORMAL with the speaker on and isSpeakes true;
                // the second tap restores the communication mode with the earpiece and isSpeakes
                // false.
                if(!isSpeakes){

                    Log.d(TAG, "喇叭播放模式");
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                    isSpeakes=true;

                } else {

                    Log.d(TAG, "听筒播放模式");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }else {
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                    audioManager.setSpeakerphoneOn(false);
                    isSpeakes=false;
                }

            });

            // When playback completes, the player is released and audio focus is given up;
            // onDestroy releases it again.
            this.mediaPlayer.setOnCompletionListener(mp -> {
                mediaPlayer.release();
                audioManager.abandonAudioFocus(null);
            });
        }


        // ------------------------------------------------------接听按钮处理------------------------------------------------------
        this.btnCallHandUpApp = phoneCallView.findViewById(R.id.tv_phone_pick_up);   //来电接听按钮

        // The timer is shown and the answer button hidden before answer is attempted, so they stay
        // that way even if answer throws.
        this.btnCallHandUpApp.setOnClickListener(v -> {

            /*  answer call 接听 并进行通话时计时处理*/
            tvCallingTime.setVisibility(View.VISIBLE);
            btnCallHandUpApp.setVisibility(View.GONE);
            try {
                phoneCallManager.answer();

            } catch (SecurityException s) {
                Log.d(TAG, "A10+ 以上接听失败" + s.toString());
            }
        });
        // ------------------------------------------------------接听按钮处理结束------------------------------------------------------


    }

    /**
     * Removes the overlay only while it is attached, so IDLE with no overlay and onDestroy both
     * pass through with no effect.
     */
    private void dismiss() {
        if (hasShown) {
            windowManager.removeView(phoneCallView);
            hasShown = false;
        }
    }


    /**
     * 初始化对A10以上的电话管理操作
     * */
    private void initPhoneManager() {
        // Built from commDefine.CURR_CONTEXT_INST rather than from this service.
        phoneCallManager = new PhoneCallManager(commDefine.CURR_CONTEXT_INST);
    }


    /**
     * Only logs; the numbers beside the cases are the platform's Call state constants.
     */
    private Call.Callback mCallCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            Log.d(TAG, "A10+ Call state changed: " + state);
            switch (state) {
                case Call.STATE_RINGING: // 2
                    Log.d(TAG, "A10+ 来电响铃");
                    break;
                case Call.STATE_DIALING: // 1
                    Log.d(TAG, "A10+ 正在拨号");
                    break;
                case Call.STATE_ACTIVE: // 4
                    Log.d(TAG, "A10+ 通话接通");
                    break;
                case Call.STATE_DISCONNECTED: // 7
                    Log.d(TAG, "A10+ 通话结束");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 格式化显示的电话号码
     *
     * @param phoneNum
     * @return
     */
    public static String formatPhoneNumber(String phoneNum) {
        // Only an 11-character string is split 3-4-4, for example "12345678901" becomes
        // "123-4567-8901". Any other length, an empty string or null is returned as given.
        String formatPhoneNum;
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            formatPhoneNum = phoneNum.substring(0, 3) + "-"
                    + phoneNum.substring(3, 7) + "-" + phoneNum.substring(7);
        } else {
            formatPhoneNum = phoneNum;
        }
        return formatPhoneNum;
    }

    /**
     * One-shot handler for the enterprise relation reply. It unregisters itself first so each
     * registration is handled once, then fills memo, tags and level from
     * commDefine.wxsdRelationBeanCurrt.
     */
    private BroadcastReceiver BROADCAST_INTER_CALLUI_REALTION = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals(commDefine.BROADCAST_INTER_CALLUI_REALTION)){
                commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_CALLUI_REALTION);
                CallsListenerService.this.memoTextView.setText(commDefine.wxsdRelationBeanCurrt.getMemo());
                CallsListenerService.this.tagTextView.setText(commDefine.wxsdRelationBeanCurrt.getTags());
                // The level letter's index in "ABCD" becomes the spinner position, for example "C"
                // gives 2.
                CallsListenerService.this.spinnerClassBtn.setSelection("ABCD".indexOf(commDefine.wxsdRelationBeanCurrt.getMemberBaseLevel()));
                CallsListenerService.this.memoTextView.setVisibility(View.VISIBLE);
                return;
            }

        }
    };

    /**
     * One-shot handler for the customer record. It unregisters itself first, then fills the views
     * from commDefine.ycrmBaseBeanInstCurrt or shows the unknown placeholders when that is null.
     */
    private BroadcastReceiver BROADCAST_INTER_CALLUI_BASEMEMBER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER)){
                commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_CALLUI_BASEMEMBER);

                Log.d(TAG, "A10+ 更新显示拔号UI界面的客户信息");
                if(commDefine.ycrmBaseBeanInstCurrt != null) {
                    Log.d(TAG, "呼出呼入 memberName: " + commDefine.ycrmBaseBeanInstCurrt.getName()+",memberCompany: "+commDefine.ycrmBaseBeanInstCurrt.getCompany()+",Level:"+commDefine.ycrmBaseBeanInstCurrt.getType()+",Number:"+commDefine.ycrmBaseBeanInstCurrt.getPhone());

                    memberName.setText(commDefine.ycrmBaseBeanInstCurrt.getName());
                    memberCompany.setText(commDefine.ycrmBaseBeanInstCurrt.getCompany());
                    memoTextView.setVisibility(View.GONE);
                    tagTextView.setText(commDefine.ycrmBaseBeanInstCurrt.getTags());
                    // Replaces the formatted number with the phone value exactly as stored in the
                    // record.
                    tvCallNumber.setText(commDefine.ycrmBaseBeanInstCurrt.getPhone());


                    // Levels A to D map to positions 0 to 3. An empty, null or other value leaves
                    // the spinner where it was.
                    String level =  commDefine.ycrmBaseBeanInstCurrt.getType();
                    if(level!=null && !level.equals("")){
                        if(level.equals("A")){
                            spinnerClassBtn.setSelection(0);
                        }
                        if(level.equals("B")){
                            spinnerClassBtn.setSelection(1);
                        }
                        if(level.equals("C")){
                            spinnerClassBtn.setSelection(2);
                        }
                        if(level.equals("D")){
                            spinnerClassBtn.setSelection(3);
                        }
                    }

                    // In the enterprise edition the record's base id starts the relation request,
                    // with its receiver registered before the request is sent.
                    if(commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")){
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(commDefine.BROADCAST_INTER_CALLUI_REALTION);
                        commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_CALLUI_REALTION,intentFilter);
                        commHttp.getHttpMemberBaseByEmployeeId(commDefine.ycrmBaseBeanInstCurrt.getBaseId());
                    }
                    Log.d(TAG,"A10+ 呼出呼入显示完成");
                    return;
                } else {
                    Log.d(TAG,"空值默认显示");
                    memberName.setText("未知联系人");
                    memberCompany.setText("未知工作单位");
                    memoTextView.setVisibility(View.GONE);
                    tagTextView.setText("");
                    // Position 4 is the entry after the four levels, used for an unknown caller.
                    spinnerClassBtn.setSelection(4);
                    return;
                }

            }
        }
    };


}
