/*
 * Wraps the app's REST calls as static fire-and-forget methods that share one OkHttp client:
 * employee login and registration, customer lists and lookups, member tags, daily call reports,
 * version checks, sale packages, and order creation and queries. Each method reads its inputs from
 * commDefine (the logged-in employee, the current token, the current customer) and enqueues a
 * request. Its callback parses a common JSON envelope of success, message, code and result. Parsed
 * data goes into commDefine fields, the outcome into MESSAGE_BASE_FLAGE, MESSAGE_BASE_CODE and
 * MESSAGE_BASE_MESSAGE, and a local broadcast tells the UI to read them. Login must complete
 * first, because it fills the token and employee ids that the authenticated calls send.
 */
package com.hw.telphonecall.comm;

import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.util.Log;

import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.telphonecall.hsData.mbpsOrderBean;
import com.hw.telphonecall.hsData.packageBean;
import com.hw.telphonecall.hsData.payResultBean;
import com.hw.telphonecall.hsData.tagBean;
import com.hw.telphonecall.hsData.tokerReportBean;
import com.hw.telphonecall.hsData.wxPayReustlBean;
import com.hw.telphonecall.hsData.wxsdRelationBean;
import com.hw.telphonecall.hsData.ycrmBaseBean;
import com.hw.telphonecall.utils.utilsOkHttpClient;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static methods keep no per-instance state; everything they share lives in commDefine, so
 * calls started from different screens read and overwrite the same fields.
 */
public class commHttp {
    private  final String TAG = "网络请求";

    /**
     * Every request goes through the single client held by utilsOkHttpClient, so whatever that
     * client is configured with applies to all calls here.
     */
    public static OkHttpClient getOkHttpClient(){
        return utilsOkHttpClient.getInstance().getOkHttpClient();
    }



