/*
 * Walks the login screen's flows end to end on Robolectric. These are the first-start agreement
 * dialog and its links, the agreement checkbox with its web-page dialog, and the permission
 * requests that follow agreeing. They also include an enterprise login against the server, and
 * personal registration, password reset and login. Each test resets the app and permission state,
 * starts the main activity from the launcher and takes the login activity that follows; the main
 * controller is kept in a field so that later steps can pause and resume it. The helpers idle the
 * main looper before reading dialogs, follow clickable spans to the pages they open, and poll for
 * the next permission request.
 */
package com.hw.telphonecall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hw.telphonecall.AppTestSupport;
import com.hw.telphonecall.R;
import com.hw.telphonecall.activity.WebviewActivity;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.hsData.permissionState;
import com.hw.telphonecall.mainfragment.MainActivity;
import com.hw.telphonecall.mainfragment.develop.DevelopFragment;
import com.hw.telphonecall.noData.CallsListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Set by startLogin and null in any test that does not call it. Pausing and resuming it lets
     * the main screen show the state the login left behind.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        // A new permissionState for each test, so flags that an earlier test set in the shared
        // commDefine field do not carry over.
        commDefine.permissStateInst = new permissionState();
    }

    private LoginActivity startLogin() {
        main = AppTestSupport.startFromLauncher();
        return AppTestSupport.startNext(LoginActivity.class);
    }

    private static SharedPreferences prefs() {
        return AppTestSupport.app().getSharedPreferences("hwSecure", 0);
    }

    private static AlertDialog latestDialog() {
        // A dialog may be shown from posted work, so the looper is idled first. The cast fails if
        // the latest dialog is not an appcompat AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks each link of the text and returns the pages the app opened. */
    private static String openLinks(TextView text) {
        StringBuilder pages = new StringBuilder();
        // Each span click must start exactly one WebviewActivity, and its webUrl is appended. Two
        // links therefore give two URLs joined by a single space.
        for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(text);
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(AppTestSupport.app()).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            pages.append(page.getStringExtra("webUrl")).append(' ');
        }
        // trim drops the trailing space; a text with no links yields an empty string.
        return pages.toString().trim();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void firstStartAgreementDialog() {
        LoginActivity login = startLogin();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(login.findViewById(R.id.LoginBtn).isEnabled());
        assertFalse(login.findViewById(R.id.personBtn).isEnabled());
        String pages = "file:///android_asset/userAgreement.html file:///android_asset/privacyAgreement.html";
        // The dialog's message is the first child of appcompat's custom view area, which is why
        // the test looks it up through that id.
        TextView message = (TextView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(pages, openLinks(message));
        // The termsBtn on the form must open the same two pages as the dialog's text.
        assertEquals(pages, openLinks(login.findViewById(R.id.termsBtn)));
        // "不同意" runs finishAffinity() and System.exit(0): the app ends; not pressed in the test JVM
        assertEquals("不同意", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(latestDialog().isShowing());
        assertTrue(prefs().getBoolean("userAgreements", false));
        assertTrue(login.findViewById(R.id.LoginBtn).isEnabled());
        assertTrue(login.findViewById(R.id.personBtn).isEnabled());
    }

    /** Plays the web engine Robolectric lacks: the page loads and the client hears onPageFinished on the main thread. */
    @Implements(WebView.class)
    public static class ShadowLoadingWebView extends ShadowWebView {
        /**
         * Each call runs the success callbacks and also records the URL. This lets code that waits
         * on onPageFinished run, and lets getLastLoadedUrl report the page, without a real engine.
         */
        @Implementation
        @Override
        protected void loadUrl(String url) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = ShadowLoadingWebView.class)
    public void agreementCheckbox() {
        AppTestSupport.agreeTerms();
        LoginActivity login = startLogin();
        View box = login.findViewById(R.id.checkBoxAccept);
        // The box starts ticked because agreeTerms ran first. This first click unticks it, which
        // disables login and stores false.
        box.performClick();
        assertFalse(login.findViewById(R.id.LoginBtn).isEnabled());
        assertFalse(prefs().getBoolean("userAgreements", true));

        // Ticking again opens a dialog whose WebView sits two levels inside the custom area and
        // loads the privacy page. Its positive button then enables login and sets the flag.
        box.performClick();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(0);
        assertEquals("file:///android_asset/userPrivacyAgreement.html", shadowOf(page).getLastLoadedUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(latestDialog().isShowing());
        assertTrue(login.findViewById(R.id.LoginBtn).isEnabled());
        assertTrue(prefs().getBoolean("userAgreements", false));
        assertEquals(Manifest.permission.MANAGE_OWN_CALLS, nextRequest(login, null).requestedPermissions[0]);
    }

    /** The next permission request the login's runnables make (they poll every 300 ms). */
    private static ShadowActivity.PermissionsRequest nextRequest(LoginActivity login, ShadowActivity.PermissionsRequest last) {
        // The loop allows up to 20 steps of 300 ms, which is six seconds of main-looper time. A
        // request counts as new only if it is a different object from last, because the shadow
        // keeps returning the latest request.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
            if (request != null && request != last) {
                return request;
            }
        }
        // The message names what the wait followed: agreeing on the first call, and otherwise the
        // permission asked last.
        throw new AssertionError("no permission request after " + (last == null ? "agreeing" : last.requestedPermissions[0]));
    }

    @Test
    public void permissionsAskedStepByStepAfterAgreeing() {
        LoginActivity login = startLogin();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.PermissionsRequest request = null;
        // Each request must be a new object after the previous one, so this array must match the
        // order in which the login asks.
        for (String permission : new String[]{Manifest.permission.MANAGE_OWN_CALLS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            request = nextRequest(login, request);
            assertEquals(permission, request.requestedPermissions[0]);
            // A refusal of CALL_PHONE brings up a dialog. Its positive button asks for the same
            // permission again, and that repeated request is the one granted below.
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
                AlertDialog refusal = latestDialog();
                assertEquals("不同意", refusal.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
                refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                request = shadowOf(login).getLastRequestedPermission();
                assertEquals(permission, request.requestedPermissions[0]);
            }
            // The permission is granted in the shadow before the callback runs, so any check made
            // inside the callback sees it as held.
            AppTestSupport.grant(permission);
            login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Two seconds of looper time let the polling finish after the last grant, before the
        // storage flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(commDefine.permissStateInst.getPermiState_STORAGE());
        assertTrue(login.findViewById(R.id.LoginBtn).isEnabled());
        assertTrue(prefs().getBoolean("userAgreements", false));
    }

    @Test
    public void enterpriseLoginAgainstTheServer() {
        AppTestSupport.agreeTerms();
        LoginActivity login = startLogin();
        type(login, R.id.userPhone, "13800138001");
        type(login, R.id.userPassword, "654321");
        login.findViewById(R.id.LoginBtn).performClick();
        // The reply arrives later, so the test waits on the toast text instead of asserting at
        // once. A wrong password must leave the login screen open.
        AppTestSupport.waitFor("the server's refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.userPassword, "123456");
        login.findViewById(R.id.LoginBtn).performClick();
        AppTestSupport.waitFor("the login", login::isFinishing);
        assertEquals(commDefine.BASE_PRODUCT_USER_ENTERPRISE, commDefine.BASE_PRODUCT_USER_CURRVER);
        assertNotNull(commDefine.BASE_TOKEN_CURR);
        assertEquals("E0001", commDefine.employeeBeanInst.getId());
        assertFalse(commDefine.tagBeanInstList.isEmpty());
        // The main screen is paused and resumed so that it shows the edition the login set: the
        // enterprise bar and a DevelopFragment replace the person ones.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.nav_view_enterprise).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.nav_view_person).getVisibility());
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof DevelopFragment);
    }

    private static void register(String phone, String password) {
        // Expects the button clicked just before to have started RegistActivity. It fills the
        // phone and both password fields; the register button stays disabled until the terms box
        // is ticked.
        RegistActivity regist = AppTestSupport.startNext(RegistActivity.class);
        assertEquals("file:///android_asset/userAgreement.html file:///android_asset/privacyAgreement.html", openLinks(regist.findViewById(R.id.termsBtn)));
        type(regist, R.id.userPhone, phone);
        type(regist, R.id.userPassword, password);
        type(regist, R.id.userPasswordR, password);
        assertFalse(regist.findViewById(R.id.RegistBtn).isEnabled());      // not before the terms are ticked
        regist.findViewById(R.id.checkBoxAccept).performClick();
        assertTrue(regist.findViewById(R.id.RegistBtn).isEnabled());
        regist.findViewById(R.id.RegistBtn).performClick();
        // A valid registration finishes the screen straight after the click, with no wait.
        assertTrue(regist.isFinishing());
    }

    @Test
    public void registerResetPasswordThenPersonalLogin() {
        AppTestSupport.agreeTerms();
        LoginActivity login = startLogin();
        login.findViewById(R.id.RegistBtn).performClick();
        // Runs the click's queued work on the main looper before register looks for the started
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        register("13912340001", "first123");
        // Reset password opens the same registration screen. Registering the same phone with a new
        // password is followed by a login with that second password.
        login.findViewById(R.id.ResetPasswordBtn).performClick();
        register("13912340001", "second456");

        type(login, R.id.userPhone, "13912340001");
        type(login, R.id.userPassword, "second456");
        // Every effect below is asserted straight after the click with no wait, so the personal
        // login completes at once, without a server call.
        login.findViewById(R.id.personBtn).performClick();
        assertEquals("个人登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.app().getDatabasePath("hwarchite.db").exists());
        Intent role = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, role.getAction());
        assertEquals(RoleManager.ROLE_DIALER, role.getStringExtra(Intent.EXTRA_ROLE_NAME));
        assertEquals(CallsListenerService.class.getName(), shadowOf(AppTestSupport.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("13912340001", commDefine.TelecomLinePhoneNum);
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.nav_view_person).getVisibility());
    }
}
