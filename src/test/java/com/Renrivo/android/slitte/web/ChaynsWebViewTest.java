/*
 * Calls the web view's JavaScript interface and checks what the app does in response. Before each
 * test, the ApiServer starts on a fresh copy of the data folder, and MainActivity is launched with
 * up to 10 s to show its first tapp. After each test, stop frees port 8090 so the next test can
 * start a server on it again. The tests check the effects on the activity's started intents, the
 * action bar menu, the refresh view and the pinned shortcuts.
 */
package com.Renrivo.android.slitte.web;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import com.Renrivo.android.barcode.activities.CameraActivity;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.MainActivity;
import com.Renrivo.android.slitte.RunningApp;
import com.Renrivo.android.slitte.fragments.NewURLFragment;
import com.Renrivo.android.slitte.navigation.BaseNavigationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls the web view's JavaScript interface as the page shown in a tapp does.
 */
@RunWith(RobolectricTestRunner.class)
public class ChaynsWebViewTest {
    private ApiServer m_server;
    private MainActivity m_activity;
    private ChaynsWebView m_webView;

    @Before
    public void startApp() throws Exception {
        m_server = RunningApp.startServer(RunningApp.copyServerData());
        // A null intent starts MainActivity without extras. If no tapp appeared in time, the
        // failure surfaces in currentWebView rather than in launch.
        m_activity = RunningApp.launch(null, 10000).get();
        m_webView = RunningApp.currentWebView();
    }

    @After
    public void stopServer() {
        m_server.stop();
    }

    /**
     * Every public method with that name is invoked with the same arguments, so overloads are all
     * tried, and one with unfitting parameters throws IllegalArgumentException. A name that
     * matches nothing does nothing. Idling afterwards runs whatever the call posted to the main
     * looper.
     */
    private void pageCalls(String _method, Object... _args) throws Exception {
        Object pageInterface = shadowOf(m_webView).getJavascriptInterface("ChaynsApp");
        for (Method method : pageInterface.getClass().getMethods()) {
            if (method.getName().equals(_method)) {
                method.setAccessible(true);
                method.invoke(pageInterface, _args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qrCodeResultOrCancelReachesThePageCallback() throws Exception {
        pageCalls("scanQRCode", "onCode");
        ShadowActivity.IntentForResult scan = shadowOf(m_activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result, with the Scanner constant's ordinal as the request
        // code.
        assertEquals(Globals.eRequestCodes.Scanner.ordinal(), scan.requestCode);
        // The scanned code contains a double quote. It reaches the callback backslash-escaped
        // inside a double-quoted argument.
        shadowOf(m_activity).receiveResult(scan.intent, MainActivity.RESULT_OK, new Intent().putExtra(CameraActivity.INTENT_QR_CODE_RESULT, "A\"1"));
        assertEquals("javascript:onCode(\"A\\\"1\");", shadowOf(m_webView).getLastLoadedUrl());

        pageCalls("scanQRCode", "onCode");
        shadowOf(m_activity).receiveResult(shadowOf(m_activity).getNextStartedActivityForResult().intent, MainActivity.RESULT_CANCELED, null);
        // A cancelled scan with no data intent calls the callback with null.
        assertEquals("javascript:onCode(null);", shadowOf(m_webView).getLastLoadedUrl());
    }

    @Test
    public void liveGeoLocationWithoutPlayServicesDoesNotScan() throws Exception {
        pageCalls("startLiveGeoLocation", "onPosition");
        assertFalse(m_webView.isGPSScanning());
        pageCalls("stopLiveGeoLocation");
        BaseNavigationManager.getINSTANCE().onBackground();
        assertFalse(m_webView.isGPSScanning());
    }

    @Test
    public void webButtonShowsRunsThePageCallbackAndGoes() throws Exception {
        pageCalls("setWebButton", "Order", "onOrder");
        Menu menu = RunningApp.menu(m_activity);
        // One button adds one menu item: 5 items while it is set, 4 after an empty title and a
        // null callback remove it.
        assertEquals(5, menu.size());
        // order 0, after the first tapp
        MenuItem button = menu.getItem(1);
        assertEquals("Order", button.getTitle().toString());

        m_activity.onOptionsItemSelected(button);
        // Selecting the item loads a javascript url that calls the callback named when the button
        // was set.
        assertTrue(shadowOf(m_webView).getLastLoadedUrl().contains("onOrder();"));

        pageCalls("setWebButton", "", null);
        assertEquals(4, RunningApp.menu(m_activity).size());
    }

    @Test
    public void pullToRefreshSwitchesAndShortcutOpensTheTapp() throws Exception {
        NewURLFragment fragment = (NewURLFragment) BaseNavigationManager.getINSTANCE().getCurrentFragment();
        pageCalls("setPullToRefresh", false);
        // setPullToRefresh switches the enabled state of the current fragment's refreshable view.
        assertFalse(fragment.getRefreshableView().isEnabled());
        pageCalls("setPullToRefresh", true);
        assertTrue(fragment.getRefreshableView().isEnabled());

        pageCalls("createShortcut");
        // The first pinned shortcut has the shown tapp's name as its label. Its intent opens
        // MainActivity with the tapp id extra.
        ShortcutInfo shortcut = m_activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("Home", shortcut.getShortLabel().toString());
        assertEquals(1001, shortcut.getIntent().getIntExtra(MainActivity.INTENT_EXTRA_TAPP_ID, -1));
        assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
    }
}
