/*
 * Exercises the enterprise lead screen. login() starts from the launcher, signs in through
 * LoginActivity and resumes MainActivity so DevelopFragment is shown. pull() then presses a list
 * button, waits for a new adapter from the server's answer and reads the rows as "phone|follow-up
 * time". The tests check that the member and follow-up lists divide the merchant's members between
 * them, that a tag saved in the dialog comes back from the server, and that a refused list or a
 * screen left mid-request does not break later work.
 */
package com.hw.telphonecall.mainfragment.develop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.telphonecall.AppTestSupport;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.login.LoginActivity;
import com.hw.telphonecall.mainfragment.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Leads in ENTERPRISE (DevelopFragment against the replacement server), reached by logging in. */
@RunWith(RobolectricTestRunner.class)
public class DevelopJobsTest {

    /** Every member base the server holds (data.json); no call adds any. */
    private static final Set<String> MEMBER_PHONES = Set.of("13912345601", "13912345602", "13712345603", "13612345604",
            "075588880000", "15012345606");
    /**
     * Set only by login or a restart, so every test must leave a live controller for tearDown to
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.agreeTerms();
    }

    /** Stops the fragment's idle clock, whose timer thread would outlive the test. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void memberFollowupAndAppointmentListsFromServerThenDetailPage() {
        // Logs in as the seeded demo employee, whose relations the follow-up list returns.
        login("13800138001", "123456");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DevelopFragment);

        List<String> members = pull(R.id.pullDataBtn);
        View tabs = main.findViewById(R.id.nav_view_enterprise);     // 我的, then back to 拓客: the lists still answer
        tabs.findViewById(R.id.navigation_aboutme).performClick();
        tabs.findViewById(R.id.navigation_develop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> followups = pull(R.id.followupBtn);
        List<String> appointments = pull(R.id.followupDateBtn);
        // the seeded relations of this employee; the rest of the merchant's members are still to develop
        assertTrue(phones(followups).containsAll(Set.of("13912345601", "13912345602", "13712345603")));
        Set<String> all = new HashSet<>(phones(members));
        all.addAll(phones(followups));
        assertEquals(MEMBER_PHONES, all);
        // The two sizes adding up to the union's size means no phone appears in both lists and no
        // row repeats.
        assertEquals(members.size() + followups.size(), all.size());
        List<String> dated = new ArrayList<>();
        for (String row : followups) {
            // A row ending with "|" has an empty follow-up time; every other follow-up is expected
            // in the appointments list, in any order.
            if (!row.endsWith("|")) {
                dated.add(row);
            }
        }
        assertEquals(new HashSet<>(dated), new HashSet<>(appointments));

        row(0).findViewById(R.id.btnDetailed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // startNext picks up the detail page the row's button started.
        AppTestSupport.startNext(memberDetailActivity.class);
    }

    @Test
    public void tagDialogSavesRelationThatServerListsReturn() {
        // An unknown merchant code is refused with this message.
        assertEquals("商户代码不存在", AppTestSupport.createEmployee("16600000000", "abc123", "NO8888"));
        String phone = AppTestSupport.newEmployee("abc123", "DEMO8888");        // 注册成功: it logs in with 企业登录
        login(phone, "abc123");
        List<String> members = pull(R.id.pullDataBtn);
        // The phone of the first member row, which becomes the tagged lead.
        String lead = members.get(0).split("\\|")[0];

        row(0).findViewById(R.id.btnTag).performClick();
        AppTestSupport.waitFor("tag dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioTypeA).performClick();
        ((EditText) dialog.findViewById(R.id.editFollowup)).setText("12-31 10:00");
        ((EditText) dialog.findViewById(R.id.editTags)).setText("意向强");
        dialog.findViewById(R.id.submitBtn).performClick();
        AppTestSupport.waitFor("saved on the server", () -> !dialog.isShowing());

        // A fresh employee has no other relations, so the tagged lead with its time is the only
        // follow-up and the only appointment.
        assertEquals(List.of(lead + "|12-31 10:00"), pull(R.id.followupBtn));
        assertTrue(((TextView) row(0).findViewById(R.id.name)).getText().toString().endsWith("(A类) [已标签]"));
        assertEquals(List.of(lead + "|12-31 10:00"), pull(R.id.followupDateBtn));
    }

    @Test
    public void listButtonTakesTheShownRowsAwayThenAnswersAfterLeaving() {
        login("13800138001", "123456");
        pull(R.id.pullDataBtn);
        // Saved so the real id can be restored after the refusal.
        String employee = commDefine.employeeBeanInst.getId();
        commDefine.employeeBeanInst.setId("E-LEFT");        // the follow-up list is asked for and refused (the employee has left)
        // Cleared so each wait sees the message of the new answer, not an older one.
        commDefine.MESSAGE_BASE_MESSAGE = null;
        AppTestSupport.shownTab(main).findViewById(R.id.followupBtn).performClick();
        AppTestSupport.waitFor("refusal", () -> "员工不存在".equals(commDefine.MESSAGE_BASE_MESSAGE));
        ListView list = AppTestSupport.shownTab(main).findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {       // a row still shown is tapped
            list.getChildAt(i).findViewById(R.id.item).performClick();
        }
        commDefine.employeeBeanInst.setId(employee);
        commDefine.MESSAGE_BASE_MESSAGE = null;
        AppTestSupport.shownTab(main).findViewById(R.id.pullDataBtn).performClick();
        controller.pause().stop().destroy();        // the screen is left before the answer arrives
        // The answer still arrives and sets the message after the screen is destroyed; idling then
        // runs whatever it posted to the main thread.
        AppTestSupport.waitFor("server list", () -> commDefine.MESSAGE_BASE_MESSAGE != null);
        shadowOf(Looper.getMainLooper()).idle();
        // A new start gives tearDown a live controller to destroy.
        controller = AppTestSupport.startFromLauncher();
    }

    private void login(String phone, String password) {
        controller = AppTestSupport.startFromLauncher();
        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.userPassword)).setText(password);
        login.findViewById(R.id.LoginBtn).performClick();
        AppTestSupport.waitFor("login", login::isFinishing);
        main = controller.pause().resume().get();
    }

    /** Presses the list button and returns the rows the server's answer shows: "phone|follow-up time". */
    private List<String> pull(int button) {
        ListView list = AppTestSupport.shownTab(main).findViewById(R.id.listView);
        // Each answer installs a new adapter, so waiting for a different object keeps the previous
        // list's rows from being read.
        Object before = list.getAdapter();
        AppTestSupport.shownTab(main).findViewById(button).performClick();
        AppTestSupport.waitFor("server list", () -> list.getAdapter() != before);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = row(i);
            rows.add(((TextView) row.findViewById(R.id.phone)).getText() + "|" + ((TextView) row.findViewById(R.id.eventTime)).getText());
        }
        return rows;
    }

    private android.view.View row(int position) {
        ListView list = AppTestSupport.shownTab(main).findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    private static Set<String> phones(List<String> rows) {
        Set<String> phones = new HashSet<>();
        for (String row : rows) {
            // The phone is the part before the bar.
            phones.add(row.split("\\|")[0]);
        }
        return phones;
    }
}
