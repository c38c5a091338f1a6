/*
 * Holds the app's process-wide state as public static fields: server endpoint URLs built on one
 * base address, login token settings, edition keys and usage limits, broadcast action names,
 * current user, customer, tag, report, package and payment objects, and dual-SIM and telephony
 * handles. Other classes read and assign these fields directly, so each value is whatever the last
 * writer stored. All initialisers run once, on first access to the class, which is also when the
 * Handler and the bean instances are created.
 */
package com.hw.telphonecall.comm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.telphonecall.hsData.employeeBean;
import com.hw.telphonecall.hsData.mbpsOrderBean;
import com.hw.telphonecall.hsData.packageBean;
import com.hw.telphonecall.hsData.payResultBean;
import com.hw.telphonecall.hsData.permissionState;
import com.hw.telphonecall.hsData.sysMenuBean;
import com.hw.telphonecall.hsData.tagBean;
import com.hw.telphonecall.hsData.tokerReportBean;
import com.hw.telphonecall.hsData.userRegistBean;
import com.hw.telphonecall.hsData.wxPayReustlBean;
import com.hw.telphonecall.hsData.wxsdRelationBean;
import com.hw.telphonecall.hsData.ycrmBaseBean;
import com.hw.telphonecall.noData.servicerStartManager;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************************
 *****************************************************************************
 * Title	: 系统变量参数定义
****************************************************************************/
public class commDefine {

    public static String BASE_DIALAPP_PACKAGENAME = "";

    public static userRegistBean userRegistBeanInst = new userRegistBean();

    /**
     * Read once from the system property ycrm.baseUrl at class initialisation, else the built-in
     * address; each endpoint appends a relative path, so the base must end with a slash, e.g. base
     * host/jeecg-boot/ plus sys/mtLogin gives host/jeecg-boot/sys/mtLogin.
     */
    public static final String BASE_URL = System.getProperty("ycrm.baseUrl", "http://203.0.113.10:8080/jeecg-boot/");

    /**
     * These URLs are not compile-time constants: they are fixed at class initialisation from
     * whatever property existed then, so setting ycrm.baseUrl later changes none of them.
     */
    public static final String BASE_LOGIN_EMPLOYEE = BASE_URL+"sys/mtLogin";
    public static final String BASE_REGIST_EMPLOYEE_SET = BASE_URL+"orgn/employee/createEmployeeByMchCode";

    /**
     * BASE_TOKEN_PERSON starts as the sentinel string BASE_TOKEN_NONE while BASE_TOKEN_CURR has no
     * initialiser and is null, so token checks must allow for both.
     */
    public static String BASE_TOKEN_PERSON = "BASE_TOKEN_NONE";
    public static String BASE_TOKEN_CURR;
    public static String BASE_TOKEN_DEFINE = "X-Access-Token";
    public static long BASE_TOKEN_RESET = 0;
    public static long BASE_TOKEN_MINUTE = 10;

    public static Boolean BASE_PRODUCT_INITUI = false;
    public static final String BASE_PRODUCT_CONFIG_PATH = "hwArchite";
    public static final String BASE_PRODUCT_CONFIG_FILE = "prodLibAicall";

    /**
     * The edition keys are strings equal to their own field names; BASE_PRODUCT_USER_CURRVER holds
     * one of them, starts as the free edition, and should be compared with equals.
     */
    public static final String BASE_PRODUCT_USER_ENTERPRISE = "BASE_PRODUCT_USER_ENTERPRISE";
    public static final String BASE_PRODUCT_USER_PERSON = "BASE_PRODUCT_USER_PERSON";
    public static final String BASE_PRODUCT_USER_FREE = "BASE_PRODUCT_USER_FREE";

    public static final String BASE_PRODUCT_APP_ID = "YOUR_WX_APP_ID";


    public static final String BASE_VERSION_LAST_GET = BASE_URL+"ebs/sys/getLastVersionByPlatype";
    public static final String BASE_VERSION_DOWN_GET = BASE_URL+"sys/common/static/updateFiles.json";

