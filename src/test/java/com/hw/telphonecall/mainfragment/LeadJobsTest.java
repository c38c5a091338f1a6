/*
 * Drives the free edition's lead screen through its buttons under Robolectric, reading every list
 * back through the list adapter. Each test resets the app, accepts the terms and starts
 * MainActivity from the launcher. Leads are inserted and checked directly through the provider Uri
 * in STORE, the same store the screen queries, so setup and assertions do not depend on the UI.
 * Photo imports need media() first, which installs the Gallery provider, the test picture and a
 * camera activity. Daily and total limits are set by writing counters into the "hwSecure"
 * preferences before a tap.
 */
package com.hw.telphonecall.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.hwarchitelib.baidu.baiduOcr;
import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.telphonecall.AppTestSupport;
import com.hw.telphonecall.R;
import com.xuexiang.xutil.XUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Leads in FREE (PersonFragment over the local store): save, search, lists, OCR import, calls, tag dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LeadJobsTest.RealMediaImages.class)
public class LeadJobsTest {

    /**
     * The lead table behind the screen; store(), stored() and openCursors() all use this Uri, and
     * the OCR test deletes everything in it between imports.
     */
    private static final Uri STORE = Uri.parse("content://com.hw.telphonecall/ycrmlist");
    /**
     * Kept so tearDown can drive the lifecycle to destroy, and so a test can recreate the
     * activity, after which main must be read from it again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, so each starts from the state resetApp leaves, with the terms
        // accepted before the launcher activity is built.
        AppTestSupport.resetApp();
        AppTestSupport.agreeTerms();
        controller = AppTestSupport.startFromLauncher();
        main = controller.get();
    }

    /** Stops the fragment's idle clock, whose timer thread would outlive the test. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void saveSearchListsAndPurge() {
        TextView idle = main.findViewById(R.id.idleTime);
        // The clock text starting with its first seconds shows the fragment is running before any
        // input is typed.
        AppTestSupport.waitFor("idle clock", () -> idle.getText().toString().startsWith("休息：00:0"));
        type("13911110001");
        click(R.id.handPhoneSaveBtn);
        // A number saved by hand gets no name and type C, so the row shows two spaces and "(C类)"
        // before the phone; stored() confirms "C" was written.
        assertEquals("[  (C类)|13911110001]", shown().toString());
        assertEquals("C", stored("13911110001"));
        // Two more leads written straight to the store: one with no type and no follow-up time,
        // one of type A with a time, so each list button selects something different.
        store("13922220002", "乙", null, null);
        store("13933330003", "甲", "A", "12-31 10:00");

        // The query matches part of the phone, so "2222" finds only 13922220002.
        type("2222");
        click(R.id.handPhoneQueryBtn);
        assertEquals("[乙|13922220002]", shown().toString());
        // The temp list holds only untyped leads, so only 乙 shows; the follow-up list holds the
        // typed ones (C and A), and the date list only the one with a follow-up time.
        click(R.id.tempPersonDataBtn);
        assertEquals("[乙|13922220002]", shown().toString());
        click(R.id.followupPersonBtn);
        assertEquals("[  (C类)|13911110001, 甲  (A类)|13933330003]", shown().toString());
        click(R.id.followupPersonDateBtn);
        assertEquals("[甲  (A类)|13933330003]", shown().toString());
        // Batch clean removes untyped leads and then shows the typed list. stored() returning null
        // proves the row is gone, and zero open cursors shows every query the screen made was
        // closed.
        click(R.id.handBatCleanBtn);
        assertEquals("[  (C类)|13911110001, 甲  (A类)|13933330003]", shown().toString());
        assertNull(stored("13922220002"));
        assertEquals(0, openCursors());
    }

    @Test
    public void ocrImportFromGalleryAndCameraWithinDailyQuota() throws Exception {
        media();
        Gallery.pathless = true;        // a newer phone's picker gives no file path: nothing is read
        click(R.id.galleryPersonDataBtn);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Even when the cursor has no path column and nothing is read, the screen must close the
        // cursor it opened; Gallery keeps the last cursor it returned for this check.
        assertTrue(Gallery.cursor.isClosed());
        Gallery.pathless = false;

        // With the DATA column present, the picked picture goes to OCR. Recognition ends off the
        // main thread, so the test polls until both numbers in the picture are stored.
        click(R.id.galleryPersonDataBtn);
        pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        AppTestSupport.waitFor("gallery OCR", () -> stored("13812345678") != null && stored("15987654321") != null);
        click(R.id.tempPersonDataBtn);
        // Imported leads have no name and no type, so both appear in the temp list with an empty
        // name before the bar.
        assertEquals("[|13812345678, |15987654321]", shown().toString());
        // Emptying the store makes the camera import below prove itself rather than pass on the
        // gallery's rows.
        XUtil.getContentResolver().delete(STORE, null, null);

        click(R.id.capturePersonDataBtn);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera result carries no data intent; the picture must still be found through the
        // media provider that media() set up.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor("camera OCR", () -> stored("13812345678") != null && stored("15987654321") != null);
        click(R.id.tempPersonDataBtn);
        assertEquals("[|13812345678, |15987654321]", shown().toString());

        // Today's date with an OCR count of 10 makes the stored count apply to today, and at that
        // count the gallery tap is refused with a toast and starts no picker.
        main.getSharedPreferences("hwSecure", 0).edit().putInt("useOcrCurrNum", 10)
                .putString("useCurrDate", EB_DateTime.getCurDateTime("yyyy-MM-dd")).commit();
        // Clears intents started earlier, so the null below reflects only this tap.
        shadowOf(main).clearNextStartedActivities();
        click(R.id.galleryPersonDataBtn);
        assertEquals("当日拍摄或相册数达上限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void dialTypedNumberAndCallLeadWithinFreeQuota() {
        type("13944440004");
        click(R.id.handPhoneDailBtn);       // no call permission yet: it is asked for, and no call starts
        // The request shows both as the last requested permission and as the system permission
        // activity being started.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // Once the grant is in place, the same tap places an ACTION_CALL for the typed number.
        AppTestSupport.grant(Manifest.permission.CALL_PHONE);
        click(R.id.handPhoneDailBtn);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13944440004", dial.getDataString());

        // Calling from a list row needs phone state, call and own-call grants plus overlay
        // drawing. Its call intent is started through the application and arrives later, hence
        // polling app() rather than reading main once.
        AppTestSupport.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.MANAGE_OWN_CALLS);
        ShadowSettings.setCanDrawOverlays(true);
        // Saving makes the typed number the only lead, so row 0 is that lead in every tap below.
        click(R.id.handPhoneSaveBtn);
        row(0).findViewById(R.id.item).performClick();
        AppTestSupport.waitFor("call", () -> {
            Intent next = shadowOf(AppTestSupport.app()).getNextStartedActivity();
            return next != null && Intent.ACTION_CALL.equals(next.getAction()) && "tel:13944440004".equals(next.getDataString());
        });

        // With today's date stored and 20 calls used today, the row tap is refused with the
        // daily-limit toast.
        main.getSharedPreferences("hwSecure", 0).edit().putString("useCurrDate", EB_DateTime.getCurDateTime("yyyy-MM-dd"))
                .putInt("useFreeToDayNum", 20).commit();
        row(0).findViewById(R.id.item).performClick();
        assertEquals("免费版当日拔打电话达上限", ShadowToast.getTextOfLatestToast());
        // Today's count back at 0 but the total at 200 changes the refusal to the total-limit
        // message.
        main.getSharedPreferences("hwSecure", 0).edit().putInt("useFreeToDayNum", 0).putInt("useFreeTotalNum", 200).commit();
        row(0).findViewById(R.id.item).performClick();
        assertEquals("免费版已经使用最大数200次", ShadowToast.getTextOfLatestToast());

        // a new day: both day counts start again, whichever is used first (OCR, then a call; a call, then OCR)
        AppTestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A stored date in the past with both day counters at their limits: whichever action runs
        // first must see a new day and reset both counters, so after one OCR tap and one call each
        // reads 1.
        SharedPreferences prefs = main.getSharedPreferences("hwSecure", 0);
        prefs.edit().putString("useCurrDate", "2020-01-01").putInt("useFreeTotalNum", 0).putInt("useFreeToDayNum", 20).putInt("useOcrCurrNum", 10).commit();
        click(R.id.galleryPersonDataBtn);
        row(0).findViewById(R.id.item).performClick();
        assertEquals("1 1", prefs.getInt("useOcrCurrNum", -1) + " " + prefs.getInt("useFreeToDayNum", -1));
        // Same start again, this time calling first and opening the gallery second; both counters
        // must again end at 1.
        prefs.edit().putString("useCurrDate", "2020-01-01").putInt("useFreeToDayNum", 20).putInt("useOcrCurrNum", 10).commit();
        row(0).findViewById(R.id.item).performClick();
        click(R.id.galleryPersonDataBtn);
        assertEquals("1 1", prefs.getInt("useOcrCurrNum", -1) + " " + prefs.getInt("useFreeToDayNum", -1));
    }

    @Test
    public void tagDialogChecksTypeAndTimeThenSavesOrDeletes() {
        // In the temp list 13955550005 becomes row 0 and 13966660006 row 1, as the asserts below
        // rely on.
        store("13955550005", "乙", null, null);
        store("13966660006", "甲", null, null);
        click(R.id.navigation_aboutme);     // 我的, then back to 客户
        click(R.id.navigation_person);
        click(R.id.tempPersonDataBtn);
        openTagDialog(1).findViewById(R.id.cancleBtn).performClick();       // closed without saving: leaves nothing behind

        Dialog dialog = openTagDialog(0);
        dialog.findViewById(R.id.submitBtn).performClick();
        // Submitting without a type is refused; the message appears in the dialog's help line and
        // the dialog stays open.
        assertEquals("类型必须选择", help(dialog));
        dialog.findViewById(R.id.radioTypeB).performClick();
        ((EditText) dialog.findViewById(R.id.editFollowup)).setText("13-45 10:00");
        dialog.findViewById(R.id.submitBtn).performClick();
        // Month 13 and day 45 are refused; the accepted form used next is month-day hour:minute,
        // as in "12-31 10:00".
        assertEquals("日期时间格式或内容错误", help(dialog));
        ((EditText) dialog.findViewById(R.id.editMember)).setText("王五");
        ((EditText) dialog.findViewById(R.id.editFollowup)).setText("12-31 10:00");
        ((EditText) dialog.findViewById(R.id.editTags)).setText("意向强");
        dialog.findViewById(R.id.submitBtn).performClick();
        // Saving finishes asynchronously and the dialog closes only afterwards, so the test waits
        // before reading the list.
        AppTestSupport.waitFor("dialog closed", () -> !dialog.isShowing());
        // A tagged lead shows its name, its type and "[已标签]", and its type B is written to the
        // store.
        assertEquals("王五  (B类) [已标签]|13955550005", shown().get(0));
        assertEquals("B", stored("13955550005"));
        // The follow-up time just entered puts this lead alone in the date list.
        click(R.id.followupPersonDateBtn);
        assertEquals("[王五  (B类) [已标签]|13955550005]", shown().toString());

        click(R.id.tempPersonDataBtn);
        // Back in the temp list only 13966660006 is untyped, so it is row 0; choosing type D
        // deletes the lead instead of saving it, leaving the temp list empty.
        Dialog delete = openTagDialog(0);
        delete.findViewById(R.id.radioTypeD).performClick();
        delete.findViewById(R.id.submitBtn).performClick();
        AppTestSupport.waitFor("dialog closed", () -> !delete.isShowing());
        assertNull(stored("13966660006"));
        assertEquals("[]", shown().toString());
        assertEquals(0, openCursors());
    }

    @Test
    public void cameraImportOutlivesTurnsAndTapsThenTheLeadIsTagged() throws Exception {
        media();
        store("13977770007", "丙", null, null);
        click(R.id.tempPersonDataBtn);
        click(R.id.capturePersonDataBtn);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        main = controller.recreate().get();       // the phone turns (or the app is ended) while the camera is open
        // Cleared so the wait below can tell recognition has begun: OCR sets the token again when
        // it runs.
        baiduOcr.baidu_OCR_AccessToken = null;
        // The result reaches the recreated activity with the request code the first activity used,
        // as Android delivers it after a restart.
        shadowOf(main).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        AppTestSupport.waitFor("recognising", () -> baiduOcr.baidu_OCR_AccessToken != null);
        ListView list = main.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {      // a row still shown is tapped meanwhile
            list.getChildAt(i).findViewById(R.id.item).performClick();
        }
        main = controller.recreate().get();       // and the phone turns again before the recognition ends
        // Both numbers must still be stored even though both activities that were showing during
        // the import were destroyed.
        AppTestSupport.waitFor("camera OCR", () -> stored("13812345678") != null && stored("15987654321") != null);

        click(R.id.tempPersonDataBtn);
        Dialog dialog = openTagDialog(0);
        dialog.findViewById(R.id.radioTypeA).performClick();
        dialog.findViewById(R.id.submitBtn).performClick();
        AppTestSupport.waitFor("dialog closed", () -> !dialog.isShowing());
        // Row 0 was 13812345678; after tagging it shows type A, while the other import and the
        // stored lead stay untyped.
        assertEquals("[  (A类)|13812345678, |15987654321, 丙|13977770007]", shown().toString());
    }

    /**
     * Taps the tag button on a row view built fresh for that position and waits for a showing
     * dialog, which is the tag dialog as long as no other dialog opened after it.
     */
    private Dialog openTagDialog(int position) {
        row(position).findViewById(R.id.btnTag).performClick();
        AppTestSupport.waitFor("tag dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Validation messages of the tag dialog are shown in its titleHelp view.
     */
    private static String help(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.titleHelp)).getText().toString();
    }

