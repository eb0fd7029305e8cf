/*
 * Checks how SlitteURLHelper fills ##name## placeholders in tapp URLs from device, preference and
 * user data, and how it appends the app's own query parameters. The @After hook clears the user
 * again, because it is set through a static SlitteApp method and would otherwise carry over into
 * later tests.
 */
package com.Renrivo.android.helpers;

import android.app.Application;
import android.provider.Settings;

import com.Renrivo.android.chayns.api.models.User;
import com.Renrivo.android.chayns.api.network.Utils;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.utils.Preferences;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SlitteURLHelperTest {

    @After
    public void signOut() {
        SlitteApp.setUser(null);
    }

    @Test
    public void replaceURLParamsReplacesKnownPlaceholdersAndDropsOnlyTheOthers() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        Preferences.setPreference(app, Globals.PREF_LOCATION_LONG, "7.5");
        Preferences.setPreference(app, Globals.PREFERENCES_PASSWORD, "secret");
        SlitteApp.setUser(new Gson().fromJson("{uacGroupIds:[1]}", User.class));

        // Traced: the unknown ##foo## and ##bar## become empty, as do the captionbutton and
        // waitcursor options. ##TID## takes the ANDROID_ID, ##longitude## the saved 7.5, and
        // ##latitude## falls back to -1.0. The user in UAC group 1 yields adminmode 1, and the
        // saved password arrives MD5-hashed. Text outside the placeholders stays as it is.
        assertEquals("https://x.example/p?a=&b=1&c=&d=2&tid=dev1&lng=7.5&lat=-1.0&cap=&keep=1&w=&admin=1&pw=" + Utils.md5("secret") + "&os=Android",
                SlitteURLHelper.replaceURLParams("https://x.example/p?a=##foo##&b=1&c=##bar##&d=2&tid=##TID##&lng=##longitude##&lat=##latitude##"
                        + "&cap=##captionbutton=Go##&keep=1&w=##waitcursor=3##&admin=##adminmode##&pw=##tobitnetpassword##&os=##os##"));
        // A null URL passes through as null.
        assertEquals(null, SlitteURLHelper.replaceURLParams(null));
    }

    @Test
    public void theSavedUserNameIsEncodedIntoTheQuery() {
        Preferences.setPreference(RuntimeEnvironment.getApplication(), Globals.PREFERENCES_USERNAME, "Jan & $ons");

        // The space, & and $ are percent-encoded, with a space as %20 rather than +.
        assertEquals("https://x.example/p?n=Jan%20%26%20%24ons&os=Android", SlitteURLHelper.replaceURLParams("https://x.example/p?n=##tobitnetname##&os=##os##"));
    }

    @Test
    public void addURLParamsStartsOrContinuesTheQuery() {
        // The display size comes from the same helper, so the expectation holds on any screen.
        String appParams = "sysname=Android&appname=Slitte&version=1&displaysize=" + StaticMethods.getDisplaySize(RuntimeEnvironment.getApplication());

        assertEquals("https://x.example/?" + appParams, SlitteURLHelper.addURLParams("https://x.example/"));
        // The joiner is ? when the URL has no query yet and & when it already has one.
        assertEquals("https://x.example/?a=1&" + appParams, SlitteURLHelper.addURLParams("https://x.example/?a=1"));
    }
}
