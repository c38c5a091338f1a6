/*
 * Lets the user pick a reporting period with a button, computes start and end strings for it and
 * asks commHttp for the call report; the answer comes back as a local broadcast. Each click
 * registers the receiver on the shared commDefine.localBroadcastManager before starting the
 * request, and the receiver unregisters itself once it handles the reply, so one registration
 * serves one request. The reply intent carries no result. The outcome is read from shared fields
 * in commDefine: the success flag, the report list and the error message.
 */
package com.hw.telphonecall.mainfragment.aboutme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class dayreportActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = "拓客日报 查询页";

    private dayReportAdapter dayReportAdapterInst;

    private ListView adapterListView;

    private Button weekPreDayBtn = null;
    private Button yesDayBtn = null;
    private Button toDayBtn = null;
    private Button weekDayBtn = null;
    private Button monthDayBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_dayreport);

        adapterListView = findViewById(R.id.listView);
        //上一周
        weekPreDayBtn = findViewById(R.id.weekPreDayBtn);
        weekPreDayBtn.setOnClickListener(this);

        //昨天
        yesDayBtn = findViewById(R.id.yesDayBtn);
        yesDayBtn.setOnClickListener(this);

        //今日
        toDayBtn = findViewById(R.id.toDayBtn);
        toDayBtn.setOnClickListener(this);

        //本周
        weekDayBtn = findViewById(R.id.weekDayBtn);
        weekDayBtn.setOnClickListener(this);

        //本月
        monthDayBtn = findViewById(R.id.monthDayBtn);
        monthDayBtn.setOnClickListener(this);
    }


    /**
     * Handles the reply to a report request: success comes from commDefine.MESSAGE_BASE_FLAGE,
     * rows from commDefine.tokerReportBeanInstList and error text from
     * commDefine.MESSAGE_BASE_MESSAGE, all set before the broadcast is sent.
     */
    private BroadcastReceiver BROADCAST_INTER_ABOUT_DAYREPORTLIST = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String message = intent.getStringExtra("msg");
            if (action.equals(commDefine.BROADCAST_INTER_ABOUT_DAYREPORTLIST))//日报列表
            {
                if (commDefine.MESSAGE_BASE_FLAGE) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "查询成功", Toast.LENGTH_SHORT).show();
                    // The adapter wraps the shared list itself, so the rows are whatever that list
                    // holds when this broadcast arrives.
                    dayReportAdapterInst = new dayReportAdapter(commDefine.tokerReportBeanInstList, getApplicationContext());
                    adapterListView.setAdapter(dayReportAdapterInst);
                    // Resetting the flag means the next reply counts as a failure unless the flag
                    // is set true again before it is sent.
                    commDefine.MESSAGE_BASE_FLAGE = false;
                } else {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, commDefine.MESSAGE_BASE_MESSAGE, Toast.LENGTH_SHORT).show();
                    // On failure the list view is emptied so rows from an earlier period are not
                    // left on screen.
                    adapterListView.setAdapter(null);
                }

                // Pairs with the registration made on each click, so one registration is consumed
                // by one reply.
                commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_ABOUT_DAYREPORTLIST);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // One-element arrays act as mutable holders; each branch fills both before passing them to
        // the request.
        final String[] startDate = {null};
        final String[] endDate = {null};

        Date inputData = new Date();
        // Kept in the shared field because the receiver unregisters through it;
        // LocalBroadcastManager.getInstance returns one instance per process, so this is the same
        // manager each time.
        commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(commDefine.BROADCAST_INTER_ABOUT_DAYREPORTLIST);

        // Registered before the request is made so a fast reply cannot arrive with no receiver
        // listening.
        commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_ABOUT_DAYREPORTLIST, intentFilter);

        switch (view.getId()) {
            case R.id.weekPreDayBtn: {
                //前一个星期的 员工日报
                String[] dateStrs = EB_DateTime.getLastWeekPeriod(inputData, "yyyy-MM-dd ");
                // Elements 0 and 1 of the returned array are the two ends of the previous week,
                // each passed to the matching start or end string helper.
                startDate[0] = EB_DateTime.getDateStartString(dateStrs[0]);
                endDate[0] = EB_DateTime.getDateEndString(dateStrs[1]);

                commHttp.getHttpCallreportByEmployeeId(startDate[0], endDate[0], "上周");

                break;
            }
            case R.id.yesDayBtn: {
                // Both bounds come from the same day string, so the range covers yesterday only.
                Date lastDate = EB_DateTime.dayAdd(inputData, -1);
                //昨天的 员工日报
                startDate[0] = EB_DateTime.getDateStartString(new SimpleDateFormat("yyyy-MM-dd").format(lastDate));
                endDate[0] = EB_DateTime.getDateEndString(new SimpleDateFormat("yyyy-MM-dd").format(lastDate));

                commHttp.getHttpCallreportByEmployeeId(startDate[0], endDate[0], "昨日");

                break;
            }
            case R.id.toDayBtn: {
                //今天的 员工日报
                startDate[0] = EB_DateTime.getDateStartString(new SimpleDateFormat("yyyy-MM-dd").format(inputData));
                endDate[0] = EB_DateTime.getDateEndString(new SimpleDateFormat("yyyy-MM-dd").format(inputData));

                commHttp.getHttpCallreportByEmployeeId(startDate[0], endDate[0], "今天");

                break;
            }
            case R.id.weekDayBtn: {
                //本周一至今天的 员工日报
                startDate[0] = EB_DateTime.getDateStartString(EB_DateTime.getThisWeekMonday("yyyy-MM-dd"));
                endDate[0] = EB_DateTime.getDateEndString(new SimpleDateFormat("yyyy-MM-dd").format(inputData));
                commHttp.getHttpCallreportByEmployeeId(startDate[0], endDate[0], "本周");
                break;
            }
            case R.id.monthDayBtn: {
                //本月第一天至今天的 员工日报
                startDate[0] = EB_DateTime.getDateStartString(EB_DateTime.getFirstDayByMonth());
                endDate[0] = EB_DateTime.getDateEndString(new SimpleDateFormat("yyyy-MM-dd").format(inputData));

                commHttp.getHttpCallreportByEmployeeId(startDate[0], endDate[0], "本月");
                break;
            }
            // Clicks from any other view still register the receiver above but send no request.
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
