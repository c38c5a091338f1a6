/*
 * Runs the package purchase screen: it asks the server for the package list, lets the user pick
 * one, and starts a WeChat or Alipay payment for it. Each server answer arrives as a local
 * broadcast, and the receivers read the outcome from shared fields in commDefine
 * (MESSAGE_BASE_FLAGE, MESSAGE_BASE_MESSAGE and packageBeanInstList). A pay button checks the
 * selection, phone number and amount, registers the payment receiver, and then posts the order
 * request. Payment steps are handed to mHandler. On the main thread, it either sends the WeChat
 * request or reads the Alipay result, and it records commDefine.payResultOrderSn for the result
 * screen.
 */
package com.hw.telphonecall.noData.payment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.hw.hwarchitelib.comm.PropertiesUtil;
import com.hw.hwarchitelib.utils.EB_StrUtils;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.hw.telphonecall.hsData.packageBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class appPayActivity extends AppCompatActivity {
    private final String TAG = "支付页";
    /**
     * These are the two message codes that mHandler switches on. WEIX_PAY_FLAG has the same value
     * as the storage request code, but one is a Message.what and the other a permission request
     * code, so the two are never compared with each other.
     */
    private static final int ALI_PAY_FLAG = 1;
    private static final int WEIX_PAY_FLAG = 2;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 2;
    /**
     * regToWx creates this anew on each onResume of a non-person build. It is used by the WeChat
     * branch of the payment receiver and by mHandler.
     */
    private IWXAPI wxPayApi;
    private TextView currPackName = null;
    EditText currPhoneNum = null;
    private RecyclerView adapterListView;
    private payPackAdapter payPackAdapterInst;
    /**
     * The item click listener sets packageId and packageName together from the tapped package. The
     * pay buttons treat a null packageName as "nothing picked".
     */
    private String packageId;
    private String packageName;
    private Integer moneyInt;
    /**
     * Holds the price as BigDecimal.toString(), so a price of 68.00 gives "68.00". It is sent
     * unchanged in the order request.
     */
    private String money;
    /**
     * A new order number is made from the phone number on each pay button press. The WeChat path
     * copies it to commDefine.payResultOrderSn, while the Alipay path uses the number from the
     * Alipay response instead.
     */
    private String out_trade_no;
    /**
     * Receives both payment-start actions, but only the action registered by the pressed button
     * arrives. MESSAGE_BASE_FLAGE true means MESSAGE_BASE_MESSAGE holds the order data; false
     * means it holds the text to show. The receiver is unregistered on every answer (the flag is
     * also reset on success), so a repeated broadcast cannot start the payment again; onDestroy
     * unregisters it when the screen closes before the answer.
     */
    private BroadcastReceiver BROADCAST_PAYMENT_SUCCESS = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新界面或进行其他操作
            String action = intent.getAction();
            if (action.equals(commDefine.BROADCAST_PAYMENT_ZFB_SUCCESS)) {
                if (commDefine.MESSAGE_BASE_FLAGE == true) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "支付正常发起", Toast.LENGTH_SHORT).show();
                    commDefine.MESSAGE_BASE_FLAGE = false;
                    commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_PAYMENT_SUCCESS);

                    // The shared field is copied to a final local, so the worker thread uses the
                    // order data as it was when this broadcast arrived, even if the field changes
                    // later.
                    final String orderInfo = commDefine.MESSAGE_BASE_MESSAGE;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(appPayActivity.this);
                            // payV2 blocks until the user finishes in Alipay and returns a result
                            // map; passing true lets Alipay show its loading view.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = ALI_PAY_FLAG;
                            msg.obj = result;
                            // The result is passed to mHandler so that the parsing and the
                            // follow-up broadcast run on the main thread.
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_PAYMENT_SUCCESS);
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, commDefine.MESSAGE_BASE_MESSAGE, Toast.LENGTH_SHORT).show();
                }
            }
            if (action.equals(commDefine.BROADCAST_PAYMENT_WX_SUCCESS)) {
                if (commDefine.MESSAGE_BASE_FLAGE == true) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "支付正常发起", Toast.LENGTH_SHORT).show();
                    commDefine.MESSAGE_BASE_FLAGE = false;
                    commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_PAYMENT_SUCCESS);
                    // If WeChat is not installed or registration fails, nothing is sent to
                    // mHandler, so the user sees only the toast above.
                    boolean isPaySupported = wxPayApi.isWXAppInstalled() && wxPayApi.registerApp("WX_APP_ID_PLACEHOLDER");
                    if (isPaySupported) {
                        Message msg = new Message();
                        msg.what = WEIX_PAY_FLAG;
                        msg.obj = null;
                        // obj stays null because the payment fields are read from
                        // commDefine.wxPayReustlBeanCurr when the message is handled.
                        mHandler.sendMessage(msg);
                    }
                } else {
                    commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_PAYMENT_SUCCESS);
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, commDefine.MESSAGE_BASE_MESSAGE, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Receives the package list answer. Unlike the payment receiver, it stays registered after a
     * failure text, and onPause removes it in that case.
     */
    private BroadcastReceiver BROADCAST_SPGS_MCH_LIST = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新界面或进行其他操作
            String action = intent.getAction();
            if (action.equals(commDefine.BROADCAST_SPGS_MCH_LIST)) {
                if (commDefine.MESSAGE_BASE_FLAGE == true) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "套餐配置成功", Toast.LENGTH_SHORT).show();
                    commDefine.MESSAGE_BASE_FLAGE = false;
                    commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_SPGS_MCH_LIST);

                    // A new adapter is built over the shared list on each successful answer, so
                    // the view always shows what commDefine.packageBeanInstList holds at that
                    // moment.
                    payPackAdapterInst =  new payPackAdapter(commDefine.packageBeanInstList, getApplicationContext());
                    adapterListView.setAdapter(payPackAdapterInst);
                    payPackAdapterInst.notifyDataSetChanged();

                    // 设置item点击监听器
                    payPackAdapterInst.setItemClickListener(new payPackAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(int postion, String name) {
                            // Every item is cleared first so that exactly one package stays
                            // checked; tapping position 1 of three items unchecks 0 and 2 and
                            // checks 1.
                            for(int i=0; i< commDefine.packageBeanInstList.size(); i++) {
                                commDefine.packageBeanInstList.get(i).setIsChecked(false);
                            }
                            commDefine.packageBeanInstList.get(postion).setIsChecked(true);
                            payPackAdapterInst.notifyDataSetChanged();

                            packageId = commDefine.packageBeanInstList.get(postion).getId();
                            packageName = commDefine.packageBeanInstList.get(postion).getName();
                            // The label takes the name from the adapter and the price from the
                            // list, so a price of 8.00 shows as the name followed by (8.00 元).
                            money = commDefine.packageBeanInstList.get(postion).getPrice().toString();
                            //界面显示当前已经选择的套餐
                            currPackName.setText(name + " (" + money + " 元)");
                        }
                    });

                    Log.d(TAG, "item " + "BROADCAST_SPGS_MCH_LIST");
                } else {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, commDefine.MESSAGE_BASE_MESSAGE, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to the main thread's looper and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    JSONObject json_object = null;
                    try {
                        // PayTask returns a Map<String,String>; wrapping it in a JSONObject lets
                        // the fields be read with getString.
                        json_object = new JSONObject((Map<String,String>)msg.obj);
                        // Only status 9000 leads on to the result screen; any other status ends
                        // here without a message to the user.
                        if (json_object.getString("resultStatus").equals("9000"))
                        {
                            String result = json_object.getString("result");
                            // The result value is itself JSON text, so it is parsed again, and the
                            // trade response inside it is parsed once more.
                            json_object = new JSONObject(result.toString());

                            JSONObject objresult = new JSONObject(json_object.get("alipay_trade_app_pay_response").toString());
                            // This local hides the field of the same name, so the Alipay path
                            // reports the order number that Alipay returns.
                            String out_trade_no = objresult.getString("out_trade_no"); 				// 商户订单号
                            String trade_no = objresult.getString("trade_no"); 						// 支付宝交易凭证号
                            String totalamount = objresult.getString("msg");
                            String timestamp = objresult.getString("timestamp"); 					// 交易创建时间

                            Log.d(TAG, "正常支付完成：" + out_trade_no + "," + trade_no + "," + totalamount + "," + timestamp);

                            //通过消息通知界面跳转查询支付结果
                            commDefine.payResultOrderSn = out_trade_no;
                            commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                            //发送消息 自己发自己接
                            Intent intent = new Intent();
                            // sendBroadcast goes through the system rather than
                            // LocalBroadcastManager, so only a receiver registered on a context
                            // for BROADCAST_COM_SYSTEM gets it. Setting the package limits
                            // delivery to this app.
                            intent.setPackage(getPackageName());    //#设置接收广播的包名
                            intent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                            intent.putExtra("msg", "goOverPayResult");
                            sendBroadcast(intent);
                        }
                    }catch (JSONException e) {
                        // A JSONException, for example from a missing key, is rethrown unchecked
                        // and is not caught anywhere in this class.
                        throw new RuntimeException(e);
                    }
                }
                break;
                case WEIX_PAY_FLAG: {
                    Log.d(TAG, "准备支付数据");
                    // Every request field is copied from commDefine.wxPayReustlBeanCurr, which
                    // this class only reads.
                    PayReq request = new PayReq();//调用微信支付接口
                    request.appId = commDefine.wxPayReustlBeanCurr.getAppId();
                    request.partnerId = commDefine.wxPayReustlBeanCurr.getPartnerid();
                    request.packageValue = commDefine.wxPayReustlBeanCurr.getPackages();
                    request.prepayId = commDefine.wxPayReustlBeanCurr.getPrepayid();
                    request.nonceStr = commDefine.wxPayReustlBeanCurr.getNonceStr();
                    request.timeStamp = commDefine.wxPayReustlBeanCurr.getTimeStamp();
                    request.sign = commDefine.wxPayReustlBeanCurr.getSign();
                    //通过消息通知界面跳转查询支付结果
                    commDefine.payResultOrderSn = out_trade_no;

                    Log.d(TAG, "支付发起开始 appId:" + request.appId + ",partnerId:" + request.partnerId +
                            ",packageValue:" + request.packageValue + ",prepayId:" + request.prepayId + ",nonceStr:" + request.nonceStr +
                            ",timeStamp:" + request.timeStamp + ",sign:" + request.sign);
                    // sendReq passes the request to WeChat; its boolean return value is not
                    // checked here.
                    wxPayApi.sendReq(request);
                    Log.d(TAG, "支付发起完成");
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar is hidden, so the layout supplies the whole screen.
            actionBar.hide();
        }

        setContentView(R.layout.activity_app_pay);

        currPhoneNum = findViewById(R.id.currPhoneNum);
        // Only displays the shared number. The pay buttons validate commDefine.TelecomLinePhoneNum
        // itself, so edits typed here do not reach the order.
        currPhoneNum.setText(commDefine.TelecomLinePhoneNum);

        // The package cards scroll sideways because the layout manager is horizontal.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //设置布局管理器
        adapterListView = findViewById(R.id.listView);
        adapterListView.setLayoutManager(layoutManager);

        adapterListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        Button wxPayBtn = findViewById(R.id.wxPayBtn);
        wxPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure: no package picked, a
                // number shorter than 11 characters (10 fails, 11 passes), then an empty amount.
                if (packageName == null) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "购买套餐未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (commDefine.TelecomLinePhoneNum.length()<11) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "验证手机号长度不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (money == null || money.equals("")) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "支付金额不合法", Toast.LENGTH_SHORT).show();
                    return;
                }
                out_trade_no = EB_StrUtils.getPayOrderNo(commDefine.TelecomLinePhoneNum);
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                //接收消息
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(commDefine.BROADCAST_PAYMENT_WX_SUCCESS);
                // The receiver is registered before the request is posted, so it is already
                // listening when the answer broadcast comes.
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_PAYMENT_SUCCESS, intentFilter);
                commHttp.postHttpCreatePayOrderByWx(packageId, packageName, out_trade_no, money);
                // Re-pointed here so that toasts shown for the answer use this activity.
                commDefine.CURR_CONTEXT_INST = appPayActivity.this;
            }
        });

        Button aliPayBtn = findViewById(R.id.wxAliBtn);
        aliPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packageName == null) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "购买套餐未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (commDefine.TelecomLinePhoneNum.length()<11) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "验证手机号长度不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (money == null || money.equals("")) {
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "支付金额不合法", Toast.LENGTH_SHORT).show();
                    return;
                }

                out_trade_no = EB_StrUtils.getPayOrderNo(commDefine.TelecomLinePhoneNum);
                commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                //接收消息
                IntentFilter intentFilter = new IntentFilter();
                // Only the Alipay action is added, so the shared receiver takes its Alipay branch
                // for this press.
                intentFilter.addAction(commDefine.BROADCAST_PAYMENT_ZFB_SUCCESS);
                commDefine.localBroadcastManager.registerReceiver(BROADCAST_PAYMENT_SUCCESS, intentFilter);
                commHttp.postHttpCreatePayOrderByZfb(packageId, packageName, out_trade_no, money);
            }
        });

        // The receivers and buttons show toasts through this shared context, so it is pointed at
        // this activity.
        commDefine.CURR_CONTEXT_INST = appPayActivity.this;
        currPackName = findViewById(R.id.currPackName);
        Log.d(TAG, "微信支付初始化 注册");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-person builds register the list receiver, request the list again, and recreate the
        // WeChat api on every resume, including returning from a payment app. The person build
        // closes the screen at once.
        if (!commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_PERSON")) {
            // 注册广播接收器
            //获取广播管理对象
            commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            //接收消息
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(commDefine.BROADCAST_SPGS_MCH_LIST);
            commDefine.localBroadcastManager.registerReceiver(BROADCAST_SPGS_MCH_LIST, intentFilter);
            commHttp.getHttpSpgsList();
            //首先向微信申请注册
            regToWx();
        } else {
            // 取消注册
            if (wxPayApi != null) {
                // Releases the app's WeChat registration before leaving the screen.
                wxPayApi.unregisterApp();
            }
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers the package receiver again and asks for the list again.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(BROADCAST_SPGS_MCH_LIST);
    }

    @Override
    public void onDestroy() {
        // LocalBroadcastManager ignores removal of a receiver that is not registered, so this runs
        // whether or not a payment answer has already removed it.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(BROADCAST_PAYMENT_SUCCESS);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the write storage request code are handled here.
        if(requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE){
            // An empty grantResults array, as for a cancelled request, goes to the else branch,
            // just as a grant does.
            if((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)){
                finish();
            }else{
                Log.d(TAG, "+++++++++++ onRequestPermissionsResult ++++++++++++++");
                HashMap<String, String>  arichite = PropertiesUtil.getArchiteToMapByApp(commDefine.CURR_CONTEXT_INST, "hwArchite", "prodLibAicall");
                Log.d(TAG, "。。。。。。。。。。。。。。。。");
                // When no stored settings exist, a fixed default set is written; otherwise the
                // stored fields are only logged.
                if (arichite == null) {
                    PropertiesUtil.setArchiteByApp(commDefine.CURR_CONTEXT_INST, "hwArchite", "prodLibAicall",
                            "AiCall", "person", "persons", "13800000000", "sW",
                            "2024-12-30", "2025-12-30");
                } else {
                    Log.d(TAG, arichite.get("prod") + "," + arichite.get("subver") + "," + arichite.get("name") + "," + arichite.get("phone") + "," + arichite.get("state") + "," + arichite.get("vbegin") + "," + arichite.get("vend"));
                }
            }
        }
    }

    /**
     * Clears the shared list before adding four fixed packages, so repeated calls never duplicate
     * entries.
     */
    private void initPackage() {
        // 模拟数据 create list data
        commDefine.packageBeanInstList.clear();
        packageBean packageBeanInst = new packageBean();
        packageBeanInst.setId("111");
        packageBeanInst.setName("个人包月");
        packageBeanInst.setPrice(new BigDecimal("8.00"));
        commDefine.packageBeanInstList.add(packageBeanInst);

        packageBeanInst = new packageBean();
        packageBeanInst.setId("222");
        packageBeanInst.setName("个人年包");
        packageBeanInst.setPrice(new BigDecimal("68.00"));
        commDefine.packageBeanInstList.add(packageBeanInst);

        packageBeanInst = new packageBean();
        packageBeanInst.setId("333");
        packageBeanInst.setName("个人三年");
        packageBeanInst.setPrice(new BigDecimal("180.00"));
        commDefine.packageBeanInstList.add(packageBeanInst);

        packageBeanInst = new packageBean();
        packageBeanInst.setId("444");
        packageBeanInst.setName("个人三年1");
        packageBeanInst.setPrice(new BigDecimal("0.01"));
        commDefine.packageBeanInstList.add(packageBeanInst);
    }

    /**
     * Creates the WeChat api with signature checking off and registers the app id; the payment
     * receiver registers the same id again just before paying.
     */
    private void regToWx() {
        /*创建微信api对象
         *1> 上下文
         *2> appid*/
        wxPayApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        /*将应用appid注册到微信*/
        wxPayApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
