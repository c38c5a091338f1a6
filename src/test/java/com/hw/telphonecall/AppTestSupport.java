/*
 * Robolectric test helpers. They reset the app's static state and stored licence between tests,
 * grant permissions, start the launcher and follow the activities it starts. They also poll the
 * main looper until asynchronous server answers arrive. A test normally calls resetApp, then sets
 * terms and permissions, then starts from the launcher. Employees are created through the app's
 * own HTTP call, and a fake call-log provider stands in for the phone's call log.
 */
package com.hw.telphonecall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.hwarchitelib.comm.PropertiesUtil;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.hw.telphonecall.hsData.employeeBean;
import com.hw.telphonecall.mainfragment.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the app's start, its static state, waiting for the replacement server's answers. */
public final class AppTestSupport {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private AppTestSupport() {}

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app keeps its state in commDefine's statics, which outlive one test: back to a new install's. */
    public static void resetApp() {
        commDefine.BASE_PRODUCT_USER_CURRVER = commDefine.BASE_PRODUCT_USER_FREE;
        commDefine.BASE_TOKEN_CURR = null;
        commDefine.MESSAGE_BASE_FLAGE = false;
        commDefine.MESSAGE_BASE_MESSAGE = null;
        // A fresh employee object rather than null, so code that reads its fields sees nulls
        // instead of throwing.
        commDefine.employeeBeanInst = new employeeBean();
        commDefine.ycrmBaseBeanInstList.clear();
        commDefine.tagBeanInstList.clear();
        commDefine.sysMenuBeanInstList.clear();
        commDefine.tokerReportBeanInstList.clear();
        commDefine.packageBeanInstList.clear();
        // Cleared so that each test installs its own manager; createEmployee sets one before its
        // call.
        commDefine.localBroadcastManager = null;
        PropertiesUtil.cleanArchiteByApp(app(), "hwArchite", "prodLibAicall");     // the licence file: a new install has none
        try {       // its receivers outlive the test too: a new manager for the new application
            // LocalBroadcastManager keeps its singleton in the static mInstance field. Clearing it
            // makes the next getInstance build a manager for the current application, with no old
            // receivers.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field is missing, the test fails at once rather than silently keeping the old
            // instance.
            throw new AssertionError(e);
        }
    }

    /** The user agreed to the terms before (what LoginActivity stores when "同意" is pressed). */
    public static void agreeTerms() {
        // commit writes synchronously, so the flag is stored before any activity reads it.
        app().getSharedPreferences("hwSecure", 0).edit().putBoolean("userAgreements", true).commit();
    }

    public static void grant(String... permissions) {
        // Grants are made on the application's shadow, so checkSelfPermission in activities
        // started later sees them.
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Starts the manifest's launcher activity from the launcher's intent. */
    public static ActivityController<MainActivity> startFromLauncher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup runs create, start, postCreate, resume and visible, so onResume has chosen the
        // navigation bar by the time this returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** The view of the main screen's tab that shows (the other tabs' fragments stay attached, hidden). */
    public static View shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // isVisible is false for hidden fragments, so only the shown tab matches.
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shows");
    }

    /** The next activity the app started, built and shown as the system would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        return startNextController(type).get();
    }

    public static <T extends Activity> ActivityController<T> startNextController(Class<T> type) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Started intents are consumed in order; intents for other activities started along the
        // way are dropped until the wanted class appears.
        while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        // Built from the app's own intent, so extras and data reach the activity as they were
        // sent.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on OkHttp's threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 s from now.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs the work posted to the main thread from background answers before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A short sleep leaves time for the network threads between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new employee of the merchant with this code, made through the app's own call (M10); returns its phone. */
    public static String newEmployee(String password, String mchCode) {
        // 166 plus eight digits from nanoTime, padded with zeros: a remainder of 42 gives
        // 16600000042. The result is always 11 digits, and each run is likely to get a new phone.
        String phone = String.format("166%08d", System.nanoTime() % 100000000L);
        // On success, the server's message must be exactly this text.
        assertEquals("注册成功", createEmployee(phone, password, mchCode));
        return phone;
    }

    /** commHttp.postHttpCreateEmployeeByMchCode (M10): the server's answer. */
    public static String createEmployee(String phone, String password, String mchCode) {
        commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(app());
        // Cleared first, so waitFor waits for this call's answer rather than an earlier one.
        commDefine.MESSAGE_BASE_MESSAGE = null;
        commHttp.postHttpCreateEmployeeByMchCode(phone, password, mchCode);
        waitFor("employee registration", () -> commDefine.MESSAGE_BASE_MESSAGE != null);
        return commDefine.MESSAGE_BASE_MESSAGE;
    }

    /** Calls the replacement server directly (what only a test does, e.g. the payment service's notice). */
    public static String serverPost(String pathAndQuery) throws Exception {
        // Sends a POST with no body to BASE_URL; the path carries any parameters in its query.
        HttpURLConnection conn = (HttpURLConnection) new URL(commDefine.BASE_URL + pathAndQuery).openConnection();
        conn.setRequestMethod("POST");
        // For a status of 400 or above the error stream is read, so error answers come back as
        // text.
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The phone's call log, which Robolectric lacks: one table with the columns CallLog.Calls names. */
    public static class CallLogProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lives as long as the provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored; every query goes to the single calls table.
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("calls", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A call log holding these calls, each {CallLog.Calls type, date in ms, duration in s}. */
    public static void callLog(long[]... calls) {
        // Registers the provider under the call log's authority, so the app's content resolver
        // reaches it.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        for (long[] call : calls) {
            ContentValues row = new ContentValues();
            // Every row uses the same number; only type, date and duration vary. For example,
            // {CallLog.Calls.INCOMING_TYPE, now, 30} is a 30-second incoming call.
            row.put(CallLog.Calls.NUMBER, "13900000001");
            row.put(CallLog.Calls.TYPE, call[0]);
            row.put(CallLog.Calls.DATE, call[1]);
            row.put(CallLog.Calls.DURATION, call[2]);
            app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
        }
    }
}
