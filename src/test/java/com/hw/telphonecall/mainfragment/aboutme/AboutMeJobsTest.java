/*
 * Runs the 我的 tab in both editions: aboutMe() starts from the launcher, optionally logs in through
 * LoginActivity, taps the tab in whichever bottom navigation is visible and returns that tab's
 * view. Tests read the header texts and menu entries, open the pages the menu starts, choose a SIM
 * mode, clear the account, and check the call-log summary, custom tags and day-report upload and
 * listing against the server AppTestSupport reaches. Server answers arrive asynchronously, so
 * waitToast and waitFor poll. setUp only resets and accepts the terms, leaving each test to seed
 * the call log or phone accounts before the app starts.
 */
package com.hw.telphonecall.mainfragment.aboutme;

import static com.hw.telphonecall.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.CallLog;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.telphonecall.R;
import com.hw.telphonecall.activity.WebviewActivity;
import com.hw.telphonecall.activity.feedbackActivity;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.hsData.hwArchiteProviderYcrm;
import com.hw.telphonecall.hsData.tokerReportBean;
import com.hw.telphonecall.login.LoginActivity;
import com.hw.telphonecall.mainfragment.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AboutMeJobsTest {

    /**
     * Set inside aboutMe, not setUp, so a test can seed the call log and phone accounts before the
     * activity exists.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        resetApp();
        agreeTerms();
    }

    /** Starts the app, logs in as that employee (none: FREE or the licence's edition), then taps 我的 in the visible navigation. */
    private View aboutMe(String phone, String password) {
        // The launcher start opens LoginActivity next; when no phone is given it is left open and
        // the app stays in the edition it already has.
        main = startFromLauncher();
        LoginActivity login = startNext(LoginActivity.class);
        if (phone != null) {
            ((EditText) login.findViewById(R.id.userPhone)).setText(phone);
            ((EditText) login.findViewById(R.id.userPassword)).setText(password);
            login.findViewById(R.id.LoginBtn).performClick();
            // Login finishes its own activity only after the server answers, so the test polls for
            // that.
            waitFor("login", login::isFinishing);
        }
        // Pausing and resuming MainActivity runs its resume again after the login, as returning
        // from the login screen would.
        main.pause().resume();
        View nav = main.get().findViewById(R.id.nav_view_person);
        // Only one navigation bar is visible, depending on the edition the login chose.
        if (nav.getVisibility() != View.VISIBLE) nav = main.get().findViewById(R.id.nav_view_enterprise);
        nav.findViewById(R.id.navigation_aboutme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shownTab(main.get());
    }

    /** Today's call log: two unanswered outgoing calls, one short outgoing call, one incoming call. */
    private static void todaysCallLog() {
        // Each entry is a call type, a time and a length: two outgoing calls of length 0, one of
        // length 5 and one incoming of length 60, all timed now.
        long now = System.currentTimeMillis();
        callLog(new long[]{CallLog.Calls.OUTGOING_TYPE, now, 0}, new long[]{CallLog.Calls.OUTGOING_TYPE, now, 0},
                new long[]{CallLog.Calls.OUTGOING_TYPE, now, 5}, new long[]{CallLog.Calls.INCOMING_TYPE, now, 60});
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a menu entry of AboutMe; returns the entries' titles. */
    private List<String> menu(View root, String title) {
        // Builds every entry's view, records its title and clicks the entry whose title matches;
        // an empty title matches nothing, so menu(root, "") only lists.
        ListView list = root.findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            titles.add(t.getText().toString());
            if (t.getText().toString().equals(title)) t.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    /**
     * Comparing the toast count rather than the latest text stops an older toast with the same
     * text from passing the wait.
     */
    private void waitToast(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor("answer", () -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void freeHeaderSimModeAndClearAccount() {
        // Two call-capable SIM accounts are registered and enabled, with the phone-state
        // permission granted, before the app starts.
        grant(Manifest.permission.READ_PHONE_STATE);
        TelecomManager telecom = app().getSystemService(TelecomManager.class);
        for (String sim : new String[]{"sim1", "sim2"}) {
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("com.android.phone", "Sim"), sim);
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, sim).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
            shadowOf(telecom).enablePhoneAccount(handle, true);
        }
        View root = aboutMe(null, null);
        // Without login the header shows the free edition's texts, and the upload button is gone.
        assertEquals("电销版集成商 开放 免费 个人", text(root, R.id.nameMch) + " " + text(root, R.id.titleShop) + " "
                + text(root, R.id.nameShop) + " " + text(root, R.id.nameEmployee));
        assertEquals(View.GONE, root.findViewById(R.id.submitBtn).getVisibility());

        // Choosing the third entry (index 2) stores 2 as useCardModel.
        root.findViewById(R.id.cardSelBtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        SharedPreferences prefs = app().getSharedPreferences("hwSecure", 0);
        assertEquals(2, prefs.getInt("useCardModel", -1));

        Robolectric.setupContentProvider(hwArchiteProviderYcrm.class, "com.hw.telphonecall");   // Android creates it at the process start
        // A registered phone and a used free count give the clearing something to remove; both
        // must be back to unset and 0.
        prefs.edit().putString("registPhone", "13912345678").putInt("useFreeTotalNum", 150).commit();
        root.findViewById(R.id.cleanPayBtn).performClick();
        assertEquals("清除账号 完成", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("registPhone", null));
        assertEquals(0, prefs.getInt("useFreeTotalNum", -1));
        main.get().findViewById(R.id.navigation_person).performClick();     // 客户: an empty list, and saving works
        shadowOf(Looper.getMainLooper()).idle();
        View leads = shownTab(main.get());
        // After clearing, the leads tab still opens on an empty list and a saved number appears in
        // it.
        leads.findViewById(R.id.tempPersonDataBtn).performClick();
        ListView list = leads.findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) leads.findViewById(R.id.handPhoneInput)).setText("13911110001");
        leads.findViewById(R.id.handPhoneSaveBtn).performClick();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void menuPagesFeedbackAndVersionUpdate() {
        View root = aboutMe(null, null);
        // In FREE the sixth menu entry offers the upgrade; after an enterprise login the same
        // place holds the daily report.
        assertEquals("升级到个人版", menu(root, "").get(5));
        // Each help page opens WebviewActivity with the matching html asset passed under webUrl.
        for (String[] page : new String[][]{{"使用帮助指南", "userHelp"}, {"隐私协议", "privacyAgreement"}, {"用户协议", "userAgreement"}}) {
            menu(root, page[0]);
            assertEquals("file:///android_asset/" + page[1] + ".html", startNext(WebviewActivity.class).getIntent().getStringExtra("webUrl"));
        }

        menu(root, "意见反馈");
        feedbackActivity feedback = startNext(feedbackActivity.class);
        // An empty feedback is refused with a toast; after text is entered the submit succeeds and
        // closes the page.
        feedback.findViewById(R.id.submitBtns).performClick();
        assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.editTextTextMultiLine)).setText("希望增加导出");
        feedback.findViewById(R.id.submitBtns).performClick();
        assertEquals("问题及建议提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        menu(root, "关于最新版本");
        updateActivity update = startNext(updateActivity.class);
        TextView check = update.findViewById(R.id.checkLasteVer);
        // The first tap asks the server for the latest version and relabels the button with it;
        // the second tap opens the update dialog.
        check.performClick();
        waitFor("version", () -> check.getText().toString().equals("升级到 1.1"));
        check.performClick();
        // Waits for an androidx AlertDialog specifically, since an earlier dialog of another kind
        // may still be the latest.
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("新增日报查询"));
        // Confirming the update starts a view intent on the downloadable package's address.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/jeecg-boot/sys/common/static/ycrm-1.1.apk", shadowOf(update).getNextStartedActivity().getDataString());
    }

    @Test
    public void enterpriseHeaderCallLogTagsAndUploadFailure() {
        todaysCallLog();
        // Logs in as the demo employee after the call log was seeded.
        View root = aboutMe("13800138001", "123456");
        assertEquals("示范商户 王小明", text(root, R.id.nameMch) + " " + text(root, R.id.nameEmployee));
        assertTrue(text(root, R.id.nameShop).startsWith("示范门店"));
        assertEquals("督查员工日报", menu(root, "").get(5));

        root.findViewById(R.id.getLogcallBtn).performClick();
        // The first tap only asks for READ_CALL_LOG. The test grants it and delivers the answer
        // itself with request code 1 and result 0 (granted), since the shadow only records the
        // request.
        assertEquals(Manifest.permission.READ_CALL_LOG, shadowOf(main.get()).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.READ_CALL_LOG);
        main.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALL_LOG}, new int[]{0});
        // From the seeded log: the two length-0 outgoing calls count as hung up, the length-5 one
        // as short, none as long, and the incoming call as hung up with none missed.
        assertEquals("去电挂断: 2次\n去电短时: 1次\n去电长时: 0次\n---------------\n来电挂断: 1次\n未接来电: 0次",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        root.findViewById(R.id.memberTagBtn).performClick();
        AlertDialog tags = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(tags).getView()).setText("意向强,已报价");
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("意向强,已报价", app().getSharedPreferences("hwSecure", 0).getString("useTags", null));

        commDefine.employeeBeanInst.setId("E-LEFT");      // the employee has left the company meanwhile
        // The upload goes to the server, which refuses the unknown employee id with a toast.
        waitToast(() -> root.findViewById(R.id.submitBtn).performClick());
        assertEquals("员工不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayReportUploadAndPeriods() throws Exception {
        todaysCallLog();
        grant(Manifest.permission.READ_CALL_LOG);
        // Registers a fresh employee under DEMO8888 and returns the phone it logs in with, so no
        // reports exist yet.
        String phone = newEmployee("pw1234", "DEMO8888");
        View root = aboutMe(phone, "pw1234");
        menu(root, "督查员工日报");
        dayreportActivity report = startNext(dayreportActivity.class);
        ListView list = report.findViewById(R.id.listView);

        // A new employee has no report today: a toast says so and the list gets no adapter.
        waitToast(() -> report.findViewById(R.id.toDayBtn).performClick());
        assertEquals("该时段暂无日报", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());

        // Uploads today's summary from the seeded call log; its count of two unanswered outgoing
        // calls identifies it in the lists below.
        waitToast(() -> root.findViewById(R.id.submitBtn).performClick());
        assertTrue(ShadowToast.showedToast("上报成功"));

        // Seven reports are posted straight to the server with outgoingHangupNum 10 + i, so each
        // listed count tells which stored time it came from. They sit on the edges of each period,
        // plus one a second before last week and one at the start of tomorrow.
        LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
        LocalDateTime[] stored = {monday.minusDays(7).atStartOfDay(), monday.minusDays(1).atTime(23, 59, 59), monday.atStartOfDay(),
                today.minusDays(1).atTime(23, 59, 59), today.withDayOfMonth(1).atStartOfDay(), monday.minusDays(7).atStartOfDay().minusSeconds(1),
                today.plusDays(1).atStartOfDay()};
        for (int i = 0; i < stored.length; i++) {
            // The time is sent as its ISO text with the T turned into '+', which reads as a space
            // in a query string.
            serverPost("wxsd/call-log-report/createCallLogReport?employeeId=" + commDefine.employeeBeanInst.getId()
                    + "&mchId=" + commDefine.employeeBeanInst.getMchId() + "&shopId=" + commDefine.employeeBeanInst.getShopId()
                    + "&cycle=T" + i + "&wdate=" + stored[i].toString().replace('T', '+')
                    + "&outgoingHangupNum=" + (10 + i) + "&outgoingLessthanNum=0&outgoingGreaterNum=0&incomingIncomingNum=0&incomingMissedNum=0");
        }
        // Each button pairs with an inclusive day range: last week Monday to Sunday, yesterday,
        // today, this Monday to today, and the 1st of the month to today.
        int[] buttons = {R.id.weekPreDayBtn, R.id.yesDayBtn, R.id.toDayBtn, R.id.weekDayBtn, R.id.monthDayBtn};
        LocalDate[][] periods = {{monday.minusDays(7), monday.minusDays(1)}, {today.minusDays(1), today.minusDays(1)},
                {today, today}, {monday, today}, {today.withDayOfMonth(1), today}};
        for (int b = 0; b < buttons.length; b++) {
            TreeSet<Integer> expected = new TreeSet<>(), listed = new TreeSet<>();
            if (b >= 2) expected.add(2);       // the uploaded report: today 00:00:00, two unanswered calls
            for (int i = 0; i < stored.length; i++) {
                LocalDate day = stored[i].toLocalDate();
                // Both ends count, so a report at 23:59:59 on the last day is listed and one at
                // 00:00 the next day is not; for the week button the report at Monday 00:00 (count
                // 12) is in.
                if (!day.isBefore(periods[b][0]) && !day.isAfter(periods[b][1])) expected.add(10 + i);
            }
            int button = buttons[b];
            waitToast(() -> report.findViewById(button).performClick());
            // The adapter stays null when the server has nothing for the period, which leaves the
            // listed set empty.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                listed.add(((tokerReportBean) list.getAdapter().getItem(i)).getOutgoingHangupNum());
            }
            // Sets are compared, so the order of rows and repeated counts do not matter.
            assertEquals("button " + b, expected, listed);
        }
    }
}