    public static final String BASE_YCRM_BASE_ENTEPRISE_GET = BASE_URL+"ycrm/membership-base/queryNonMemberByEnterprise";
    public static final String BASE_YCRM_BASE_PERSON_GET = BASE_URL+"ycrm/membership-base/queryNonMemberByPerson";
    public static final String BASE_YCRM_PHONE_GET = BASE_URL+"ycrm/membership-base/queryByPhone";
    public static final String BASE_TAGS_BASE_GET =  BASE_URL+"wmps/tag/view/queryByMchId";
    public static final String BASE_TAGS_BASE_SET =  BASE_URL+"wxsd/relationship-employee-member/createMemberBaseEmployeeGrant";
    public static final String BASE_WXSD_EMPLOYEE_MEMBERBASE_LIST_GET = BASE_URL+"wxsd/relationship-employee-member/getMemberBaseListByEmployeeId";
    public static final String BASE_WXSD_EMPLOYEE_MEMBERBASE_LIST_EVENT_GET = BASE_URL+"wxsd/relationship-employee-member/getEventTimeMemberBaseListByEmployeeId";
    public static final String BASE_WXSD_EMPLOYEE_MEMBERBASE_GET = BASE_URL+"wxsd/relationship-employee-member/getMemberBaseByEmployeeId";
    public static final String BASE_WXSD_EMPLOYEE_MEMBERBASE_DAYREPORT_SET = BASE_URL+"wxsd/call-log-report/createCallLogReport";
    public static final String BASE_WXSD_EMPLOYEE_MEMBERBASE_DAYREPORT_GET = BASE_URL+"wxsd/call-log-report/queryCallLogReportByMchId";
    public static final String BASE_SPGS_SALE_PACK_GET = BASE_URL+"spgs/config/package/listBySale";
    public static final String BASE_SPGS_MBPS_PACK_GET = BASE_URL+"spgs/order/mbpsOrder/querymbpsOrderBySn";

    public static final String PAYMENT_WXV2_CREATE_ORDER_GET = BASE_URL+"spgs/order/appSale/appPayV2ByWX";
    public static final String PAYMENT_WXV3_CREATE_ORDER_GET = BASE_URL+"spgs/order/appSale/appPayV3ByWX";
    public static final String PAYMENT_ZFB_CREATE_ORDER_GET = BASE_URL+"spgs/order/appSale/appPayByZFB";
    public static final String PAYMENT_ORDER_DESC_GET = BASE_URL+"chsd/shop/Financial/queryByOrderSn";

    public static Integer BASE_PRODUCT_LASTCODE = null;
    public static String BASE_PRODUCT_LASTNAME = null;

    public static final String YCRM_PERSON_SHOP_ID = "591395d5ac343f0743d5093f43130914";
    public static final String YCRM_PERSON_MCH_ID = "224ce655098bf9760fe749ca86a4b74c";
    public static String BASE_PRODUCT_USER_CURRVER = BASE_PRODUCT_USER_FREE;



    /**
     * Boxed Integer limits; compare them with equals or unbox them, because == on Integer compares
     * references outside the cached range -128 to 127, and 200 falls outside it.
     */
    public static final Integer BASE_PRODUCT_LIMITE_OCR_FREE_NUM = 10;
    public static final Integer BASE_PRODUCT_LIMITE_OCR_PERSON_NUM = 20;
    public static final Integer BASE_PRODUCT_LIMITE_CALLS_FREE_NUM = 200;
    /**
     * Aliases the OCR free limit, so it is 10 and follows any change to that constant.
     */
    public static final Integer BASE_PRODUCT_LIMITE_CALLD_FREE_NUM = BASE_PRODUCT_LIMITE_OCR_FREE_NUM;

    /**
     * Server message state starts with the flag false and code and text null, so check
     * MESSAGE_BASE_CODE for null before unboxing it.
     */
    public static Boolean MESSAGE_BASE_FLAGE = false;
    public static Integer MESSAGE_BASE_CODE = null;
    public static String MESSAGE_BASE_MESSAGE = null;

    /**
     * Activities assign this in onCreate, as feedbackActivity does, so code without a passed-in
     * context can show toasts; it is null until the first assignment.
     */
    public static Context CURR_CONTEXT_INST = null;
    public static Activity CURR_ACTIVITY_INST = null;
   
    public static LocalBroadcastManager localBroadcastManager = null;
    
    public static String definePackageName = "com.hw.telphonecall";
    /**
     * Action strings equal to their own names; a receiver only gets a broadcast when it registers
     * for the identical string on the same LocalBroadcastManager.
     */
    public static final String BROADCAST_COM_SYSTEM = "BROADCAST_COM_SYSTEM";
    public static final String BROADCAST_COM_ADAPTER = "BROADCAST_COM_ADAPTER";
    public static final String BROADCAST_COM_SYSTEM_VER = "BROADCAST_COM_SYSTEM_VER";
    public static final String BROADCAST_COM_UPDATETIME = "BROADCAST_COM_UPDATETIME";
    public static final String BROADCAST_PAYMENT_WX_SUCCESS = "BROADCAST_PAYMENT_WX_SUCCESS";
    public static final String BROADCAST_PAYMENT_ZFB_SUCCESS = "BROADCAST_PAYMENT_ZFB_SUCCESS";
    public static final String BROADCAST_PAYMENT_RESULT = "BROADCAST_PAYMENT_RESULT";
    public static final String BROADCAST_SPGS_MCH_LIST = "BROADCAST_SPGS_MCH_LIST";

