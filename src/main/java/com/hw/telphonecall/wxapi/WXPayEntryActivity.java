/*
 * Shows the outcome of a WeChat payment and, once the server confirms it, saves the paid
 * membership. When the WeChat SDK delivers a successful pay response, getDescAction registers the
 * local broadcast receiver and fires two server queries keyed by commDefine.payResultOrderSn. The
 * receiver waits until both result beans in commDefine are filled, then shows them in the text
 * views and unregisters itself. Leaving through the button, the back key or a permission result
 * goes to setVerState. It stores the membership from commDefine.mbpsOrderBeanCurr, both in
 * PropertiesUtil and in commDefine.userRegistBeanInst, only when the displayed state text marks a
 * completed payment.
 */
package com.hw.telphonecall.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Matched in onRequestPermissionsResult; a result with any other request code is ignored.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 3;
    private final String TAG = "微信支付回调页,支付宝共享";
    private IWXAPI api;
    private TextView proMemo = null;
    private TextView       state = null;
    private TextView   menoyOrder = null;
    private TextView      payMode = null;
    private TextView   payOrderId = null;
    private TextView   buyOrderId = null;
    private TextView    timeOrder = null;
    private TextView     regPhone = null;
    private TextView       limite = null;
    private Button   enterBackBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_over_pay);

        // handleIntent can call onResp during onCreate, before the views below are looked up;
        // getDescAction reads no views, so this order holds.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        proMemo      = (TextView) findViewById(R.id.proMemo);
        state        = (TextView) findViewById(R.id.state);
        menoyOrder   = (TextView) findViewById(R.id.menoyOrder);
        payMode      = (TextView) findViewById(R.id.payMode);
        payOrderId   = (TextView) findViewById(R.id.payOrderId);
        buyOrderId   = (TextView) findViewById(R.id.buyOrderId);
        timeOrder    = (TextView) findViewById(R.id.timeOrder);
        regPhone     = (TextView) findViewById(R.id.regPhone);
        limite       = (TextView) findViewById(R.id.limite);
        enterBackBtn = (Button)   findViewById(R.id.enterBackBtn);

        // 返回事件
        enterBackBtn .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state view holds its layout text until the receiver fills it, so a press
                // while it still reads the pending text repeats the server queries instead of
                // leaving.
                if (state.getText().equals("暂未完成")) {
                    getDescAction();
                } else {
                    setVerState();
                }
            }});

    }

    private void getDescAction() {
        // The receiver shows its toasts through CURR_CONTEXT_INST, and setVerState passes it to
        // PropertiesUtil, so it must point at this activity before any result arrives.
        commDefine.CURR_CONTEXT_INST = WXPayEntryActivity.this;
        commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(commDefine.BROADCAST_PAYMENT_RESULT);
        // Unregistering a receiver that is not registered has no effect in LocalBroadcastManager,
        // so this is harmless on the first call.
        commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_PAYMENT_RESULT);     //只保留一个注册
        commDefine.localBroadcastManager.registerReceiver(BROADCAST_PAYMENT_RESULT, intentFilter);

        // Both beans are cleared so the receiver's null check waits for answers to these queries
        // rather than using leftovers from an earlier order.
        commDefine.payResultBeanCurrt = null;
        commDefine.mbpsOrderBeanCurr = null;
        commHttp.getHttpPayMbpsDesc(commDefine.payResultOrderSn);
        commHttp.getHttpPayDesc(commDefine.payResultOrderSn);
    }

    private void setVerState(){
        Log.d(TAG,"--- 微 信 支 付 重 置 到 个 人 版 并 返 到 主 页 ---");
        if (commDefine.mbpsOrderBeanCurr == null || !state.getText().toString().equals("正常完成")) {     //仅服务器答复已支付的订单写入个人版，否则直接关闭
            finish();
            return;
        }

        // The same begin time, end time, phone and "sS" state are written here and into
        // userRegistBeanInst below, so the stored record and the in-memory user agree.
        PropertiesUtil.setArchiteByApp(commDefine.CURR_CONTEXT_INST, "hwArchite",
                "prodLibAicall", "AiCall",
                "BASE_PRODUCT_USER_PERSON", "",
                commDefine.mbpsOrderBeanCurr.getMembershipPhone(), "sS",
                commDefine.mbpsOrderBeanCurr.getBeginTime(),
                commDefine.mbpsOrderBeanCurr.getEndTime());

        commDefine.    BASE_PRODUCT_USER_CURRVER = "BASE_PRODUCT_USER_PERSON";
        commDefine.userRegistBeanInst.setVbegin(commDefine.mbpsOrderBeanCurr.getBeginTime());
        commDefine.userRegistBeanInst.setVend(commDefine.mbpsOrderBeanCurr.getEndTime());
        commDefine.userRegistBeanInst.setSubver("BASE_PRODUCT_USER_PERSON");
        commDefine.userRegistBeanInst.setState("sS");
        commDefine.userRegistBeanInst.setPhone(commDefine.mbpsOrderBeanCurr.getMembershipPhone());
        finish();
    }


    @Override
    public void onDestroy() {
        // On success the receiver has already unregistered itself; this covers the case where the
        // activity closes while the queries are still pending.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(BROADCAST_PAYMENT_RESULT);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG,"--- 微 信 软 键 返 到 主 页 ---");
        // Back never closes the screen on its own: setVerState decides whether to store the
        // membership first, and it always finishes.
        setVerState();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG,"onReq= " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG,"onResp= " + resp.errCode);
        // Only pay responses are handled. An errCode of 0 starts the server queries; -1 and -2
        // leave the screen as laid out.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d(TAG,"微信支付动作完成,错误代码= " + resp.errCode);
            if (resp.errCode == 0) {
                getDescAction();
            } else if(resp.errCode == -1) {
                // 不做处理
            } else if(resp.errCode == -2) {
                Log.d(TAG,"用户取消,您可以稍后支付= " + resp.errCode);
            }
        }
    }

    /**
     * Fires once for each query answer. The first of the two answers finds one bean still null and
     * returns, so the views fill only on the second.
     */
    private BroadcastReceiver BROADCAST_PAYMENT_RESULT = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("msg");

            if(action.equals(commDefine.BROADCAST_PAYMENT_RESULT)) {
                // MESSAGE_BASE_FLAGE is false when a query failed, and its message is shown
                // instead. It is cleared after a full display, and the receiver is unregistered,
                // so one order's results are shown once.
                if(commDefine.MESSAGE_BASE_FLAGE) {
                    if(commDefine.payResultBeanCurrt == null || commDefine.mbpsOrderBeanCurr == null) return;     //等待两个查询都返回
                    Toast.makeText(commDefine.CURR_CONTEXT_INST,"支付结果查询成功",Toast.LENGTH_SHORT).show();
                    commDefine.MESSAGE_BASE_FLAGE = false;

                    commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_PAYMENT_RESULT);

                    proMemo     .setText(commDefine.payResultBeanCurrt.getProMemo());
                    state       .setText(commDefine.payResultBeanCurrt.getState());

                    // The amount gets a currency suffix; the validity range below is built as
                    // begin time, a separator, then end time.
                    menoyOrder  .setText(commDefine.payResultBeanCurrt.getMenoyOrder() + " 元");
                    payMode     .setText(commDefine.payResultBeanCurrt.getPayMode());
                    payOrderId  .setText(commDefine.payResultBeanCurrt.getPayOrderId());
                    buyOrderId  .setText(commDefine.payResultBeanCurrt.getBuyOrderId());
                    timeOrder   .setText(commDefine.payResultBeanCurrt.getTimeOrder());
                    regPhone    .setText(commDefine.mbpsOrderBeanCurr.getMembershipPhone());
                    limite      .setText(commDefine.mbpsOrderBeanCurr.getBeginTime() + " 至 " + commDefine.mbpsOrderBeanCurr.getEndTime());

                } else {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST,commDefine.MESSAGE_BASE_MESSAGE,Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // --- 动 态 权 限 --------------------------------------------------------------------
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults, as when the request is cancelled, takes the else branch
                // and still runs setVerState. Only an explicit denial closes the screen without
                // storing anything.
                if (grantResults.length  > 0
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                } else {
                    setVerState();
                }
                break;
        }
    }



}
