/*
 * Robolectric tests that drive the app's call features end to end: the phone-state overlay
 * services, the in-call screen and the day's call-log counts. The inCall helper binds the in-call
 * service with a proxy adapter, and that adapter appends every command the app sends to telecom to
 * the shared list. Phone-state changes on the shadowed static TelephonyManager make the overlay
 * appear in or leave the shadow window manager. Helpers join the overlay's labels into one
 * space-separated string so that a whole card can be asserted at once. setUp must run before each
 * test because the current lead and PhoneCallManager.call are statics that survive between tests.
 */
package com.hw.telphonecall.noData;

import static com.hw.telphonecall.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.role.RoleManager;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import com.hw.telphonecall.AppTestSupport;
import com.hw.telphonecall.CallUiActivity;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.hw.telphonecall.hsData.architeSysYcrm;
import com.hw.telphonecall.hsData.ycrmBaseBean;
import com.hw.telphonecall.login.LoginActivity;
import com.hw.telphonecall.mainfragment.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /** What the app asked the phone's telecom service to do with a call. */
    private final List<String> telecom = new ArrayList<>();
    /**
     * Set by login; the enterprise test later pauses, resumes and finally destroys it.
     */
    private ActivityController<MainActivity> main;
    /**
     * The last overlay service built by startOverlay, kept so a test can destroy it in the middle
     * of a call.
     */
    private ServiceController<? extends Service> overlayService;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.agreeTerms();
        // Cleared so an outgoing call in one test cannot show the lead tapped in another.
        commDefine.ycrmBaseBeanInstCurrt = null;
        PhoneCallManager.call = null;
    }

    @Test
    public void overlayFromAndroid10ShowsLeadsAndActsOnTheCall() throws Exception {
        overlayShowsLeads(CallsListenerService.class);
        // Pick-up and hang-up add answerCall and disconnectCall, and setAudioRoute is already
        // recorded before them; the exact list is checked only for this service.
        assertEquals(Arrays.asList("setAudioRoute", "answerCall", "disconnectCall"), telecom);
    }

    @Test
    public void overlayBelowAndroid10ShowsLeads() throws Exception {
        overlayShowsLeads(CallListenerService.class);
    }

    /** FREE: an outgoing call to one lead, then another lead calls in, is answered and hung up. */
    private void overlayShowsLeads(Class<? extends Service> type) throws Exception {
        // Stores a registered phone and password so the personal login button has credentials to
        // log in with.
        app().getSharedPreferences("hwSecure", 0).edit().putString("registPhone", "13800000009").putString("userPassword", "123456").commit();
        // Personal login finishes synchronously, so no wait is needed here, unlike the enterprise
        // login.
        assertTrue(login("13800000009", R.id.personBtn).isFinishing());
        // The ninth argument later shows as the overlay's tag text and the seventh as the level
        // spinner's selection.
        architeSysYcrm.insertRecArchite("U1", "王五", "13911110001", "1", "30", "甲公司", "B", null, "已婚");
        architeSysYcrm.insertRecArchite("U2", "赵六", "13911110002", "0", "40", "乙公司", "A", null, "公积金");
        // Binding the in-call service first means the overlay's pick-up and hang-up reach the
        // recording adapter.
        IInCallService phoneApp = inCall(Robolectric.buildService(PhoneCallService.class).create().get());
        ShadowTelephonyManager phone = startOverlay(type);

        // An outgoing call carries no number in the phone state, so the overlay falls back to this
        // current lead.
        commDefine.ycrmBaseBeanInstCurrt = architeSysYcrm.getYcrmBeanByPhone("13911110001");     // the lead tapped in the list
        assertEquals("王五", architeSysYcrm.getYcrmMapByPhone("13911110001").get("name"));
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Adding the overlay is posted to the main looper, so it only appears after idling.
        idle();
        assertEquals("呼叫号码 13911110001 王五 甲公司 已婚 B", summary(overlay()));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Going idle removes the overlay without any idling of the looper.
        assertNull(overlay());

        // The call is handed to the in-call service before the ring so that pick-up has a call to
        // answer.
        phoneApp.addCall(call("c1", "13911110002", Call.STATE_RINGING));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13911110002");
        idle();
        View overlay = overlay();
        assertEquals("来电号码 13911110002 赵六 乙公司 公积金 A", summary(overlay));
        overlay.findViewById(R.id.tv_phone_pick_up).performClick();
        // Once the call is answered, the pick-up button hides itself.
        assertEquals(View.GONE, overlay.findViewById(R.id.tv_phone_pick_up).getVisibility());
        overlay.findViewById(R.id.tv_phone_hang_up).performClick();
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(overlay());
        // each lookup's cursor is closed: none keeps its change observer on the store
        assertEquals(0, shadowOf(app().getContentResolver()).getContentObservers(Uri.parse("content://com.hw.telphonecall/ycrmlist")).size());

        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13911110002");     // the service stops during a call
        // Destroying the service while it rings must remove the overlay and stop the listener, so
        // the next ring shows nothing.
        overlayService.destroy();
        assertNull(overlay());
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13911110002");
        assertNull(overlay());
    }

    @Test
    public void enterpriseOverlaysShowWhatTheServerAnswers() throws Exception {
        // The returned value is used as the login name for the enterprise button.
        String employee = AppTestSupport.newEmployee("123456", "DEMO8888");
        LoginActivity login = login(employee, R.id.LoginBtn);
        // Enterprise login finishes asynchronously, so the test polls for it.
        AppTestSupport.waitFor("login", login::isFinishing);
        // After login, the app asks for the dialer role through an activity started for a result.
        assertEquals(RoleManager.ROLE_DIALER, shadowOf(login).getNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_ROLE_NAME));
        // The server-side relations saved here supply the tag, memo and level that the overlays
        // show later.
        relation("B0001", "B", "有兴趣", "周五面谈");
        relation("B0003", "C", "已报价", "下周报价");
        // Pausing and resuming main makes it show the develop tab for the logged-in employee.
        View develop = AppTestSupport.shownTab(main.pause().resume().get());
        ListView leads = develop.findViewById(R.id.listView);
        develop.findViewById(R.id.followupBtn).performClick();
        // Two follow-up rows are expected, one for each relation saved above.
        AppTestSupport.waitFor("follow-up list", () -> leads.getAdapter() != null && leads.getAdapter().getCount() == 2);

        for (Class<? extends Service> type : Arrays.asList(CallsListenerService.class, CallListenerService.class)) {
            ShadowTelephonyManager phone = startOverlay(type);
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13912345601");
            // The memo arrives from the server, so the summary is read only after it has shown.
            AppTestSupport.waitFor("the caller's relation", () -> "周五面谈".equals(text(overlay(), R.id.id_memoTextView)));
            assertEquals("来电号码 13912345601 张伟 深圳前海科技有限公司 有兴趣 B", summary(overlay()));
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);

            phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13700000000");     // no member: answered without a crash
            AppTestSupport.waitFor("unknown caller", () -> "未知联系人".equals(text(overlay(), R.id.memberName)));
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            idle();
            // With no member, the number is shown with dashes, the tag label is empty (hence the
            // two spaces) and the level reads as unknown.
            assertEquals("来电号码 137-0000-0000 未知联系人 未知工作单位  未知", summary(overlay()));
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);

            for (int i = 0; i < leads.getAdapter().getCount(); i++) {     // the lead tapped in DevelopFragment's list
                View row = leads.getAdapter().getView(i, null, leads);
                // Rows are built afresh by getView; clicking the matching row's item makes that
                // lead the current one.
                if ("13712345603".equals(text(row, R.id.phone))) {
                    row.findViewById(R.id.item).performClick();
                }
            }
            // Off-hook with no number is taken as an outgoing call to the tapped lead.
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            AppTestSupport.waitFor("the lead's relation", () -> "下周报价".equals(text(overlay(), R.id.id_memoTextView)));
            // Only the part from the lead's name onward is compared, so the call label and number
            // are not checked here.
            assertEquals("陈强 广州南沙贸易公司 已报价 C", summary(overlay()).substring(summary(overlay()).indexOf("陈强")));
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            // Listening with events 0 unregisters the static listener before the other service
            // type starts.
            commDefine.telephonyManager.listen(commDefine.phoneStateListener, 0);
        }
        // Destroyed so this test's activity does not linger.
        main.pause().stop().destroy();
    }

    @Test
    public void inCallScreenAnswersHangsUpSwitchesSpeakerAndCloses() throws Exception {
        IInCallService phoneApp = inCall(Robolectric.buildService(PhoneCallService.class).create().get());
        phoneApp.addCall(call("c1", "13911110003", Call.STATE_RINGING));
        idle();
        // A ringing call added to the in-call service starts CallUiActivity, which startNext picks
        // up.
        CallUiActivity screen = AppTestSupport.startNext(CallUiActivity.class);
        assertEquals("来电号码 13911110003", number(screen.getWindow().getDecorView()));
        screen.findViewById(R.id.tv_phone_pick_up).performClick();
        AudioManager audio = app().getSystemService(AudioManager.class);
        screen.findViewById(R.id.tv_phone_speak).performClick();
        // The speaker button toggles AudioManager's speakerphone: on with the first click, off
        // with the second.
        assertTrue(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.tv_phone_speak).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.tv_phone_hang_up).performClick();
        // Only one setAudioRoute is recorded, before answerCall, so the two speaker clicks send no
        // telecom commands.
        assertEquals(Arrays.asList("setAudioRoute", "answerCall", "disconnectCall"), telecom);
        phoneApp.updateCall(call("c1", "13911110003", Call.STATE_DISCONNECTED));
        idle();
        // A disconnected update for the shown call closes the screen.
        assertTrue(screen.isFinishing());

        phoneApp.addCall(call("c2", "13911110004", Call.STATE_CONNECTING));
        idle();
        screen = AppTestSupport.startNext(CallUiActivity.class);
        // A connecting call is an outgoing one: it gets the calling label and no pick-up button.
        assertEquals("呼叫号码 13911110004", number(screen.getWindow().getDecorView()));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_phone_pick_up).getVisibility());

        phoneApp.addCall(call("c3", null, Call.STATE_RINGING));        // a withheld number calls in, waiting; then c2 ends
        idle();
        screen = AppTestSupport.startNext(CallUiActivity.class);
        // A null handle leaves the number empty, so only the label and its trailing space remain.
        assertEquals("来电号码 ", number(screen.getWindow().getDecorView()));
        phoneApp.updateCall(call("c2", "13911110004", Call.STATE_DISCONNECTED));
        idle();
        screen.findViewById(R.id.tv_phone_pick_up).performClick();
        // After c2 ends, pick-up answers the waiting c3, so answerCall is the last command
        // recorded.
        assertEquals("answerCall", telecom.get(telecom.size() - 1));
    }

    @Test
    public void dayCountsSortTheDaysCallsByKindAndLength() throws Exception {
        // Noon of the counted day in the default time zone; every other row is placed relative to
        // it.
        long noon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-06-01 12:00:00").getTime();
        long h = 3600000L;      // kind, time, seconds
        AppTestSupport.callLog(new long[]{CallLog.Calls.OUTGOING_TYPE, noon, 0}, new long[]{CallLog.Calls.OUTGOING_TYPE, noon, 9},
                new long[]{CallLog.Calls.OUTGOING_TYPE, noon, 10}, new long[]{CallLog.Calls.OUTGOING_TYPE, noon, 60},
                new long[]{CallLog.Calls.INCOMING_TYPE, noon, 30}, new long[]{CallLog.Calls.MISSED_TYPE, noon, 0},
                new long[]{CallLog.Calls.REJECTED_TYPE, noon, 0}, new long[]{CallLog.Calls.INCOMING_TYPE, noon - 24 * h, 30},
                new long[]{CallLog.Calls.MISSED_TYPE, noon + 12 * h, 0});
        // The window covers the whole day, so the rows a day earlier and twelve hours later (at
        // the next midnight) fall outside it.
        Map<String, String> counts = PhoneCallManager.getCallLogByDate(app(), "2030-06-01 00:00:00", "2030-06-01 23:59:59");
        // Outgoing rows of 0, 9, 10 and 60 seconds count as 1 hung up, 1 short and 2 long, so 10
        // seconds already counts as long; the in-day incoming row gives 1, and the in-day missed
        // row gives 1 because the rejected row is not counted as missed.
        assertEquals("1 1 2 1 1", counts.get("OUTGOING_hangUp_Num") + " " + counts.get("OUTGOING_lessthan_Num") + " "
                + counts.get("OUTGOING_greater_Num") + " " + counts.get("INCOMING_Incoming_Num") + " " + counts.get("INCOMING_MISSED_Num"));
    }

    private LoginActivity login(String phone, int button) {
        // Keeps the launcher's MainActivity controller in main; LoginActivity is the next activity
        // it starts.
        main = AppTestSupport.startFromLauncher();
        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.userPassword)).setText("123456");
        login.findViewById(button).performClick();
        return login;
    }

    /**
     * Runs the overlay service that the login started (from Android 10); the one below Android 10, which this host's SDK
     * is not, is started as servicerStartManager does. The phone's state comes from what it listens to.
     */
    private ShadowTelephonyManager startOverlay(Class<? extends Service> type) {
        // The service below Android 10 is not started by login on this SDK, so it is started by
        // hand.
        if (type == CallListenerService.class) {
            commDefine.servicerStartManagerInst.startCallPhoneListenService(app());
        }
        Intent started = shadowOf(app()).getNextStartedService();
        // Earlier started services are skipped until one of the requested class is found.
        while (!started.getComponent().getClassName().equals(type.getName())) {
            started = shadowOf(app()).getNextStartedService();
        }
        // The service is built with the intent it was started with, then created and given one
        // start command.
        overlayService = Robolectric.buildService(type, started).create().startCommand(0, 1);
        // The overlay listens on this static manager, so setting its state here drives the
        // overlay.
        return shadowOf(commDefine.telephonyManager);
    }

    /** The enterprise tag dialog's save for this employee's relation to a member. */
    private void relation(String memberId, String level, String tags, String memo) {
        // The current lead carries only the member id, which is what the tag request uses.
        commDefine.ycrmBaseBeanInstCurrt = lead(memberId);
        // Cleared first so the wait below only passes once this save has been answered.
        commDefine.MESSAGE_BASE_FLAGE = false;
        commHttp.postHttpTagsSetByMemberId(level, tags, "", memo);
        AppTestSupport.waitFor("relation saved", () -> commDefine.MESSAGE_BASE_FLAGE);
    }

    private static ycrmBaseBean lead(String memberId) {
        ycrmBaseBean lead = new ycrmBaseBean();
        lead.setBaseId(memberId);
        return lead;
    }

    /** Plays the phone's telecom service, which binds the in-call service and hands it its calls. */
    private IInCallService inCall(InCallService service) throws Exception {
        IInCallService binder = IInCallService.Stub.asInterface(service.onBind(new Intent()));
        // Every adapter call is recorded by method name and returns null, so no real telecom
        // service is needed.
        binder.setInCallAdapter((IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    telecom.add(method.getName());
                    return null;
                }));
        return binder;
    }

    private static ParcelableCall call(String id, String number, int state) {
        // A null number gives a null handle (a withheld caller); the child and conferenceable id
        // lists are set to empty lists.
        return new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state).setHandle(number == null ? null : Uri.parse("tel:" + number))
                .setChildCallIds(Collections.emptyList()).setConferenceableCallIds(Collections.emptyList()).createParcelableCall();
    }

    private static View overlay() {
        // Returns the first view added with the application-overlay window type, or null when none
        // is shown.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(WindowManager.class))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Returns null for a null root, so the wait lambdas can poll before the overlay exists.
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String level(View overlay) {
        // String.valueOf turns a missing selection into the text "null" instead of throwing.
        return String.valueOf(((Spinner) overlay.findViewById(R.id.spinnerClassBtn)).getSelectedItem());
    }

    private static String number(View ui) {
        return text(ui, R.id.tv_call_number_label) + " " + text(ui, R.id.tv_call_number);
    }

    private static String summary(View overlay) {
        // Label, number, name, company, tag and level, joined with single spaces, so an empty
        // field leaves two spaces.
        return number(overlay) + " " + text(overlay, R.id.memberName) + " " + text(overlay, R.id.memberCompany)
                + " " + text(overlay, R.id.id_tagTextView) + " " + level(overlay);
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, including posted view additions and callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