    /** The test picture in the phone's media store, a camera app, and the storage and camera grants. */
    private void media() throws Exception {
        // Copying the picture from test resources gives it a real file path, needed for the DATA
        // column and for openFile.
        File png = new File(main.getFilesDir(), "ocr_two_phones.png");
        try (InputStream in = getClass().getResourceAsStream("/ocr_two_phones.png")) {
            Files.copy(in, png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Gallery.png = png;
        Robolectric.setupContentProvider(Gallery.class, "media");
        AppTestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Without a resolvable activity the capture intent would have no handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "com.example.camera";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private void type(String text) {
        ((EditText) main.findViewById(R.id.handPhoneInput)).setText(text);
    }

    /**
     * Idling the main looper runs work posted by the click before the test reads the screen.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new row view from the adapter instead of using the ListView's children, so rows can
     * be read and clicked even when the list was never laid out.
     */
    private View row(int position) {
        ListView list = main.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows shown, "name|phone". */
    private List<String> shown() {
        ListView list = main.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(i);
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + "|" + ((TextView) row.findViewById(R.id.phone)).getText());
        }
        return rows;
    }

    /**
     * type and shortDateTime may be null, giving an untyped lead with no follow-up time; sex is
     * always "2".
     */
    private static void store(String phone, String name, String type, String shortDateTime) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phone", phone);
        values.put("sex", "2");
        values.put("type", type);
        values.put("shortDateTime", shortDateTime);
        XUtil.getContentResolver().insert(STORE, values);
    }

    /** The stored lead's type ("" for none), null when not stored. */
    private static String stored(String phone) {
        // try-with-resources closes the cursor, so stored() itself never adds to the count
        // openCursors() reads.
        try (Cursor c = XUtil.getContentResolver().query(STORE, new String[]{"type"}, "phone=?", new String[]{phone}, null)) {
            return c.moveToFirst() ? (c.getString(0) == null ? "" : c.getString(0)) : null;
        }
    }

    /** Cursors on the store left open (each keeps its change observer registered). */
    private static int openCursors() {
        // Counts observers registered on STORE, relying on each unclosed cursor keeping one.
        return shadowOf(XUtil.getContentResolver()).getContentObservers(STORE).size();
    }

    /** Robolectric's MediaStore shadow gives getBitmap a blank picture: read the Uri for real. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaImages {
    }

    /** The phone's media store with the one picture (gallery pick and camera output). */
    public static class Gallery extends ContentProvider {
        /**
         * The one picture served for every Uri, whatever its id.
         */
        static File png;
        /**
         * When true, the cursor's column is DISPLAY_NAME instead of DATA, so a reader looking for
         * a file path finds none.
         */
        static boolean pathless;
        /**
         * The last cursor handed out, kept so a test can check the screen closed it.
         */
        static Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One column and one row hold the picture's path in either mode; only the column name
            // changes.
            MatrixCursor cursor = new MatrixCursor(new String[]{pathless ? MediaStore.Images.Media.DISPLAY_NAME : MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{png.getPath()});
            return Gallery.cursor = cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert returns the given Uri with id 8 appended, so an output Uri made here
            // always resolves back to this provider.
            return ContentUris.withAppendedId(uri, 8);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the same picture read-only for any Uri, whatever mode is asked for.
            return ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
