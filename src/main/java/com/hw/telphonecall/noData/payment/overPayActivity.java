/*
 * Shows the result of one payment order and, once it is confirmed, saves the purchased membership
 * locally. Each time the screen resumes, getDescAction clears the two shared result fields in
 * commDefine, re-registers the local receiver and starts two queries keyed by payResultOrderSn.
 * The receiver draws the views only after both fields are filled, then stops listening. Leaving
 * the screen by the button or by back goes through setVerState, which uses the displayed state
 * text to decide whether to write the order's phone and validity period before finishing.
 */
package com.hw.telphonecall.noData.payment;

import static com.hw.telphonecall.comm.commDefine.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.hwarchitelib.comm.PropertiesUtil;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;

public class overPayActivity extends AppCompatActivity {

    private final String TAG="支付宝 完成页";

    private TextView proMemo      =null;
    private TextView state        =null;
    private TextView menoyOrder   =null;
    private TextView payMode      =null;
    private TextView payOrderId   =null;
    private TextView buyOrderId   =null;
    private TextView timeOrder    =null;
    private TextView regPhone     =null;
    private TextView limite       =null;

    private Button enterBackBtn=null;

    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }  ;
        setContentView(R.layout.activity_over_pay);


        proMemo = (TextView) findViewById(R.id.proMemo);
        state   = (TextView) findViewById(R.id.state);
        menoyOrder   = (TextView) findViewById(R.id.menoyOrder);
        payMode   = (TextView) findViewById(R.id.payMode);
        payOrderId   = (TextView) findViewById(R.id.payOrderId);
        buyOrderId   = (TextView) findViewById(R.id.buyOrderId);
        timeOrder   = (TextView) findViewById(R.id.timeOrder);
        regPhone   = (TextView) findViewById(R.id.regPhone);
        limite   = (TextView) findViewById(R.id.limite);


        //当前  APP 的 context 变量
        CURR_CONTEXT_INST=this;

        enterBackBtn = (Button) findViewById(R.id.enterBackBtn);
        enterBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state text is the switch: while it still reads "暂未完成" the button re-queries
                // the order and the page stays open; any other text commits or simply closes
                // through setVerState.
                if(state.getText().equals("暂未完成"))  getDescAction();
                else setVerState();
            }
        });


    }

    //=================================================================
    //刷新查询支付结果  信的  完整读取
    //=================================================================
    private void getDescAction(){

        // Both onResume and the unfinished-order button call this, so it can run many times on one
        // page, and each call must leave exactly one live registration.
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(commDefine.BROADCAST_PAYMENT_RESULT);
        localBroadcastManager.unregisterReceiver(BROADCAST_PAYMENT_RESULT);     //只保留一个注册
        localBroadcastManager.registerReceiver(BROADCAST_PAYMENT_RESULT, intentFilter);

        // Clearing both fields first means results from an earlier refresh cannot satisfy the
        // receiver's both-present check; it waits for the answers to this round of queries.
        payResultBeanCurrt = null;
        mbpsOrderBeanCurr = null;
        // The two queries run for the same order, and the receiver does not depend on which one
        // answers first.
        commHttp.getHttpPayMbpsDesc(payResultOrderSn);
        commHttp.getHttpPayDesc(payResultOrderSn);

    }
    //=================================================================
    //月包支付结果查询
    //=================================================================
    private BroadcastReceiver BROADCAST_PAYMENT_RESULT = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("msg");

            switch (action){

                //支付结果查询回参
                case commDefine.BROADCAST_PAYMENT_RESULT:
                    if(MESSAGE_BASE_FLAGE){
                        // The first broadcast usually finds one field still null and is ignored
                        // without touching the flag, so the broadcast that completes the pair
                        // still passes the flag check.
                        if(payResultBeanCurrt == null || mbpsOrderBeanCurr == null) break;     //等待两个查询都返回
                        Toast.makeText(CURR_CONTEXT_INST, "支付结果查询成功", Toast.LENGTH_SHORT).show();

                        // Clearing the flag consumes this result so the same data is not treated
                        // as a new success.
                        MESSAGE_BASE_FLAGE=false;

                        // Stopping here leaves the drawn result fixed until the next getDescAction
                        // registers again.
                        localBroadcastManager.unregisterReceiver(BROADCAST_PAYMENT_RESULT);

                        //====================payResultBeanCurrt===商品
                        proMemo.setText(payResultBeanCurrt.getProMemo());
                        // This text is what the button handler and setVerState later compare
                        // against "暂未完成" and "正常完成".
                        state.setText(payResultBeanCurrt.getState());
                        menoyOrder.setText(payResultBeanCurrt.getMenoyOrder() +" 元" );
                        payMode.setText(payResultBeanCurrt.getPayMode());
                        payOrderId.setText(payResultBeanCurrt.getPayOrderId());
                        buyOrderId.setText(payResultBeanCurrt.getBuyOrderId());
                        timeOrder.setText(payResultBeanCurrt.getTimeOrder());

                        //=============================mbpsOrderBeanCurr==套餐=========================

                        regPhone.setText(mbpsOrderBeanCurr.getMembershipPhone());
                        // The validity period is shown as "begin 至 end", taken straight from the
                        // package order's two time strings.
                        limite.setText(mbpsOrderBeanCurr.getBeginTime() +" 至 "+ mbpsOrderBeanCurr.getEndTime());

                    }else{
                        // When the flag is not set, the shared message text is shown instead and
                        // the views keep their previous contents.
                        Toast.makeText(CURR_CONTEXT_INST, MESSAGE_BASE_MESSAGE, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    //=================================================================
    //按套餐订单更新本地会员版本信息并关闭页面
    //=================================================================
    private void setVerState(){
        // For example, a state still reading "暂未完成", or a package order that never arrived, closes
        // the page and writes nothing.
        if (mbpsOrderBeanCurr == null || !state.getText().toString().equals("正常完成")) {     //仅服务器答复已支付的订单写入个人版，否则直接关闭
            finish();
            return;
        }

        //更新本地数据
        PropertiesUtil.setArchiteByApp(CURR_CONTEXT_INST,
                "hwArchite",
                "prodLibAicall",
                "AiCall",
                "BASE_PRODUCT_USER_PERSON",
                "",
                mbpsOrderBeanCurr.getMembershipPhone(),
                "sS",
                mbpsOrderBeanCurr.getBeginTime(),
                mbpsOrderBeanCurr.getEndTime());



        // The saved record and the in-memory user bean both take the BASE_PRODUCT_USER_PERSON
        // version, state "sS", the order's phone and its begin and end times, so the running
        // session matches what was persisted.
        BASE_PRODUCT_USER_CURRVER="BASE_PRODUCT_USER_PERSON";

        //====================================================
        userRegistBeanInst.setVbegin(mbpsOrderBeanCurr.getBeginTime());
        userRegistBeanInst.setVend(mbpsOrderBeanCurr.getEndTime());
        userRegistBeanInst.setSubver("BASE_PRODUCT_USER_PERSON");
        userRegistBeanInst.setState("sS");
        userRegistBeanInst.setPhone(mbpsOrderBeanCurr.getMembershipPhone());

        // The page closes whether the membership was written or not; both paths end in finish.
        finish();

    }

    @Override
    public void onDestroy() {
        // This also covers leaving before both query results arrive, when the receiver is still
        // registered.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(BROADCAST_PAYMENT_RESULT);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; setVerState always calls finish, so back both saves a
        // completed order and closes the page.
        Log.d(TAG, "--- 支 付 宝  软 键 返 到 主 页 ---");
        //====================================================
        setVerState();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The order is queried again every time the page becomes visible, including the first time
        // it is shown.
        getDescAction();
    }

}
