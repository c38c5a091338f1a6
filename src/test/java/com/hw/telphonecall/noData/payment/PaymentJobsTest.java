/*
 * Robolectric tests for a FREE personal user upgrading through the pay screen with WeChat or
 * Alipay. payScreen logs in, opens the upgrade item in the 我的 tab, waits for the server's two
 * packages and selects one by index. Background requests are followed by polling commDefine
 * statics such as payResultOrderSn and MESSAGE_BASE_MESSAGE, which setUp or the tests clear first.
 * The static PayTask.testPaid flag decides whether Alipay reports a payment, and tearDown resets
 * it so tests cannot affect one another. Orders are queried on the server and marked paid there,
 * after which the result page, the stored licence and the main screen are checked.
 */
package com.hw.telphonecall.noData.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.hw.hwarchitelib.comm.PropertiesUtil;
import com.hw.telphonecall.AppTestSupport;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.login.LoginActivity;
import com.hw.telphonecall.mainfragment.MainActivity;
import com.hw.telphonecall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * The registered phone, expected back on the result page and in the stored licence.
     */
    private static final String PHONE = "13912340000";
    private ActivityController<MainActivity> main;
    /**
     * Kept so a test can destroy the pay screen before its requests answer.
     */
    private ActivityController<appPayActivity> payScreen;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.agreeTerms();
        // A leftover order number would satisfy the waits on payResultOrderSn at once.
        commDefine.payResultOrderSn = null;
    }

    @After
    public void tearDown() {
        // Reset after each test so that the next one starts with Alipay unpaid.
        PayTask.testPaid = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FREE user after 个人登录: 我的 -> 升级到个人版, waits for the server's packages and picks one. */
    private appPayActivity payScreen(int pack) {
        // The phone comes from these preferences; only the password is typed on the login screen.
        AppTestSupport.app().getSharedPreferences("hwSecure", 0).edit().putString("registPhone", PHONE).putString("userPassword", "123456").commit();
        main = AppTestSupport.startFromLauncher();
        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userPassword)).setText("123456");
        login.findViewById(R.id.personBtn).performClick();
        // Pausing and resuming MainActivity shows the personal navigation bar after login.
        main.pause().resume();
        main.get().findViewById(R.id.nav_view_person).findViewById(R.id.navigation_aboutme).performClick();
        idle();
        ListView menu = AppTestSupport.shownTab(main.get()).findViewById(R.id.listView);
        // The upgrade entry is expected to be the menu's last row.
        TextView last = menu.getAdapter().getView(menu.getAdapter().getCount() - 1, null, menu).findViewById(R.id.title);
        assertEquals("升级到个人版", last.getText().toString());
        last.performClick();
        idle();
        payScreen = AppTestSupport.startNextController(appPayActivity.class);
        appPayActivity pay = payScreen.get();
        RecyclerView list = pay.findViewById(R.id.listView);
        AppTestSupport.waitFor("packages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the RecyclerView makes it create view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // Index 1 is the annual package at 168.00 and index 0 the one-month package at 19.90, as
        // the tests below show.
        list.findViewHolderForAdapterPosition(pack).itemView.performClick();
        return pay;
    }

    /** Alipay answers paid: the result page, still showing the order the server has not been told of. */
    private static overPayActivity alipayResult(appPayActivity pay) {
        String before = commDefine.payResultOrderSn;
        pay.findViewById(R.id.wxAliBtn).performClick();
        // Waits for a new order number, so a second call on the same screen does not accept the
        // previous order.
        AppTestSupport.waitFor("Alipay paid", () -> commDefine.payResultOrderSn != null && !commDefine.payResultOrderSn.equals(before));
        idle();
        overPayActivity result = AppTestSupport.startNext(overPayActivity.class);
        // The result page first shows the server's state, still not completed.
        AppTestSupport.waitFor("unpaid order", () -> text(result, R.id.state).equals("暂未完成"));
        return result;
    }

    private static String order(String sn) throws Exception {
        // Returns the server's answer for the order as text, which the tests search for fields.
        return AppTestSupport.serverPost("chsd/shop/Financial/queryByOrderSn?orderSn=" + sn);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void weChatOrderThenPaidResultMakesPerson() throws Exception {
        appPayActivity pay = payScreen(1);
        assertEquals("个人版年卡 (168.00 元)", text(pay, R.id.currPackName));
        PackageInfo weChat = new PackageInfo();      // WeChat is on the phone (it cannot pay here: sendReq answers false)
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Registering the package makes the app find WeChat installed and place the order.
        shadowOf(AppTestSupport.app().getPackageManager()).installPackage(weChat);
        pay.findViewById(R.id.wxPayBtn).performClick();
        AppTestSupport.waitFor("WeChat order", () -> commDefine.payResultOrderSn != null);
        String sn = commDefine.payResultOrderSn;
        // The order exists on the server in state sW with the package fee and the WeChat pay type
        // before any payment.
        assertTrue(order(sn).contains("\"state\":\"sW\",\"debitTransFee\":\"168.00\",\"payType\":\"LineOnChWeiXin\""));
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancel = new PayResp();
        // errCode -2 is the WeChat SDK's user-cancelled code.
        cancel.errCode = -2;
        cancelled.onResp(cancel);
        cancelled.findViewById(R.id.enterBackBtn).performClick();       // an empty result page closes: no licence
        assertTrue(cancelled.isFinishing());
        // A cancelled payment leaves the user FREE.
        assertEquals(commDefine.BASE_PRODUCT_USER_FREE, commDefine.BASE_PRODUCT_USER_CURRVER);

        // The server's pay notice marks the order paid; only then does errCode 0 lead to a
        // completed page.
        AppTestSupport.serverPost("test/payNotify?orderSn=" + sn);
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        result.onResp(paid);
        AppTestSupport.waitFor("paid order", () -> text(result, R.id.state).equals("正常完成"));
        // The annual package spans twelve months from today.
        String begin = LocalDate.now().toString(), end = LocalDate.now().plusMonths(12).toString();
        assertEquals(sn + " " + PHONE, text(result, R.id.buyOrderId) + " " + text(result, R.id.regPhone));
        assertEquals("线上微信 168.00 元", text(result, R.id.payMode) + " " + text(result, R.id.menoyOrder));
        assertEquals(begin + " 至 " + end, text(result, R.id.limite));

        result.findViewById(R.id.enterBackBtn).performClick();
        assertTrue(result.isFinishing());
        // The licence is read back from the app's stored properties after the page closes.
        Map<String, String> licence = PropertiesUtil.getArchiteToMapByApp(AppTestSupport.app(), "hwArchite", "prodLibAicall");
        assertEquals("BASE_PRODUCT_USER_PERSON sS " + begin + " " + end + " " + PHONE, licence.get("subver") + " "
                + licence.get("state") + " " + licence.get("vbegin") + " " + licence.get("vend") + " " + licence.get("phone"));
        main.pause().resume();
        // The resumed main screen shows the licence period.
        assertEquals("授权 " + begin + "至" + end, text(main.get(), R.id.titleShop) + " " + text(main.get(), R.id.nameShop));
    }

    /** The user leaves the pay screen before the server answers: the answer finds no screen to act on. */
    @Test
    public void leftPayScreenIgnoresLateAnswers() throws Exception {
        payScreen(0);
        // Cleared so the wait below sees the answer to this request only.
        commDefine.MESSAGE_BASE_MESSAGE = null;
        payScreen.get().findViewById(R.id.wxAliBtn).performClick();
        // Destroyed before the order request answers.
        payScreen.pause().stop().destroy();
        AppTestSupport.waitFor("Alipay order", () -> commDefine.MESSAGE_BASE_MESSAGE != null);
        idle();
        // The late answer shows no toast because its screen is gone.
        assertFalse(ShadowToast.showedToast("支付正常发起"));

        ListView menu = AppTestSupport.shownTab(main.get()).findViewById(R.id.listView);     // 升级到个人版 again, left at once
        // Toasts are reset so a toast from the first half cannot satisfy the check below.
        ShadowToast.reset();
        commDefine.MESSAGE_BASE_MESSAGE = null;
        menu.getAdapter().getView(menu.getAdapter().getCount() - 1, null, menu).findViewById(R.id.title).performClick();
        idle();
        // The pay screen is started from the app's next intent and torn down at once, before the
        // package request answers.
        Robolectric.buildActivity(appPayActivity.class, shadowOf(AppTestSupport.app()).getNextStartedActivity()).create().start().resume()
                .pause().stop().destroy();
        AppTestSupport.waitFor("packages", () -> commDefine.MESSAGE_BASE_MESSAGE != null);
        idle();
        assertFalse(ShadowToast.showedToast("套餐配置成功"));
    }

    @Test
    public void alipayUnpaidStaysFreePaidShowsResultAfterTheNotice() throws Exception {
        appPayActivity pay = payScreen(0);
        pay.findViewById(R.id.wxAliBtn).performClick();
        AppTestSupport.waitFor("Alipay order", () -> ShadowToast.showedToast("支付正常发起"));
        Thread.sleep(300);      // the stand-in answers at once on the pay thread: unpaid
        idle();
        // An unpaid Alipay answer sets no order number.
        assertNull(commDefine.payResultOrderSn);
        assertEquals(commDefine.BASE_PRODUCT_USER_FREE, commDefine.BASE_PRODUCT_USER_CURRVER);

        // From here on Alipay reports the payment as made.
        PayTask.testPaid = true;
        overPayActivity unpaid = alipayResult(pay);
        unpaid.onBackPressed();         // an order still unpaid on the server: no licence
        assertTrue(unpaid.isFinishing());
        assertEquals(commDefine.BASE_PRODUCT_USER_FREE, commDefine.BASE_PRODUCT_USER_CURRVER);

        // A second Alipay payment on the same screen; alipayResult waits for an order number
        // different from the first.
        overPayActivity result = alipayResult(pay);
        assertEquals("线上支付宝 19.90 元", text(result, R.id.payMode) + " " + text(result, R.id.menoyOrder));

        AppTestSupport.serverPost("test/payNotify?orderSn=" + commDefine.payResultOrderSn);
        // With the order now paid on the server, the first press refreshes the page to completed
        // instead of closing it; the second press closes it and grants the licence.
        result.findViewById(R.id.enterBackBtn).performClick();
        AppTestSupport.waitFor("paid order", () -> text(result, R.id.state).equals("正常完成"));
        // The 19.90 package lasts one month from today.
        assertEquals(LocalDate.now() + " 至 " + LocalDate.now().plusMonths(1), text(result, R.id.limite));
        result.findViewById(R.id.enterBackBtn).performClick();
        assertEquals(commDefine.BASE_PRODUCT_USER_PERSON, commDefine.BASE_PRODUCT_USER_CURRVER);
        assertEquals(LocalDate.now().plusMonths(1).toString(),
                PropertiesUtil.getArchiteToMapByApp(AppTestSupport.app(), "hwArchite", "prodLibAicall").get("vend"));
    }
}
