/*
 * Covers jobs outside the login flow, each run after a reset with the terms already agreed. The
 * first is the location service, which copies a GPS fix into the shared longitude and latitude
 * fields of commDefine. The others are a system broadcast that opens the terms page, the help
 * screen's terms text, and a debug button whose inserted row a later query finds. The at helper
 * builds a GPS Location from longitude, then latitude.
 */
package com.hw.telphonecall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.hw.telphonecall.AppTestSupport;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.hsData.architeSysYcrm;
import com.hw.telphonecall.login.LoginActivity;
import com.hw.telphonecall.noData.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.agreeTerms();
    }

    private static Location at(double longitude, double latitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(longitude);
        l.setLatitude(latitude);
        return l;
    }

    @Test
    public void locationServiceRecordsTheCachedFixThenUpdates() {
        LocationManager lm = (LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A cached fix is set before the service starts, so the first start can read it straight
        // away without waiting for an update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(113.93, 22.53));
        AppTestSupport.startFromLauncher();
        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        // Permissions are granted in the shadow before the result is delivered. After this result,
        // the next started service must be LocationService.
        AppTestSupport.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        Intent started = shadowOf(AppTestSupport.app()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Each buildService call makes a new service instance from the same Intent the app
        // started, so the second run below does not reuse the first one's state.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        assertEquals(113.93, commDefine.LOCATION_CURR_LONGITUDE, 1e-9);
        assertEquals(22.53, commDefine.LOCATION_CURR_LATITUDE, 1e-9);

        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);      // no cached fix: waits for an update
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 2);
        shadowOf(lm).simulateLocation(at(116.40, 39.90));
        // The simulated fix reaches the listener only once the main looper runs its queued work.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(116.40, commDefine.LOCATION_CURR_LONGITUDE, 1e-9);
        assertEquals(39.90, commDefine.LOCATION_CURR_LATITUDE, 1e-9);
    }

    @Test
    public void termsMessageOpensTheTermsPage() {
        AppTestSupport.app().sendBroadcast(new Intent("BROADCAST_COM_SYSTEM").setPackage(AppTestSupport.app().getPackageName()).putExtra("msg", "gotoTermsExt"));
        // Broadcast delivery is queued on the main looper, so the receiver starts the ACTION_VIEW
        // activity only after this idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(AppTestSupport.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void helpShowsTheTermsAndDebugWritesItsTestRow() throws Exception {
        helpActivity help = Robolectric.buildActivity(helpActivity.class).setup().get();
        // The expected text is the asset read line by line and rejoined with a newline after every
        // line, the last one included, so the screen must show exactly that joining.
        String terms = new BufferedReader(new InputStreamReader(help.getAssets().open("userterms.txt"), "UTF-8")).lines().collect(Collectors.joining("\n", "", "\n"));
        assertTrue(terms.length() > 0);
        assertEquals(terms, ((TextView) help.findViewById(R.id.terms_text)).getText().toString());

        debugActivity debug = Robolectric.buildActivity(debugActivity.class).setup().get();
        debug.findViewById(R.id.btn_debug_01).performClick();
        // The return value is unused. The assertions read commDefine.ycrmBaseBeanInstList, which
        // must hold exactly the debug row after this query.
        architeSysYcrm.getYcrmBeanByCondition(" phone like ? ", new String[]{"1398871"});
        assertEquals(1, commDefine.ycrmBaseBeanInstList.size());
        assertEquals("我的名字 企业1 C", commDefine.ycrmBaseBeanInstList.get(0).getName() + " "
                + commDefine.ycrmBaseBeanInstList.get(0).getCompany() + " " + commDefine.ycrmBaseBeanInstList.get(0).getType());
    }
}
