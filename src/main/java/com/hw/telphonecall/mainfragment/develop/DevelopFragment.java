/*
 * Shows a list of members held in the shared static list commDefine.ycrmBaseBeanInstList and fills
 * it through HTTP requests started by buttons. Each fetch button empties the list, registers local
 * broadcast receivers and sends a request. When the matching broadcast arrives, the list receiver
 * binds a new adapter over the shared list. A Timer started in onResume refreshes an idle-time
 * label every 500 ms, measured from beingTime, which another broadcast can reset. onDestroyView
 * cancels the timer and unregisters both receivers.
 */
package com.hw.telphonecall.mainfragment.develop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.hw.telphonecall.databinding.FragmentDevelopBinding;
import com.hw.telphonecall.mainfragment.ycrmMemberInforAdapter;
import com.xuexiang.xutil.XUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DevelopFragment extends Fragment {

    private final String TAG = "主业务页---拓客页";

    private FragmentDevelopBinding binding;

    private ListView adapterListView;
    private ycrmMemberInforAdapter ycrmMemberInforAdapterInst;
    private TextView taskInfor = null;

    private View rootView;

    /**
     * Start of the idle period in epoch milliseconds. It stays null until the first onResume and
     * is reset whenever the update-time broadcast arrives.
     */
    private Long beingTime;
    /**
     * Overwritten on every timer tick with the current time.
     */
    private Long endTime;
    private TextView idleTimeText = null;
    /**
     * One Timer per created view: onCreateView builds it, onResume schedules on it, and stopTimer
     * cancels it.
     */
    private Timer onGoingCallTimer;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        DevelopViewModel developViewModel =
                new ViewModelProvider(this).get(DevelopViewModel.class);

        binding = FragmentDevelopBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        rootView = binding.getRoot().findViewById(R.id.rootView);

        // With zero or one SIM type listed, dual-SIM handling is off. Otherwise the stored card
        // choice is read, with 0 when unset, and the current card index restarts at 0.
        if(commDefine.dualSimTypes.length<=1)
        {
            commDefine.dualSimState = false;
        }else{
            commDefine.dualSimState = true;
            commDefine.dualSimModel = getActivity().getSharedPreferences("hwSecure", Context.MODE_PRIVATE).getInt("useCardModel", 0);
            commDefine.dualSimCurrt = 0;
        }
        taskInfor = rootView.findViewById(R.id.taskInfor);


        // 当前会员列表-获取
        Button btn_member = rootView.findViewById(R.id.pullDataBtn);
        btn_member.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The shared list is emptied before the request, so the receiver redraws only the
                // new result (the adapter is told at once). Each click registers the receivers
                // anew, once each, before the request; the view's end releases them.
                commDefine.ycrmBaseBeanInstList.clear();
                ycrmMemberInforAdapterInst.notifyDataSetChanged();

                // 消息回调接收器
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(root.getContext()); //获取实例
                // 创建intentFilter对象
                IntentFilter intentFilter = new IntentFilter();
                // 添加action
                intentFilter.addAction(commDefine.BROADCAST_INTER_FRAGMENT_DEVELOP);
                // 注册广播接收者
                commDefine.localBroadcastManager.unregisterReceiver(RECEIVER_INTER_FRAGMENT_DEVELOP);
                // Unregistering first means repeated clicks never stack duplicate registrations of
                // the same receiver.
                commDefine.localBroadcastManager.registerReceiver(RECEIVER_INTER_FRAGMENT_DEVELOP, intentFilter);

                // 添加action
                intentFilter.addAction(commDefine.BROADCAST_COM_UPDATETIME);
                // 注册广播接收者
                commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_COM_UPDATETIME);
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_COM_UPDATETIME, intentFilter);
                // The result is not returned here; the list receiver picks it up from the
                // broadcast.
                commHttp.getHttpBaseMemberByEmployee(1, 50);
            }
        });

        // 清空数据
        Button btn_empty = rootView.findViewById(R.id.tempDataBtn);
        btn_empty.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Only clears the list and rebinds an empty adapter plus blank task text. It
                // registers no receiver and sends no request.
                commDefine.ycrmBaseBeanInstList.clear();
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);	    //数据适配器绑定
                rootView.requestLayout();
                taskInfor.setText("");
            }
        });

        // 获取关联会员
        Button followupBtn = rootView.findViewById(R.id.followupBtn);
        followupBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Same flow as the member-list button, but only the list receiver is registered,
                // so idle time is not reset by this fetch.
                commDefine.ycrmBaseBeanInstList.clear();
                ycrmMemberInforAdapterInst.notifyDataSetChanged();

                // 消息回调接收器
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(root.getContext()); //获取实例
                // 创建intentFilter对象
                IntentFilter intentFilter = new IntentFilter();
                // 添加action
                intentFilter.addAction(commDefine.BROADCAST_INTER_FRAGMENT_DEVELOP);
                // 注册广播接收者
                commDefine.localBroadcastManager.unregisterReceiver(RECEIVER_INTER_FRAGMENT_DEVELOP);
                commDefine.localBroadcastManager.registerReceiver(RECEIVER_INTER_FRAGMENT_DEVELOP, intentFilter);
                commHttp.getHttpRelationBaseMemberBy(1, 50);
            }
        });

        // 获取关联会员-按照跟进日期
        Button followupDateBtn = rootView.findViewById(R.id.followupDateBtn);
        followupDateBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                commDefine.ycrmBaseBeanInstList.clear();
                ycrmMemberInforAdapterInst.notifyDataSetChanged();

                // 消息回调接收器
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(root.getContext()); //获取实例
                // 创建intentFilter对象
                IntentFilter intentFilter = new IntentFilter();
                // 添加action
                intentFilter.addAction(commDefine.BROADCAST_INTER_FRAGMENT_DEVELOP);
                // 注册广播接收者
                commDefine.localBroadcastManager.unregisterReceiver(RECEIVER_INTER_FRAGMENT_DEVELOP);
                commDefine.localBroadcastManager.registerReceiver(RECEIVER_INTER_FRAGMENT_DEVELOP, intentFilter);
                commHttp.getHttpRelationEventTimeBaseMemberBy(1, 50);
            }
        });

        // The adapter wraps the shared list itself, so clearing or filling that list changes what
        // this view shows.
        adapterListView = root.findViewById(R.id.listView);
        ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
        adapterListView.setAdapter(ycrmMemberInforAdapterInst);	    //数据适配器绑定
        adapterListView.setOnItemClickListener(new DevelopFragment.ItemClickListener());  	//绑定监听器

        // 休息时间
        idleTimeText = root.findViewById(R.id.idleTime);
        // A new Timer is needed each time the view is built, because onDestroyView cancels the
        // previous one and a cancelled Timer cannot schedule again.
        onGoingCallTimer = new Timer();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        stopTimer();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(RECEIVER_INTER_FRAGMENT_DEVELOP);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(BROADCAST_COM_UPDATETIME);
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.d(TAG, "onStart");
    }

    public void onRestart(){
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebinding on resume makes the list match any change made to the shared list while the
        // fragment was paused.
        ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
        adapterListView.setAdapter(ycrmMemberInforAdapterInst);	    //数据适配器绑定
        Log.d(TAG, "onResume");

        // The idle clock is only started here when unset, so pausing and resuming does not restart
        // it.
        if(beingTime==null)
        {
            beingTime = new Date().getTime();
        }

        // 启动定时器，更新休息时间
        onGoingCallTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // TimerTask runs on the Timer's own thread, so the label update is handed to the
                // UI thread.
                XUtil.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        idleTimeText.setText("休息:"+getIdleTimeToMins());
                    }
                });
            }
        }, 0, 500);

    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    Handler getBaseMemberTimeHandler = new Handler();
    /**
     * While the shared list is null, it reposts itself every 500 ms. Once the list exists, it
     * binds a new adapter over it and stops.
     */
    Runnable runnableByGetBaseMember = new Runnable()
    {
        @Override
        public void run()
        {
            if(commDefine.ycrmBaseBeanInstList!=null)
            {
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);	    //数据适配器绑定
            }else{
                getBaseMemberTimeHandler.postDelayed(runnableByGetBaseMember, 500);
            }
        }
    };

    // 回调接收器 - 获取会员信息后刷新列表
    private BroadcastReceiver RECEIVER_INTER_FRAGMENT_DEVELOP = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new adapter is bound over the shared list and a layout pass is requested, so the
            // view shows whatever the request stored there.
            if(intent.getAction().equals(commDefine.BROADCAST_INTER_FRAGMENT_DEVELOP)){
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);	    //数据适配器绑定
                rootView.requestLayout();
            }
        }
    };

    // 回调接收器 - 对象更新时间
    private BroadcastReceiver BROADCAST_COM_UPDATETIME = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(commDefine.BROADCAST_COM_UPDATETIME)){

                beingTime = new Date().getTime();
            }
        }
    };


    /* 清单点击监听器 */
    public class ItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the shared list directly, matching the adapter that wraps that same
            // list.
            Log.d(TAG, commDefine.ycrmBaseBeanInstList.get(position).getName());
        }
    }



    /**
     * Whole seconds since beingTime are split into minutes and seconds. For example, 125 000 ms
     * gives between=125, minute=2, second=5 and the text "02:05".
     */
    private String getIdleTimeToMins() {
        endTime = new Date().getTime();
        Long between = (endTime - beingTime) / 1000;// 得到两者相差的秒数
        Long minute = between/60;
        Long second = between%60;

        // Only values below 10 get a leading zero, and minutes are not capped, so 6000 s gives
        // "100:00".
        return (minute<10?("0"+minute):minute) + ":" + (second<10?("0"+second):second);
    }

    // 停止计时器
    private void stopTimer(){
        // The Timer only exists after onCreateView, hence the null check.
        if(onGoingCallTimer!=null) {
            onGoingCallTimer.cancel();
        }
    }
}
