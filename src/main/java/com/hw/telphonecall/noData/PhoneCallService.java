/*
 * An InCallService that the telecom system notifies as calls are added and removed. For each added
 * call it picks the audio route, registers a state callback and publishes the call to
 * PhoneCallManager.call for the UI controls. It opens the call screen for ringing and connecting
 * calls. On removal it unregisters the callback and clears the shared reference only if it still
 * points at that call.
 */
package com.hw.telphonecall.noData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.util.Log;

import com.hw.telphonecall.CallUiActivity;

public class PhoneCallService extends InCallService {

    private static final String TAG = "界面服务层";
    /**
     * Stays null unless registerHeadsetReceiver runs; onDestroy unregisters it only when it was
     * set.
     */
    private BroadcastReceiver headsetReceiver = null;
    /**
     * 拨号数据
     */
    public static enum CallType{
        /**
         * 拨入
         */
        CALL_IN,
        /**
         * 拨出
         */
        CALL_OUT
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The route is chosen once as the call arrives: the wired headset if one is plugged in,
        // otherwise the speaker.
        if(audioManager.isWiredHeadsetOn()){ //有线耳机
            setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET);
        }else { //扬声器
            setAudioRoute(CallAudioState.ROUTE_SPEAKER);
        }

        call.registerCallback(callback);
        // Overwrites any earlier call, so with a second call PhoneCallManager controls the newest
        // one.
        PhoneCallManager.call = call;

        // Ringing means incoming and connecting means outgoing; calls in any other state get no
        // type and open no screen.
        CallType type = null;
        if (call.getState() == Call.STATE_RINGING){ //拨入
            type = CallType.CALL_IN;
        }else if(call.getState() == Call.STATE_CONNECTING){ //拨出
            type = CallType.CALL_OUT;
        }
        if (type != null){
            // Passes the handle without its scheme, e.g. "tel:123" gives "123".
            // A withheld number comes with no handle and shows none.
            Uri handle = call.getDetails().getHandle();
            CallUiActivity.actionStart(this, handle == null ? null : handle.getSchemeSpecificPart(), type);
        }
    }

    /**
     * Only logs transitions; it changes no shared state.
     */
    private final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            Log.d(TAG, "InCallService state:" + String.valueOf(state));
            switch (state) {
                //接通
                case Call.STATE_ACTIVE:
                    Log.d(TAG, "InCallService STATE_ACTIVE 通话中");
                    break;
                //挂断
                case Call.STATE_DISCONNECTED:
                    Log.d(TAG, "InCallService STATE_ACTIVE 通话结束");
                    break;
            }
        }
    };

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        Log.d(TAG, "onCallRemoved");
        call.unregisterCallback(callback);
        // Clears the shared reference only when it is the call removed; a waiting call stays.
        if (PhoneCallManager.call == call) {
            PhoneCallManager.call = null;
        }
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        Log.d(TAG, "onCallAudioStateChanged, audioState == " + audioState);
    }

    /**
     * 有线耳机插入或拔出监听
     */
    private void registerHeadsetReceiver() {
        // Plug events switch the route live: a state extra of 0 selects the speaker and 1 the
        // wired headset, while any other value or a missing extra leaves it unchanged.
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d(TAG, "registerHeadsetReceiver, action == " + action);
                if (action.equals(Intent.ACTION_HEADSET_PLUG)){ //有线耳机插拔
                    if (intent.hasExtra("state")){
                        if (intent.getIntExtra("state", 0) == 0){
                            Log.d(TAG, "headset not connected");
                            setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                        }else if (intent.getIntExtra("state", 0) == 1){
                            Log.d(TAG, "headset connected");
                            setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Guarded because the receiver exists only if it was registered.
        if (headsetReceiver != null){
            unregisterReceiver(headsetReceiver);
        }
        super.onDestroy();
    }
}