    public static final String BROADCAST_INTER_CALLUI_BASEMEMBER = "BROADCAST_INTER_CALLUI_BASEMEMBER";

    public static final String BROADCAST_INTER_ABOUT_DAYREPORT = "BROADCAST_INTER_ABOUT_DAYREPORT";
    public static final String BROADCAST_INTER_ABOUT_DAYREPORTLIST = "BROADCAST_INTER_ABOUT_DAYREPORTLIST";
    public static final String BROADCAST_INTER_LOGIN = "BROADCAST_INTER_LOGIN";
    public static final String BROADCAST_INTER_REGIST = "BROADCAST_INTER_REGIST";
    public static final String BROADCAST_INTER_FRAGMENT_PERSON = "BROADCAST_INTER_FRAGMENT_PERSON";
    public static final String BROADCAST_INTER_FRAGMENT_DEVELOP = "BROADCAST_INTER_FRAGMENT_DEVELOP";
    public static final String BROADCAST_INTER_FRAGMENT_SETTAGS = "BROADCAST_INTER_FRAGMENT_SETTAGS";
    public static final String BROADCAST_INTER_CALLUI_REALTION = "BROADCAST_INTER_CALLUI_REALTION";

    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread first touches
     * this class and throws if that thread has none, so first access should happen on the main
     * thread.
     */
    public static Handler handlerObject = new Handler();
    /**
     * One Message taken from handlerObject at class load, so its target is that handler;
     * handlerMessage_ACTION_LOGIN supplies 0 as a what code.
     */
    public static Message handlerMessage = handlerObject.obtainMessage();
    public static Integer handlerMessage_ACTION_LOGIN = 0;

    public static servicerStartManager servicerStartManagerInst = new servicerStartManager();

    /**
     * Location starts as not needed, at longitude and latitude 0, 0, until a fix is written here.
     */
    public static boolean LOCATION_CURR_ISNEED = false;
    public static double LOCATION_CURR_LONGITUDE = 0;
    public static double LOCATION_CURR_LATITUDE = 0;
    public static employeeBean employeeBeanInst = new employeeBean();

    /**
     * Customer list with a cursor: ycrmBaseBeanIndex starts at 0 and ycrmBaseBeanInstCurrt is
     * null, so check the list size before reading the element at the index.
     */
    public static ArrayList<ycrmBaseBean> ycrmBaseBeanInstList = new ArrayList<ycrmBaseBean>();
    public static Integer ycrmBaseBeanIndex = 0;
    public static ycrmBaseBean ycrmBaseBeanInstCurrt = null;
    public static wxsdRelationBean wxsdRelationBeanCurrt = null;

    public static ArrayList<tagBean> tagBeanInstList = new ArrayList<tagBean>();
    /**
     * Starts as an empty array rather than null, so length checks work before any tags load.
     */
    public static String[] tagBeanNameInstList = new String[] {};

    public static ArrayList<sysMenuBean> sysMenuBeanInstList = new ArrayList<sysMenuBean>();
    public static ArrayList<tokerReportBean> tokerReportBeanInstList = new ArrayList<tokerReportBean>();

    public static ArrayList<packageBean> packageBeanInstList = new ArrayList<packageBean>();

    public static payResultBean payResultBeanCurrt = null;
    public static String payResultOrderSn = null;

    public static mbpsOrderBean mbpsOrderBeanCurr = null;
    public static wxPayReustlBean wxPayReustlBeanCurr = null;

    public static PhoneStateListener phoneStateListener;
    public static TelephonyManager telephonyManager;

    //通话双卡变量参考
    public final static int dualSimFreq = 2;
    /**
     * Candidate intent extra keys for choosing a SIM slot; the dual-SIM state, model, current slot
     * and loop counter that follow start at false and 0.
     */
    public static final String[] dualSimTypes = new String[]{
            "extra_asus_dial_use_dualsim", "com.android.phone.extra.slot", "slot", "simslot", "sim_slot", "subscription",
            "Subscription", "phone", "com.android.phone.DialingMode", "simSlot", "slot_id", "simId", "simnum", "phone_type",
            "slotId", "slotIdx"};
    public static Boolean dualSimState =false;
    public static int dualSimModel = 0;
    public static int dualSimCurrt = 0;
    public static int dualSimLoop = 0;


    /**
     * The telecom manager and account handle list stay null until filled, while telPhoneCount
     * starts at one line and telPhoneCallListIndex at 0.
     */
    public static TelecomManager telecomManager = null;
    public static List<PhoneAccountHandle> phoneAccountHandleList = null ;
    public static String TelecomLinePhoneNum = "13000000000";
    public static int telPhoneCount = 1;
    public static permissionState permissStateInst = new permissionState();
    public static String telphoneDefaultPackage = null;
    public static int telPhoneCallListIndex = 0;




}
