/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which is a billing service
 * and not served here. It never pays: payV2 answers resultStatus "6001" (not paid) with a memo and
 * an empty result, so appPayActivity records nothing.
 * Test hook: only a test sets testPaid to true (no app code touches it); payV2 then
 * answers "9000" with a result JSON {"alipay_trade_app_pay_response":{out_trade_no, trade_no,
 * msg, timestamp}} whose out_trade_no is read from the order info it was given.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    public static volatile boolean testPaid = false;

    public PayTask(Activity activity) {
    }

    /**
     * Unlike Alipay's payV2, which opens Alipay's payment page and blocks until the user is done,
     * this ignores the activity and showLoading and answers at once. Its paid result also lacks
     * the sign and sign_type fields that Alipay sends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (!testPaid) {
            result.put("resultStatus", "6001");
            result.put("memo", "支付未完成");
            result.put("result", "");
            return result;
        }
        try {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JSONObject response = new JSONObject();
            response.put("out_trade_no", getOutTradeNo(orderInfo));
            response.put("trade_no", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
            response.put("msg", "Success");
            response.put("timestamp", now);
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    // out_trade_no as it stands in the order info, URL-encoded or not, "=" or ":" form
    private static String getOutTradeNo(String orderInfo) {
        String text = orderInfo == null ? "" : orderInfo;
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // not URL-encoded: read it as it is
        }
        Matcher m = Pattern.compile("out_trade_no\\\\?\"?\\s*[:=]\\s*\\\\?\"?([^\"\\\\&,}\\s]+)").matcher(text);
        return m.find() ? m.group(1) : "";
    }
}
