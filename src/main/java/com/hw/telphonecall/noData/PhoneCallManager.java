/*
 * Controls the current phone call and the call audio route, and counts call log entries within a
 * time window. The active Call sits in a static field that PhoneCallService sets when a call is
 * added and clears when it is removed. Every instance's answer, disconnect, hold and unhold
 * therefore act on that one shared call, and they do nothing while it is null. Each instance takes
 * its own AudioManager from the context given to the constructor, and the audio methods do nothing
 * or return false without it. The static getCallLogByDate queries the system call log and returns
 * per-category counts as strings.
 */
package com.hw.telphonecall.noData;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PhoneCallManager {
    private static final String TAG = "电话管理器";
    /**
     * Shared by all instances and written by the in-call service; destroy on any one instance
     * clears it for every instance.
     */
    public static Call call;
    /**
     * Null when the constructor gets a null context, or after destroy; openSpeaker and
     * isSpeakerphoneOn check for this.
     */
    private AudioManager audioManager;
    private Context context;

    public static void onCanAddCallChanged(Boolean canAddCall) {

    }

    public PhoneCallManager(Context context) {
        this.context = context;
        Log.d(TAG, "PhoneCallManager 初始化");
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 接听来电
     */
    public void answer() {
        // Answers audio-only, then routes sound to the earpiece through openSpeaker(false), which
        // also raises the call volume to its maximum.
        Log.d(TAG, "answer 准备通话");
        if (call != null) {
            //VideoProfile.STATE_AUDIO_ONLY：音频
            //VideoProfile.STATE_BIDIRECTIONAL；视频
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
            //切换为听筒
            openSpeaker(false);
            Log.d(TAG, "answer 通话中");
        }
    }

    /**
     * 挂断电话
     */
    public void disconnect() {
        Log.d(TAG, "disconnect 准备挂断");
        if (call != null) {
            call.disconnect();
            Log.d(TAG, "disconnect 通话挂断 完成");

        }
    }

    /**
     * 保留通话，不挂断
     */
    public void hold() {
        if (call != null) {
            call.hold();
        }
    }

    /**
     * 取消保留，将置于保留中的通话恢复
     */
    public void unHold() {
        if (call != null) {
            call.unhold();
        }
    }

    /**
     * 喇叭开关
     *
     * @param isSpeak :true 喇叭模式  false 听筒模式
     */
    public void openSpeaker(Boolean isSpeak) {
        // Without an AudioManager the route is left as it is; a null isSpeak would throw on
        // unboxing at the next check.
        if (audioManager == null) {
            return;
        }
        // Speaker: normal mode, speakerphone on, call volume at half the maximum by integer
        // division, e.g. max 7 gives 3. Earpiece: in-call mode, speakerphone off, full volume,
        // with the system volume UI shown.
        if (isSpeak) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            int streamVoiceCallMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamVoiceCallMax / 2, 0);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL
                    , audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.FLAG_SHOW_UI);
        }
    }


    public boolean isSpeakerphoneOn() {
        if (audioManager != null) {
            return audioManager.isSpeakerphoneOn();
        }
        return false;
    }

    /**
     * Also nulls the static call, so no instance can control a call until the service publishes a
     * new one.
     */
    public void destroy() {
        call = null;
        context = null;
        audioManager = null;
    }

    /**
     * 根据日期拿通话日志
     *
     * @param context   上下文对象
     * @param startTime 开始日期时间
     * @param endTime   结束日期时间
     * @throws ParseException 日期转换异常
     */
    public static Map<String, String> getCallLogByDate(Context context, String startTime, String endTime) throws ParseException {

        // The five counters always end up in the map under fixed keys, each "0" when the cursor is
        // null or no rows match.
        Map<String, String> map = new HashMap();
        Integer OUTGOING_greater_Num = 0;
        Integer OUTGOING_hangUp_Num = 0;
        Integer OUTGOING_lessthan_Num = 0;
        Integer INCOMING_Incoming_Num = 0;
        Integer INCOMING_MISSED_Num = 0;
        // 获取ContentResolver
        ContentResolver contentResolver = context.getContentResolver();
        // 定义要查询的通话记录字段
        String[] projection = {CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION};

        // 将日期转换为毫秒时间戳
        Calendar startDateTimeCal = Calendar.getInstance();
        // Both bounds use the pattern yyyy-MM-dd HH:mm:ss in the default time zone; text that does
        // not match from its start throws ParseException out of this method.
        startDateTimeCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime));
        long startDateTimeMillis = startDateTimeCal.getTimeInMillis();

        Calendar endDateTimeCal = Calendar.getInstance();
        endDateTimeCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime));
        long endDateTimeMillis = endDateTimeCal.getTimeInMillis();

        // 定义查询条件
        String selection = Calls.DATE + " BETWEEN ? AND ?";
        // BETWEEN includes both ends, so a call logged at exactly endTime is counted; the bounds
        // are passed as epoch-millisecond strings.
        String[] selectionArgs = {String.valueOf(startDateTimeMillis), String.valueOf(endDateTimeMillis)};
        // 按照时间升序排序
        String order = Calls.DATE + " ASC ";
        Log.d(TAG, startTime + "," + endTime);
        // 执行查询
        Cursor cursor = contentResolver.query(Calls.CONTENT_URI, projection, selection, selectionArgs, order);
        // Used only for the printed line, in the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (cursor != null) {
            // 遍历查询结果
            while (cursor.moveToNext()) {
                // 获取电话号码
                String phoneNumber = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                // 获取通话时间
                Date callDate = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex(Calls.DATE))));
                String formattedDate = dateFormat.format(callDate);
                // 获取通话类型
                int callType = cursor.getInt(cursor.getColumnIndex(Calls.TYPE));

                // Any call type other than incoming, outgoing or missed keeps the label "Unknown"
                // and adds to no counter.
                String callTypeStr = "Unknown";
                Log.d(TAG, callType + "," + endTime);
                switch (callType) {
                    case Calls.INCOMING_TYPE:
                        callTypeStr = "Incoming";
                        INCOMING_Incoming_Num = INCOMING_Incoming_Num + 1;
                        break;
                    case Calls.OUTGOING_TYPE:
                        callTypeStr = "Outgoing";

                        //获取通话时长
                        long callDuration = cursor.getLong(cursor.getColumnIndex(Calls.DURATION));
                        // Outgoing calls are split by duration in seconds: 0 counts as not
                        // connected, 1 to 9 as short, 10 or more as long; durations 0, 5 and 10
                        // add one each to hangUp, lessthan and greater.
                        if (callDuration == 0) {//0：未接通、
                            OUTGOING_hangUp_Num = OUTGOING_hangUp_Num + 1;

                        } else if (callDuration < 10) {//"-"：10秒钟以内、
                            OUTGOING_lessthan_Num = OUTGOING_lessthan_Num + 1;

                        } else {//"+"：>10秒钟
                            OUTGOING_greater_Num = OUTGOING_greater_Num + 1;

                        }
                        break;
                    // Missed calls are counted apart from answered incoming ones, which go to
                    // INCOMING_Incoming_Num.
                    case Calls.MISSED_TYPE:
                        INCOMING_MISSED_Num = INCOMING_MISSED_Num + 1;
                        callTypeStr = "Missed";
                        break;
                }

                // 在这里只是简单地打印出电话号码和通话类型
                System.out.println("Number: " + phoneNumber + ", Date: " + formattedDate + ", Type: " + callTypeStr);
            }
            // 关闭cursor
            cursor.close();

        }
        // Counters become strings, so callers parse them back if they need numbers.
        map.put("OUTGOING_hangUp_Num", OUTGOING_hangUp_Num.toString());
        map.put("OUTGOING_lessthan_Num", OUTGOING_lessthan_Num.toString());
        map.put("OUTGOING_greater_Num", OUTGOING_greater_Num.toString());
        map.put("INCOMING_Incoming_Num", INCOMING_Incoming_Num.toString());
        map.put("INCOMING_MISSED_Num", INCOMING_MISSED_Num.toString());
        Log.d(TAG, map.toString());
        return map;
    }

}
