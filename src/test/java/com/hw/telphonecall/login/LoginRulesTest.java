/*
 * Checks the rules that the login and registration screens enforce without a server. The edition
 * read from the hwArchite licence file must stay free on a new install and after a licence has
 * expired, and clearing a different settings file must leave the licence alone. Bad registrations
 * and bad personal logins must be stopped with specific toasts. Each test resets the app with the
 * terms agreed; editionAtLogin sets up a LoginActivity only to read what it stores in
 * commDefine.BASE_PRODUCT_USER_CURRVER.
 */
package com.hw.telphonecall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.hw.hwarchitelib.comm.PropertiesUtil;
import com.hw.telphonecall.AppTestSupport;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.agreeTerms();
    }

    private static HashMap<String, String> licence() {
        // Reads the prodLibAicall entry of the hwArchite file as a map; the tests check its subver
        // and vend keys.
        return PropertiesUtil.getArchiteToMapByApp(AppTestSupport.app(), "hwArchite", "prodLibAicall");
    }

    /** The edition the login screen reads from the licence file (getVerState) when it shows. */
    private static String editionAtLogin() {
        // Setting up the activity is what writes the edition, so each call reflects the licence
        // file as it is at that moment.
        Robolectric.buildActivity(LoginActivity.class).setup();
        return commDefine.BASE_PRODUCT_USER_CURRVER;
    }

    @Test
    public void freeOnANewInstallAndAfterTheLicenceExpired() {
        assertEquals(commDefine.BASE_PRODUCT_USER_FREE, editionAtLogin());
        assertEquals("BASE_PRODUCT_USER_FREE", licence().get("subver"));

        LocalDate today = LocalDate.now();      // a licence that has already expired: it grants nothing
        // The licence runs from 40 days ago to yesterday, so its end date has passed on whatever
        // day the test runs.
        PropertiesUtil.setArchiteByApp(AppTestSupport.app(), "hwArchite", "prodLibAicall", "AiCall",
                "BASE_PRODUCT_USER_PERSON", "", "13912349999", "sS", today.minusDays(40).toString(), today.minusDays(1).toString());
        assertEquals(commDefine.BASE_PRODUCT_USER_FREE, editionAtLogin());
        // After the login screen has read the expired licence, the file's subver is back to free
        // as well, not only the in-memory edition.
        assertEquals("BASE_PRODUCT_USER_FREE", licence().get("subver"));
        assertEquals("", licence().get("vend"));
    }

    @Test
    public void anotherSettingsFileLeavesTheLicenceAlone() {
        editionAtLogin();
        assertFalse(PropertiesUtil.cleanArchiteByApp(AppTestSupport.app(), "hwArchite", "otherSettings"));     // no such file yet
        assertEquals("BASE_PRODUCT_USER_FREE", licence().get("subver"));
    }

    private static void typeAndClick(Activity screen, int button, int[] fields, String... texts) {
        // texts must have at least as many entries as fields; any extra texts are ignored.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(texts[i]);
        }
        screen.findViewById(button).performClick();
    }

    @Test
    public void registrationRefusesBadPhoneShortOrUnequalPasswords() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Ticking the terms first enables the register button, so every click below reaches the
        // field checks.
        regist.findViewById(R.id.checkBoxAccept).performClick();
        int[] fields = {R.id.userPhone, R.id.userPassword, R.id.userPasswordR};
        // Each attempt breaks exactly one rule, and the latest toast names that rule. The attempts
        // are a phone that differs from the valid one only in its second digit, a five-character
        // password, and two passwords that differ in their last character.
        typeAndClick(regist, R.id.RegistBtn, fields, "12912340002", "abc1234", "abc1234");
        assertEquals("手机格式不合规则", ShadowToast.getTextOfLatestToast());
        typeAndClick(regist, R.id.RegistBtn, fields, "13912340002", "abc12", "abc12");
        assertEquals("密码长度应大于6位", ShadowToast.getTextOfLatestToast());
        typeAndClick(regist, R.id.RegistBtn, fields, "13912340002", "abc1234", "abc1235");
        assertEquals("密码两次不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());
        assertEquals("", AppTestSupport.app().getSharedPreferences("hwSecure", 0).getString("registPhone", ""));
    }

    @Test
    public void personalLoginRefusesEmptyOrWrongFields() {
        // A registration is written straight into the hwSecure preferences, so the personal login
        // has stored credentials to compare against.
        AppTestSupport.app().getSharedPreferences("hwSecure", 0).edit()
                .putString("registPhone", "13912340003").putString("userPassword", "abc1234").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] fields = {R.id.userPhone, R.id.userPassword};
        typeAndClick(login, R.id.personBtn, fields, "", "abc1234");
        assertEquals("登录账号不能为空！", ShadowToast.getTextOfLatestToast());
        typeAndClick(login, R.id.personBtn, fields, "13912340003", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        // A password one character off the stored one gets the combined error, which does not say
        // which field was wrong.
        typeAndClick(login, R.id.personBtn, fields, "13912340003", "abc1235");
        assertEquals("登录账号或密码输入错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
