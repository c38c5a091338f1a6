/*
 * Checks the first screen after a launch from the launcher, with the app state reset before each
 * test. The main activity must show the person navigation bar, hide the enterprise bar and host a
 * PersonFragment in its container. The activity that follows it must be a LoginActivity that has a
 * login button.
 */
package com.hw.telphonecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hw.telphonecall.login.LoginActivity;
import com.hw.telphonecall.mainfragment.MainActivity;
import com.hw.telphonecall.mainfragment.person.PersonFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
    }

    @Test
    public void launcherShowsPersonNavigationAndOpensLogin() {
        MainActivity main = AppTestSupport.startFromLauncher().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_view_person).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nav_view_enterprise).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PersonFragment);
        // No click comes between the two calls, so the main screen must reach the login screen on
        // its own.
        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        assertTrue(login.findViewById(R.id.LoginBtn) != null);
    }
}