    /**
     * 员工登录
     **/
    public static void postHttpLoginByEmployee() {
        // Sends the stored phone and password as JSON. On success it fills the shared employee
        // bean and token, then chains getHttpBaseTagByMchId, whose callback sends
        // BROADCAST_INTER_LOGIN. A network failure, a server refusal or a parse error sends that
        // broadcast directly.
        System.out.println("员工账号 登录......................");
        String url = commDefine.BASE_LOGIN_EMPLOYEE;

        // The map becomes a JSONObject, so the body is an object with username and password keys;
        // the same media type string is also set explicitly as the Content-Type header.
        MediaType mediaType = MediaType.parse("application/json;charset:utf-8");
        Map<Object, Object> queryData = new HashMap<>();
        queryData.put("username", commDefine.employeeBeanInst.getPhone());
        queryData.put("password", commDefine.employeeBeanInst.getPassword());
        JSONObject json1 = new JSONObject(queryData);//将Map--->json
        RequestBody body = RequestBody.create(mediaType, json1.toString());

        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/json;charset:utf-8").post(body).build();

        // enqueue returns at once and the callback runs later on an OkHttp worker thread, so
        // callers must wait for the broadcast rather than read commDefine right after this method
        // returns.
        getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败的处理
                Log.d("登录结束", "员工 登录失败");
                // Covers network-level failures such as no connection or a timeout; the flag and
                // text are written before the broadcast is sent.
                commDefine.MESSAGE_BASE_FLAGE = false;
                commDefine.MESSAGE_BASE_MESSAGE = "员工 登录失败";
                commDefine.localBroadcastManager.sendBroadcast(new Intent(commDefine.BROADCAST_INTER_LOGIN));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                String strJson = Objects.requireNonNull(response.body()).string();

                try {

                    // From here on, any parse error, missing key or wrong value type lands in the
                    // catch below, which reports the same login failure as a network error.
                    JSONObject jsonObject = new JSONObject(strJson);
                    // The casts expect success to be a JSON boolean, message a string and code an
                    // integer; any other JSON type throws ClassCastException and ends in the
                    // catch. result is turned back into text and parsed again as an object below.
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    if (isSuccess) {

                        // result holds the token and two nested objects, userInfo and
                        // employeeInfor. The token is stored first because every later
                        // authenticated request sends it under the header name BASE_TOKEN_DEFINE.
                        JSONObject jsonObject1 = new JSONObject(result);
                        commDefine.BASE_TOKEN_CURR = (String) jsonObject1.get("token");

                        //解析返回json数据，解析公司字符串数组到字典
                        JSONObject jsonObject2 = new JSONObject(jsonObject1.get("userInfo").toString());
                        // userInfo values are read with get and a cast, so a JSON null in workNo,
                        // realname or phone throws ClassCastException, and the whole login is
                        // reported as failed.
                        commDefine.employeeBeanInst.setCode((String) jsonObject2.get("workNo"));
                        commDefine.employeeBeanInst.setName((String) jsonObject2.get("realname"));
                        commDefine.employeeBeanInst.setPhone((String) jsonObject2.get("phone"));
                        // sex maps 0 to 女, 1 to 男, and 2 or JSON null to 未知. Any other number
                        // calls no setter and leaves whatever an earlier login stored; for
                        // example, 3 keeps the previous value.
                        if (jsonObject2.isNull("sex")) {
                            commDefine.employeeBeanInst.setSex("未知");
                        } else {
                            if (((Integer) jsonObject2.get("sex")) == 0)
                                commDefine.employeeBeanInst.setSex("女");
                            if (((Integer) jsonObject2.get("sex")) == 1)
                                commDefine.employeeBeanInst.setSex("男");
                            if (((Integer) jsonObject2.get("sex")) == 2)
                                commDefine.employeeBeanInst.setSex("未知");
                        }
                        // A JSON null status becomes state 0; otherwise the integer is stored as
                        // sent.
                        if (jsonObject2.isNull("status")) {
                            commDefine.employeeBeanInst.setState(0);
                        } else {
                            commDefine.employeeBeanInst.setState((Integer) jsonObject2.get("status"));
                        }

                        // employeeInfor fields are read with getString, which throws on a missing
                        // key, so every key read below must be present. A JSON null comes back as
                        // the text "null".
                        JSONObject jsonObject3 = new JSONObject(jsonObject1.get("employeeInfor").toString());
                        commDefine.employeeBeanInst.setId(jsonObject3.getString("employeeId"));
                        if (jsonObject3.getString("shopId") == null) {
                            commDefine.employeeBeanInst.setShopId(null);
                        } else {
                            commDefine.employeeBeanInst.setShopId(jsonObject3.getString("shopId"));
                        }

                        // Only shopName also treats the text "null" as absent and stores a real
                        // null; the other string fields keep "null" as text when the server sends
                        // JSON null.
                        if ((jsonObject3.getString("shopName") == null) || ("null".equals(jsonObject3.getString("shopName")))) {
                            commDefine.employeeBeanInst.setShopName(null);
                        } else {
                            commDefine.employeeBeanInst.setShopName(jsonObject3.getString("shopName"));
                        }
                        if (jsonObject3.getString("shopAreaCode") == null) {
                            commDefine.employeeBeanInst.setShopAreaCode(null);
                        } else {
                            commDefine.employeeBeanInst.setShopAreaCode(jsonObject3.getString("shopAreaCode"));
                        }
                        if (jsonObject3.getString("mchId") == null) {
                            commDefine.employeeBeanInst.setMchId(null);
                        } else {
                            commDefine.employeeBeanInst.setMchId(jsonObject3.getString("mchId"));
                        }
                        if (jsonObject3.getString("mchName") == null) {
                            commDefine.employeeBeanInst.setMchName(null);
                        } else {
                            commDefine.employeeBeanInst.setMchName(jsonObject3.getString("mchName"));
                        }
                        if (jsonObject3.getString("serviceName") == null) {
                            commDefine.employeeBeanInst.setServiceName(null);
                        } else {
                            commDefine.employeeBeanInst.setServiceName(jsonObject3.getString("serviceName"));
                        }
                        if (jsonObject3.getString("salerName") == null) {
                            commDefine.employeeBeanInst.setSalerName(null);
                        } else {
                            commDefine.employeeBeanInst.setSalerName(jsonObject3.getString("salerName"));
                        }
                        // Begin and end times are parsed only when endTime exists and only on API
                        // 24 and later, where android.icu SimpleDateFormat is available. beginTime
                        // is parsed in the same block, so it must come with endTime, and both must
                        // match yyyy-MM-dd HH:mm:ss. On older devices both times stay as they
                        // were.
                        if (jsonObject3.has("endTime")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                commDefine.employeeBeanInst.setBeginTime(formatter.parse(jsonObject3.getString("beginTime")));
                                commDefine.employeeBeanInst.setEndTime(formatter.parse(jsonObject3.getString("endTime")));
                            }
                        }

                        Log.d(" 数据解析", "解析员工信息完成");
                        // Chains the tag query before the flags below are written. Its callback
                        // runs separately, writes the same shared message fields, and is what
                        // sends BROADCAST_INTER_LOGIN on success.
                        getHttpBaseTagByMchId();


                        // This branch sends no broadcast itself; the values set here can be
                        // replaced when the tag query's callback runs.
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        // The server refused the login, for example for wrong credentials. The
                        // login broadcast goes out and the server's code and message are recorded
                        // with the flag false.
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_LOGIN);
                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    // Reached on malformed JSON, a missing key, a wrong type or a date parse
                    // error. Employee fields set before the error stay in the shared bean.
                    error.printStackTrace();
                    commDefine.MESSAGE_BASE_FLAGE = false;
                    commDefine.MESSAGE_BASE_MESSAGE = "员工 登录失败";
                    commDefine.localBroadcastManager.sendBroadcast(new Intent(commDefine.BROADCAST_INTER_LOGIN));
                }
            }
        });
    }

    /**
     * 查询指定数量的企业下可分配 会员基础客户
     **/
    public static void getHttpBaseMemberByEmployee(Integer pageNo, Integer pageSize) {

        // Fetches one page of customers the employee may take on and replaces
        // commDefine.ycrmBaseBeanInstList with it. The endpoint and query depend on
        // BASE_PRODUCT_USER_CURRVER. It needs the employee id, merchant id and token from login.
        Request.Builder builder = new Request.Builder();
        String url;
        HttpUrl.Builder urlBuilder;

        // Only the exact text BASE_PRODUCT_USER_PERSON selects the personal endpoint, which is
        // filtered by employeeId alone. Any other value uses the enterprise endpoint, filtered by
        // mchId and employeeId.
        if ( commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_PERSON")) {
            url = commDefine.BASE_YCRM_BASE_PERSON_GET;
            // HttpUrl.parse returns null for text that is not an absolute http or https URL, so
            // the endpoint constants must be full URLs or newBuilder throws here, before any
            // request is made.
            urlBuilder = HttpUrl.parse(url).newBuilder();
            urlBuilder.addQueryParameter("employeeId", commDefine.employeeBeanInst.getId());
        }
        else {
            url = commDefine.BASE_YCRM_BASE_ENTEPRISE_GET;
            urlBuilder = HttpUrl.parse(url).newBuilder();
            urlBuilder.addQueryParameter("mchId", commDefine.employeeBeanInst.getMchId());           // id 企业id
            urlBuilder.addQueryParameter("employeeId", commDefine.employeeBeanInst.getId());
        }
        // Both paging values go through String.valueOf, so a null Integer is sent as the text
        // "null"; for example, pageNo 2 and pageSize 20 give pageNo=2&pageSize=20.
        urlBuilder.addQueryParameter("pageNo",  String.valueOf(pageNo));           // 页数
        urlBuilder.addQueryParameter("pageSize",  String.valueOf(pageSize));

        builder.url(urlBuilder.build());
        builder.addHeader(commDefine.BASE_TOKEN_DEFINE, commDefine.BASE_TOKEN_CURR);
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs. No broadcast is sent, and the list keeps its
                // previous contents.
                System.out.println("获取拓新数据，可选商户、店面区域 失败");
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("获取拓新数据，可选商户、店面区域 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();

                System.out.println(strJson);

                try {
                    // Uses the same envelope parsing as login, but here result must be a JSON
                    // array of customer objects.
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        JSONArray jsonArray = new JSONArray(result);
                        // A fresh list replaces the old one before the loop. An empty array leaves
                        // an empty list, and a parse error partway leaves a partial list with no
                        // broadcast.
                        commDefine.ycrmBaseBeanInstList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String baseId = jsonObject1.getString("id");
                            String userCode = jsonObject1.getString("userCode");
                            String name = jsonObject1.getString("name");
                            String phone = jsonObject1.getString("phone");
                            String age = jsonObject1.getString("age");
                            String sex = jsonObject1.getString("sex");
                            // A JSON null sex arrives as the text "null" and is stored as "2", the
                            // value the login parser also treats as unknown. A null company
                            // becomes a real null, while age and phone keep "null" as text.
                            if (sex.equals("null"))
                                sex = "2";
                            String company = jsonObject1.getString("company");
                            if (company.equals("null"))
                                company = null;

                            ycrmBaseBean tmpYcrmBean = new ycrmBaseBean();
                            tmpYcrmBean.setBaseId(baseId);
                            tmpYcrmBean.setCode(userCode);
                            tmpYcrmBean.setName(name);
                            tmpYcrmBean.setPhone(phone);
                            tmpYcrmBean.setSex(sex);
                            tmpYcrmBean.setAge(age);
                            tmpYcrmBean.setCompany(company);
                            commDefine.ycrmBaseBeanInstList.add(tmpYcrmBean);
                        }
                        //通知广播去控制效果
                        Intent intent = new Intent();
                        // The list is fully rebuilt before this broadcast goes out, so a receiver
                        // of BROADCAST_INTER_FRAGMENT_DEVELOP sees every row.
                        intent.setAction(commDefine.BROADCAST_INTER_FRAGMENT_DEVELOP);
                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        // On a server-side failure the list is left as it was and no broadcast is
                        // sent; only the message fields record the error.
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询员工关联的 会员基础客户
     **/
    public static void getHttpRelationBaseMemberBy(Integer pageNo, Integer pageSize) {

        // Loads the customers already related to the logged-in employee. It fills the same
        // ycrmBaseBeanInstList and sends the same BROADCAST_INTER_FRAGMENT_DEVELOP action as
        // getHttpBaseMemberByEmployee, so whichever of these queries finishes last decides what
        // the list holds. The query carries only employeeId.
        Request.Builder builder = new Request.Builder();
        String url;
        HttpUrl.Builder urlBuilder;


            url = commDefine.BASE_WXSD_EMPLOYEE_MEMBERBASE_LIST_GET;

        urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("employeeId", commDefine.employeeBeanInst.getId());

        builder.url(urlBuilder.build());
        builder.addHeader(commDefine.BASE_TOKEN_DEFINE, commDefine.BASE_TOKEN_CURR);
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("获取拓新数据，可选商户、店面区域 失败");
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("获取拓新数据，可选商户、店面区域 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();

                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        JSONArray jsonArray = new JSONArray(result);
                        commDefine.ycrmBaseBeanInstList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Relation rows use different keys from base rows (baseId, memberName,
                            // memberPhone, memberAge, memberSex, memberCompany) and add tags,
                            // level and event time.
                            String baseId = jsonObject1.getString("baseId");
                            String userCode = jsonObject1.getString("userCode");
                            String name = jsonObject1.getString("memberName");
                            String phone = jsonObject1.getString("memberPhone");
                            String age = jsonObject1.getString("memberAge");
                            String sex = jsonObject1.getString("memberSex");
                            if (sex.equals("null"))
                                sex = "2";
                            String company = jsonObject1.getString("memberCompany");
                            if (company.equals("null"))
                                company = null;

                            String tag = jsonObject1.getString("tags");
                            // The memo key must be present, because getString throws on a missing
                            // key and the rest of the list is then abandoned.
                            jsonObject1.getString("memo");
                            String level = jsonObject1.getString("memberBaseLevel");
                            String eventTime = jsonObject1.getString("eventTime");
                            // eventTime is shortened through EB_DateTime.getShortDateTime unless
                            // the server sent JSON null, in which case the bean gets a real null.
                            if (!eventTime.equals("null"))
                                eventTime = EB_DateTime.getShortDateTime(eventTime);
                            else
                                eventTime = null;

                            ycrmBaseBean tmpYcrmBean = new ycrmBaseBean();
                            tmpYcrmBean.setBaseId(baseId);
                            tmpYcrmBean.setCode(userCode);
                            tmpYcrmBean.setName(name);
                            tmpYcrmBean.setPhone(phone);
                            tmpYcrmBean.setSex(sex);
                            tmpYcrmBean.setAge(age);
                            tmpYcrmBean.setCompany(company);
                            // Entries from this list are flagged true; getHttpBaseMemberByEmployee
                            // never sets the flag, so the flag tells the two kinds of row apart.
                            tmpYcrmBean.setFlage(true);
                            tmpYcrmBean.setTags(tag);
                            // memberBaseLevel is stored through setType, and tags keep the
                            // server's raw text.
                            tmpYcrmBean.setType(level);
                            tmpYcrmBean.setShortDateTime(eventTime);
                            commDefine.ycrmBaseBeanInstList.add(tmpYcrmBean);
                        }
                        //通知广播去控制效果
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_FRAGMENT_DEVELOP);
                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询员工关联的 事件日期会员基础客户
     **/
    public static void getHttpRelationEventTimeBaseMemberBy(Integer pageNo, Integer pageSize) {

        // Works like getHttpRelationBaseMemberBy but calls
        // BASE_WXSD_EMPLOYEE_MEMBERBASE_LIST_EVENT_GET. The parsing, the shared list it replaces
        // and the broadcast are the same, so keep the two parsers in step when the record shape
        // changes.
        Request.Builder builder = new Request.Builder();
        String url;
        HttpUrl.Builder urlBuilder;

        url = commDefine.BASE_WXSD_EMPLOYEE_MEMBERBASE_LIST_EVENT_GET;

        urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("employeeId", commDefine.employeeBeanInst.getId());

        builder.url(urlBuilder.build());
        builder.addHeader(commDefine.BASE_TOKEN_DEFINE, commDefine.BASE_TOKEN_CURR);
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("获取拓新数据，可选商户、店面区域 失败");
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("获取拓新数据，可选商户、店面区域 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();

                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        // Replaces the list shared with the other two customer queries before any
                        // row is parsed.
                        JSONArray jsonArray = new JSONArray(result);
                        commDefine.ycrmBaseBeanInstList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String baseId = jsonObject1.getString("baseId");
                            String userCode = jsonObject1.getString("userCode");
                            String name = jsonObject1.getString("memberName");
                            String phone = jsonObject1.getString("memberPhone");
                            String age = jsonObject1.getString("memberAge");
                            String sex = jsonObject1.getString("memberSex");
                            if (sex.equals("null"))
                                sex = "2";
                            String company = jsonObject1.getString("memberCompany");
                            if (company.equals("null"))
                                company = null;

                            String tag = jsonObject1.getString("tags");
                            // As in the relation parser, a missing memo throws and ends the loop
                            // with a partial list and no broadcast.
                            jsonObject1.getString("memo");
                            String level = jsonObject1.getString("memberBaseLevel");
                            String eventTime = jsonObject1.getString("eventTime");
                            // For a non-null value the bean stores whatever
                            // EB_DateTime.getShortDateTime returns for the server's text.
                            if (!eventTime.equals("null"))
                                eventTime = EB_DateTime.getShortDateTime(eventTime);
                            else
                                eventTime = null;

                            ycrmBaseBean tmpYcrmBean = new ycrmBaseBean();
                            tmpYcrmBean.setBaseId(baseId);
                            tmpYcrmBean.setCode(userCode);
                            tmpYcrmBean.setName(name);
                            tmpYcrmBean.setPhone(phone);
                            tmpYcrmBean.setSex(sex);
                            tmpYcrmBean.setAge(age);
                            tmpYcrmBean.setCompany(company);
                            tmpYcrmBean.setFlage(true);
                            tmpYcrmBean.setTags(tag);
                            tmpYcrmBean.setType(level);
                            tmpYcrmBean.setShortDateTime(eventTime);
                            commDefine.ycrmBaseBeanInstList.add(tmpYcrmBean);
                        }
                        //通知广播去控制效果
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_FRAGMENT_DEVELOP);
                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
    }




    /**
     * 查询商户下 会员标签
     **/
    public static void getHttpBaseTagByMchId() {

        // Loads the merchant's member tags (vtype tagMember) into two parallel structures:
        // tagBeanInstList holds beans, and tagBeanNameInstList holds titles at the same indices.
        // It runs as the last step of login, so its callback, not the login callback, sends
        // BROADCAST_INTER_LOGIN on success.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.BASE_TAGS_BASE_GET;
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // mchId comes from the employee bean filled during login, so this must run after the login
        // response has been parsed.
        urlBuilder.addQueryParameter("mchId", commDefine.employeeBeanInst.getMchId());           // id 企业id
        urlBuilder.addQueryParameter("vtype","tagMember" );

        builder.url(urlBuilder.build());
        builder.addHeader(commDefine.BASE_TOKEN_DEFINE, commDefine.BASE_TOKEN_CURR);
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("查询 商户标签 失败");
                Log.d("1103", "onFailure: " + e.getMessage());
                // A network failure here is reported to the login listener as a login failure,
                // even though the credentials were already accepted.
                commDefine.MESSAGE_BASE_FLAGE = false;
                commDefine.MESSAGE_BASE_MESSAGE = "员工 登录失败";
                commDefine.localBroadcastManager.sendBroadcast(new Intent(commDefine.BROADCAST_INTER_LOGIN));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("查询 商户标签 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();

                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        JSONArray jsonArray = new JSONArray(result);
                        commDefine.tagBeanInstList = new ArrayList<>();
                        // The name array is sized from the JSON array, so index i matches in both
                        // structures; for example, 3 tags give a 3-slot array filled at 0, 1 and
                        // 2. A parse error partway leaves the later slots null.
                        commDefine.tagBeanNameInstList = new String[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String tagCode = jsonObject1.getString("code");
                            String name = jsonObject1.getString("title");

                            tagBean tmpTagBean = new tagBean();
                            tmpTagBean.setId(id);
                            tmpTagBean.setCode(tagCode);
                            tmpTagBean.setName(name);
                            commDefine.tagBeanInstList.add(tmpTagBean);

                            commDefine.tagBeanNameInstList[i] = name;
                         }

                        Log.d("网络请求", "---------------------------------------");
                        Log.d("网络请求", Arrays.toString(commDefine.tagBeanNameInstList));

                        //通知广播去控制效果
                        Intent intent = new Intent();
                        // Success of the tag query is what completes login for the listener of
                        // BROADCAST_INTER_LOGIN.
                        intent.setAction(commDefine.BROADCAST_INTER_LOGIN);
                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                        } else {
                        // A server-side tag failure sends no broadcast, so the login listener gets
                        // no BROADCAST_INTER_LOGIN from this path.
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


    }

    /**
     * 根据电话号码搜索基础客户信息
     **/
    public static void getHttpMemberByPhone(String queryPhone) {

        // Looks up one of the merchant's customers by phone and stores it in
        // commDefine.ycrmBaseBeanInstCurrt. BROADCAST_INTER_CALLUI_BASEMEMBER fires both when the
        // customer is found and when the server reports failure, so the call panel can show either
        // the customer or an unknown caller.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.BASE_YCRM_PHONE_GET;
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("mchId", commDefine.employeeBeanInst.getMchId());           // id 企业id
        // queryPhone is sent as given; HttpUrl percent-encodes it as a query value.
        urlBuilder.addQueryParameter("phone",queryPhone );

        builder.url(urlBuilder.build());
        builder.addHeader(commDefine.BASE_TOKEN_DEFINE, commDefine.BASE_TOKEN_CURR);
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs; no broadcast is sent, so the call panel is not
                // told.
                Log.d("1103", "查询 会员电话查询 失败 onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("查询 会员电话查询 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();



                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        // Here result is a single object, not an array.
                        JSONObject jsonObject1 = new JSONObject(result);
                        String baseId = jsonObject1.getString("id");
                        String company = jsonObject1.getString("company");
                        String name = jsonObject1.getString("name");
                        String phone = jsonObject1.getString("phone");
                        String sex = jsonObject1.getString("sex");
                        // Unknown sex becomes "2" and a null age becomes an empty string, unlike
                        // the list parsers, which keep "null" for age. company keeps "null" as
                        // text here.
                        if (sex.equals("null"))
                            sex = "2";
                        String age = jsonObject1.getString("age");
                        if (age.equals("null"))
                            age = "";

                        // A new bean replaces ycrmBaseBeanInstCurrt; postHttpTagsSetByMemberId
                        // later reads its base id.
                        commDefine.ycrmBaseBeanInstCurrt = new ycrmBaseBean();
                        commDefine.ycrmBaseBeanInstCurrt.setBaseId(baseId);
                        commDefine.ycrmBaseBeanInstCurrt.setName(name);
                        commDefine.ycrmBaseBeanInstCurrt.setPhone(phone);
                        commDefine.ycrmBaseBeanInstCurrt.setCompany(company);
                        commDefine.ycrmBaseBeanInstCurrt.setCompany(company);
                        commDefine.ycrmBaseBeanInstCurrt.setSex(sex);
                        commDefine.ycrmBaseBeanInstCurrt.setAge(age);

                        //通知广播去填写上会话面板
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER);
                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                        // When the customer is not found, the bean from the previous lookup stays
                        // in place, so receivers must check MESSAGE_BASE_FLAGE before trusting
                        // ycrmBaseBeanInstCurrt.
                        commDefine.localBroadcastManager.sendBroadcast(new Intent(commDefine.BROADCAST_INTER_CALLUI_BASEMEMBER));     //未找到，通知会话面板显示未知
                    }
                } catch (Exception error) {
                    // A parse failure sends no broadcast at all, so the panel is not told in this
                    // case either.
                    error.printStackTrace();
                }
            }
        });


    }

    /**
     * 根据会员id搜索员工关联信息
     **/
    public static void getHttpMemberBaseByEmployeeId(String baseMemberId) {

        // Fetches the employee's relation record for one customer id (level, tags, memo) into
        // commDefine.wxsdRelationBeanCurrt and announces it with BROADCAST_INTER_CALLUI_REALTION.
        // A server-side failure only sets the message fields and sends nothing.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.BASE_WXSD_EMPLOYEE_MEMBERBASE_GET;
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("employeeId", commDefine.employeeBeanInst.getId());
        urlBuilder.addQueryParameter("baseMemberId",baseMemberId );

        builder.url(urlBuilder.build());
        builder.addHeader(commDefine.BASE_TOKEN_DEFINE, commDefine.BASE_TOKEN_CURR);
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("查询 基础客户 失败");
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("查询 基础客户 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();

                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        // All four values are stored as text, so a JSON null tags or memo is kept
                        // as "null".
                        JSONObject jsonObject1 = new JSONObject(result);
                        String baseId = jsonObject1.getString("memberBaseId");
                        String MemberBaseLevel = jsonObject1.getString("memberBaseLevel");
                        String baseTags = jsonObject1.getString("tags");
                        String baseMemo = jsonObject1.getString("memo");


                        // The bean is replaced only on success, so after a failure the previous
                        // customer's relation data remains.
                        commDefine.wxsdRelationBeanCurrt = new wxsdRelationBean();
                        commDefine.wxsdRelationBeanCurrt.setMemberBaseId(baseId);
                        commDefine.wxsdRelationBeanCurrt.setMemberBaseLevel(MemberBaseLevel);
                        commDefine.wxsdRelationBeanCurrt.setTags(baseTags);
                        commDefine.wxsdRelationBeanCurrt.setMemo(baseMemo);

                        //通知广播去填写上会话面板
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_CALLUI_REALTION);
                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


    }

    /**
     * 根据参数获取最新版本号
     **/
    public static void getLastVersion(String platype, String systype) {

        // Asks for the latest version for the given platype and systype without a token header, so
        // it can run before login. The callback stores the name and code in BASE_PRODUCT_LASTNAME
        // and BASE_PRODUCT_LASTCODE and broadcasts BROADCAST_COM_SYSTEM_VER.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.BASE_VERSION_LAST_GET;
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("platype", platype);
        urlBuilder.addQueryParameter("systype",systype );

        builder.url(urlBuilder.build());
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("查询 基础客户 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();

                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        JSONObject jsonObject1 = new JSONObject(result);
                        // VersionCode is read as text and converted with Integer.valueOf, so it
                        // may arrive as a JSON number or a numeric string; 12 and "12" both give
                        // 12, while "1.2" throws and is caught.
                        Integer versionCode = Integer.valueOf(jsonObject1.getString("VersionCode"));
                        String VersionName = jsonObject1.getString("VersionName");

                        // Success sets the version fields and broadcasts, but leaves the
                        // MESSAGE_BASE_* fields untouched.
                        commDefine.BASE_PRODUCT_LASTNAME = VersionName;
                        commDefine.BASE_PRODUCT_LASTCODE = versionCode;

                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_COM_SYSTEM_VER);
                        commDefine.localBroadcastManager.sendBroadcast(intent);
                    } else {
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);

                        // On a server-side failure LASTCODE is set to 0 and no broadcast is sent,
                        // so a receiver waiting for BROADCAST_COM_SYSTEM_VER hears nothing.
                        commDefine.BASE_PRODUCT_LASTCODE = 0;
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


    }


    /**
     * 提交设定会员标签
     **/
    public static void postHttpTagsSetByMemberId(String memberBaseLevel, String tags,String followupDate, String memo) {
        // Posts a form that sets tags, level, follow-up date and memo on the current customer. The
        // customer id comes from ycrmBaseBeanInstCurrt, so that bean must already be set, for
        // example by getHttpMemberByPhone.
        String url = commDefine.BASE_TAGS_BASE_SET;

        // FormBody.Builder.add throws NullPointerException for a null value. Every argument, the
        // customer's base id and the employee id must therefore be non-null, or this method throws
        // before any request is made.
        RequestBody formBody = new FormBody.Builder()

                .add("tags", tags)
                .add("levelType", memberBaseLevel)
                .add("baseMemberId", commDefine.ycrmBaseBeanInstCurrt.getBaseId())
                .add("employeeId", commDefine.employeeBeanInst.getId())
                .add("followupDate", followupDate)
                .add("memo", memo)

                .build();


        // The token header is attached here, so this call needs a completed login.
        Request request = new Request.Builder()
                .url(url)
                .addHeader(commDefine.BASE_TOKEN_DEFINE, commDefine.BASE_TOKEN_CURR)
                .post(formBody)
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败的处理
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            // Success broadcasts BROADCAST_INTER_FRAGMENT_SETTAGS. A server-side failure only
            // records the message, and a network failure only logs.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("提交 标签事务 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();
                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_FRAGMENT_SETTAGS);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);

                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
    }



    /**
     * 商户通过商户代码注册添加员工
     **/
    public static void postHttpCreateEmployeeByMchCode(String registPhone, String registPassword,String mchCode) {
        // Registers a new employee under a merchant code with a plain form post and no token, so
        // it works before login. Both the success branch and the server-failure branch send
        // BROADCAST_INTER_REGIST, and the receiver tells them apart by MESSAGE_BASE_FLAGE. A
        // network failure sends nothing.
        String url = commDefine.BASE_REGIST_EMPLOYEE_SET;

        RequestBody formBody = new FormBody.Builder()

                .add("registPhone", registPhone)
                .add("registPassword", registPassword)
                .add("mchCode", mchCode)
                .build();


        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败的处理
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("提交 标签事务 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();
                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_REGIST);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        // A server refusal is broadcast too, so the registration screen can show
                        // the server's message.
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_REGIST);

                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);

                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交员工日报
     **/
    public static void postHttpCreateDayReportByEmployee(String wdate,String cycle, String outgoingHangupNum, String outgoingLessthanNum, String outgoingGreaterNum, String incomingIncomingNum , String incomingMissedNum) {
        // Posts one day's call counters for the logged-in employee, along with the merchant and
        // shop ids. The counts arrive as strings and are sent unchanged, and no token header is
        // attached.
        String url = commDefine.BASE_WXSD_EMPLOYEE_MEMBERBASE_DAYREPORT_SET;

        // Every value, including the shop and merchant ids taken from login, must be non-null, or
        // the builder throws before the request.
        RequestBody formBody = new FormBody.Builder()

                .add("mchId", commDefine.employeeBeanInst.getMchId())
                .add("shopId", commDefine.employeeBeanInst.getShopId())
                .add("employeeId", commDefine.employeeBeanInst.getId())
                .add("wdate",wdate)
                .add("cycle",cycle)
                .add("outgoingHangupNum",outgoingHangupNum)
                .add("outgoingLessthanNum",outgoingLessthanNum)
                .add("outgoingGreaterNum",outgoingGreaterNum)
                .add("incomingIncomingNum",incomingIncomingNum)
                .add("incomingMissedNum",incomingMissedNum)
                .build();


        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败的处理
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("提交 员工日报 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();
                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        // Both server outcomes broadcast BROADCAST_INTER_ABOUT_DAYREPORT, and
                        // MESSAGE_BASE_FLAGE tells them apart. A network failure only logs.
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_ABOUT_DAYREPORT);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_ABOUT_DAYREPORT);

                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);

                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询 员工日报走势图
     **/
    public static void getHttpCallreportByEmployeeId(String startTime, String endTime,String cycle) {

        // Fetches report rows for a time range and cycle into commDefine.tokerReportBeanInstList.
        // It broadcasts BROADCAST_INTER_ABOUT_DAYREPORTLIST on both server outcomes; a server
        // failure empties the list first.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.BASE_WXSD_EMPLOYEE_MEMBERBASE_DAYREPORT_GET;

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("mchId", commDefine.employeeBeanInst.getMchId());           // id 企业id
        urlBuilder.addQueryParameter("employeeId", commDefine.employeeBeanInst.getId());
        // shopId is added to the query only when the employee bean holds a non-null value.
        if(commDefine.employeeBeanInst.getShopId() != null)
            urlBuilder.addQueryParameter("shopId", commDefine.employeeBeanInst.getShopId());
        urlBuilder.addQueryParameter("cycle",cycle );
        urlBuilder.addQueryParameter("startTime",startTime );
        urlBuilder.addQueryParameter("endTime",endTime );

        builder.url(urlBuilder.build());
        builder.addHeader(commDefine.BASE_TOKEN_DEFINE, commDefine.BASE_TOKEN_CURR);
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("查询 基础客户 失败");
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("查询 客户工作日志 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();

                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {


                        // The list is replaced before parsing, so an error partway leaves a
                        // partial list and no broadcast.
                        JSONArray jsonArray = new JSONArray(result);
                        commDefine.tokerReportBeanInstList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Counters use getInt, which accepts JSON numbers and numeric strings.
                            // A missing or null counter throws and abandons the rest of the rows.
                            Integer OutgoingHangupNum = jsonObject1.getInt("outgoingHangupNum");
                            Integer IncomingIncomingNum = jsonObject1.getInt("incomingIncomingNum");
                            Integer IncomingMissedNum = jsonObject1.getInt("incomingMissedNum");
                            Integer OutgoingGreaterNum = jsonObject1.getInt("outgoingGreaterNum");
                            Integer OutgoingLessthanNum = jsonObject1.getInt("outgoingLessthanNum");
                            String employeeName = jsonObject1.getString("employeeName");
                            String employeeId = jsonObject1.getString("employeeId");
                            // wdate must match yyyy-MM-dd HH:mm:ss. A JSON null arrives as "null",
                            // fails to parse, and ends the loop through the catch.
                            String eventTime = jsonObject1.getString("wdate");
                            Date date = null;
                            if(eventTime != null) {
                                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                date = format.parse(eventTime);
                            }
                            // The row's own cycle is kept separately from the cycle parameter sent
                            // in the query.
                            String cycle_tmp = jsonObject1.getString("cycle");

                            tokerReportBean tmpTokerReportBean = new tokerReportBean();
                            tmpTokerReportBean.setOutgoingHangupNum(OutgoingHangupNum);
                            tmpTokerReportBean.setOutgoingLessthanNum(OutgoingLessthanNum);
                            tmpTokerReportBean.setOutgoingGreaterNum(OutgoingGreaterNum);
                            tmpTokerReportBean.setIncomingIncomingNum(IncomingIncomingNum);
                            tmpTokerReportBean.setIncomingMissedNum(IncomingMissedNum);
                            tmpTokerReportBean.setEmployeeId(employeeId);
                            tmpTokerReportBean.setEmployeeName(employeeName);
                            tmpTokerReportBean.setWdate(date);
                            tmpTokerReportBean.setCycle(cycle_tmp);
                            commDefine.tokerReportBeanInstList.add(tmpTokerReportBean);
                        }
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_ABOUT_DAYREPORTLIST);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);


                    } else {
                        // A server failure empties the existing list object in place, so receivers
                        // see zero rows.
                        commDefine.tokerReportBeanInstList.clear();
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_INTER_ABOUT_DAYREPORTLIST);

                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


    }



    /**
     * 查询 套餐
     **/
    public static void getHttpSpgsList() {

        // Loads the first page, up to 10 entries, of sale packages into packageBeanInstList. The
        // merchant and shop ids in the query are literals, not the logged-in employee's.
        // BROADCAST_SPGS_MCH_LIST is sent on both server outcomes.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.BASE_SPGS_SALE_PACK_GET;

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("mchId", "224ce655098bf9760fe749ca86a4b74c");           // mchId
        urlBuilder.addQueryParameter("shopId", "591395d5ac343f0743d5093f43130914");           // shopId
        urlBuilder.addQueryParameter("pageNo", "1");
        urlBuilder.addQueryParameter("pageSize", "10");

        builder.url(urlBuilder.build());
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // In this and the order methods below, a network failure only logs and sends no
                // broadcast.
                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("提交 套餐查询 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();
                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {

                        // result is a page object here, and the rows sit in its records array.
                        JSONObject jsonObject1 = new JSONObject(result);
                        String records = jsonObject1.get("records").toString();

                        Log.d("recodes数据解析",records );
                        JSONArray jsonArray = new JSONArray(records);

                        commDefine.packageBeanInstList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            String Id = jsonObject2.getString("id");
                            String pricesting = jsonObject2.getString("postPrice");
                            String Name = jsonObject2.getString("name");
                            String Memo = jsonObject2.getString("memo");

                            packageBean tmpPackageBean = new packageBean();
                            tmpPackageBean.setName(Name);
                            // Every package starts unchecked, whatever a previous load had
                            // selected.
                            tmpPackageBean.setIsChecked(false);
                            // postPrice becomes a BigDecimal built from its text, so "19.90" keeps
                            // two decimal places. A JSON null gives "null", which the BigDecimal
                            // constructor rejects, ending the loop.
                            tmpPackageBean.setPrice(new BigDecimal(pricesting));
                            tmpPackageBean.setId(Id);
                            tmpPackageBean.setMemo(Memo);

                            commDefine.packageBeanInstList.add(tmpPackageBean);
                        }

                        //通知广播去处理
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_SPGS_MCH_LIST);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);


                    } else {
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_SPGS_MCH_LIST);

                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);

                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


    }

    /**
     * 提交套餐到服务器,并处理结果
     **/
    public static void postHttpCreatePayOrderByWx(String packageId, String orderName, String out_trade_no, String money) {

        // Asks the server to create a Wx order for a package and stores the returned signing
        // fields in wxPayReustlBeanCurr, then broadcasts BROADCAST_PAYMENT_WX_SUCCESS. The same
        // action is sent on server failure, so receivers must test MESSAGE_BASE_FLAGE before using
        // the bean.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.PAYMENT_WXV2_CREATE_ORDER_GET;

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // The merchant and shop ids are the same literals used by getHttpSpgsList, not values from
        // the employee bean.
        urlBuilder.addQueryParameter("mchId", "224ce655098bf9760fe749ca86a4b74c");           // id 企业id
        urlBuilder.addQueryParameter("shopId", "591395d5ac343f0743d5093f43130914");
        urlBuilder.addQueryParameter("packageId",packageId );
        urlBuilder.addQueryParameter("orderName",orderName );
        urlBuilder.addQueryParameter("out_trade_no",out_trade_no );
        // money and out_trade_no are sent as the caller's text, without conversion or checks.
        urlBuilder.addQueryParameter("money",money );

        builder.url(urlBuilder.build());
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                String strJson = Objects.requireNonNull(response.body()).string();

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    //微信支付动态解析返回
                    if (isSuccess) {
                        JSONObject json = new JSONObject(result);
                        // Key case varies: appId, nonceStr and timeStamp are camel-case, while
                        // partnerid and prepayid are lower-case, and any mismatch throws. The
                        // package value is stored through setPackages.
                        String appid = json.getString("appId");
                        String partnerid = json.getString("partnerid");
                        String prepayid = json.getString("prepayid");
                        String packages = json.getString("package");
                        String noncestr = json.getString("nonceStr");
                        String timestamp = json.getString("timeStamp");
                        String sign = json.getString("sign");

                        commDefine.wxPayReustlBeanCurr = new wxPayReustlBean();
                        commDefine.wxPayReustlBeanCurr.setAppId(appid);
                        commDefine.wxPayReustlBeanCurr.setPartnerid(partnerid);
                        commDefine.wxPayReustlBeanCurr.setPrepayid(prepayid);
                        commDefine.wxPayReustlBeanCurr.setPackages(packages);
                        commDefine.wxPayReustlBeanCurr.setNonceStr(noncestr);
                        commDefine.wxPayReustlBeanCurr.setTimeStamp(timestamp);
                        commDefine.wxPayReustlBeanCurr.setSign(sign);

                        //通知广播启动支付
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_PAYMENT_WX_SUCCESS);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_PAYMENT_WX_SUCCESS);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交套餐到服务器,并处理支付宝结果
     **/
    public static void postHttpCreatePayOrderByZfb(String packageId, String orderName, String out_trade_no, String money) {

        // Sends the same request shape as the Wx order, but to PAYMENT_ZFB_CREATE_ORDER_GET.
        // Nothing is stored in a bean. On success the raw result text goes into
        // MESSAGE_BASE_MESSAGE for the receiver of BROADCAST_PAYMENT_ZFB_SUCCESS; on failure that
        // field holds the server message instead.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.PAYMENT_ZFB_CREATE_ORDER_GET;

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("mchId", "224ce655098bf9760fe749ca86a4b74c");           // id 企业id
        urlBuilder.addQueryParameter("shopId", "591395d5ac343f0743d5093f43130914");
        urlBuilder.addQueryParameter("packageId",packageId );
        urlBuilder.addQueryParameter("orderName",orderName );
        urlBuilder.addQueryParameter("out_trade_no",out_trade_no );
        urlBuilder.addQueryParameter("money",money );

        builder.url(urlBuilder.build());
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("提交 支付宝 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();
                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {
                        System.out.println(result);

                        //通知广播启动支付，结果字符串放入消息中
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_PAYMENT_ZFB_SUCCESS);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        // On this path MESSAGE_BASE_MESSAGE carries the order string rather than
                        // readable text, so code that displays messages must not show it here.
                        commDefine.MESSAGE_BASE_MESSAGE = result;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);

                    } else {
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_PAYMENT_ZFB_SUCCESS);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


    }

    /**
     * 查询套餐订单
     **/
    public static void getHttpPayDesc(String orderSn) {

        // Queries one order by orderSn and stores a display-ready payResultBean in
        // payResultBeanCurrt, translating the state and payType codes into Chinese labels.
        // BROADCAST_PAYMENT_RESULT is sent on both server outcomes.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.PAYMENT_ORDER_DESC_GET;

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("orderSn", orderSn);

        builder.url(urlBuilder.build());
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("提交 套餐查询 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();
                System.out.println(strJson);

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    if (isSuccess) {

                        JSONObject jsonObject1 = new JSONObject(result);

                        String title = jsonObject1.getString("title");
                        String state = jsonObject1.getString("state");

                        // Only the state codes sQ and sW and the two payType codes below are
                        // translated; any other value is stored unchanged, so a state of X stays
                        // X.
                        if(state.equals("sQ")){
                            state = "正常完成";
                        }

                        if(state.equals("sW")){
                            state = "暂未完成";
                        }
                        String debitTransFee = jsonObject1.getString("debitTransFee");
                        String payMode = jsonObject1.getString("payType");

                        if (payMode.equals("LineOnChALIZFB")){
                            payMode = "线上支付宝";
                        }

                        if(payMode.equals("LineOnChWeiXin")){
                            payMode = "线上微信";
                        }

                        // tradeNo becomes payOrderId and orderSn becomes buyOrderId; both are kept
                        // as text.
                        String payOrderId = jsonObject1.getString("tradeNo");

                        String buyOrderId = jsonObject1.getString("orderSn");
                        String timeOrder = jsonObject1.getString("payTime");

                        commDefine.payResultBeanCurrt = new payResultBean();
                        commDefine.payResultBeanCurrt.setPayMode(payMode);
                        commDefine.payResultBeanCurrt.setPayOrderId(payOrderId);
                        commDefine.payResultBeanCurrt.setBuyOrderId(buyOrderId);
                        commDefine.payResultBeanCurrt.setTimeOrder(timeOrder);
                        commDefine.payResultBeanCurrt.setProMemo(title);
                        // debitTransFee and payTime are stored as the server's text, without
                        // numeric or date parsing.
                        commDefine.payResultBeanCurrt.setMenoyOrder(debitTransFee);
                        commDefine.payResultBeanCurrt.setState(state);

                        //通知广播去处理
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_PAYMENT_RESULT);

                        commDefine.localBroadcastManager.sendBroadcast(intent);
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回正确code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);


                    } else {
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_PAYMENT_RESULT);

                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);

                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


    }

    /**
     * 查询会员套餐订单
     **/
    public static void getHttpPayMbpsDesc(String orderSn) {

        // Queries a member package order by orderSn into mbpsOrderBeanCurr. It sends the same
        // BROADCAST_PAYMENT_RESULT action as getHttpPayDesc, so a receiver of that action cannot
        // tell from the action alone which query finished.
        Request.Builder builder = new Request.Builder();
        String url = commDefine.BASE_SPGS_MBPS_PACK_GET;

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("orderSn", orderSn);

        builder.url(urlBuilder.build());
        Request request = builder.build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.d("1103", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应成功的处理
                System.out.println("提交 会员套餐查询 有结果了");
                String strJson = Objects.requireNonNull(response.body()).string();

                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    boolean isSuccess = (boolean) jsonObject.get("success");
                    String message = (String) jsonObject.get("message");
                    Integer code = (Integer) jsonObject.get("code");
                    String result = jsonObject.get("result").toString();

                    Log.d("数据解析", result);
                    if (isSuccess) {


                        JSONObject jsonObject1 = new JSONObject(result);
                        String membershipName = jsonObject1.getString("membershipName");
                        String membershipPhone = jsonObject1.getString("membershipPhone");

                        String state = jsonObject1.getString("state");
                        // Only mpZC is translated, to 正常; other state codes are stored as
                        // received.
                        if(state.equals("mpZC")){
                            state = "正常";
                        }

                        // Begin and end times are kept as the server's text, with no date parsing.
                        String beginTime = jsonObject1.getString("beginTime");
                        String endTime = jsonObject1.getString("endTime");

                        commDefine.mbpsOrderBeanCurr = new mbpsOrderBean();
                        commDefine.mbpsOrderBeanCurr.setBeginTime(beginTime);
                        commDefine.mbpsOrderBeanCurr.setEndTime(endTime);
                        commDefine.mbpsOrderBeanCurr.setMembershipstate(state);
                        commDefine.mbpsOrderBeanCurr.setMembershipName(membershipName);
                        commDefine.mbpsOrderBeanCurr.setMembershipPhone(membershipPhone);

                        // Here the flag, code and message are written before the broadcast is
                        // sent.
                        commDefine.MESSAGE_BASE_FLAGE = true;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_PAYMENT_RESULT);
                        commDefine.localBroadcastManager.sendBroadcast(intent);
                    } else {
                        // A server-side failure still broadcasts BROADCAST_PAYMENT_RESULT and
                        // leaves the previous mbpsOrderBeanCurr in place, so receivers must check
                        // MESSAGE_BASE_FLAGE.
                        Intent intent = new Intent();
                        intent.setAction(commDefine.BROADCAST_PAYMENT_RESULT);

                        commDefine.localBroadcastManager.sendBroadcast(intent);

                        commDefine.MESSAGE_BASE_FLAGE = false;
                        commDefine.MESSAGE_BASE_CODE = code;
                        commDefine.MESSAGE_BASE_MESSAGE = message;
                        Log.d("网络请求", "返回错误code:" + commDefine.MESSAGE_BASE_CODE + ",message:" + commDefine.MESSAGE_BASE_MESSAGE);

                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


    }



}
