/*
 * Drives MainActivity end to end under Robolectric against a local API server started from a
 * per-test copy of the server data. Because each test has its own copy, a test may edit it without
 * affecting the others, as the restart test does with tapps.json. The tests cover the first
 * screen, menu navigation, exclusive tapps, restoring the last tapp, reloading changed tapps on
 * restart, back navigation and a start without a server.
 */
package com.Renrivo.android.slitte;

import android.content.Intent;
import android.view.Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The copied data folder the server reads from; writing to it changes the server's later
     * answers.
     */
    private File m_data;
    private ApiServer m_server;

    @Before
    public void startServer() throws Exception {
        m_data = RunningApp.copyServerData();
        m_server = RunningApp.startServer(m_data);
    }

    @After
    public void stopServer() {
        m_server.stop();
    }

    @Test
    public void startShowsTheFirstTappAndEveryTappInTheMenu() throws Exception {
        MainActivity activity = RunningApp.launch(null, 10000).get();

        assertEquals("Home", activity.getTitle().toString());
        String url = shadowOf(RunningApp.currentWebView()).getLastLoadedUrl();
        // The home URL with its placeholders filled (no device ID, coordinates -1.0) and the app
        // parameters appended; the display size is left open because it depends on the screen.
        assertTrue(url, url.startsWith("https://home.example/77890?tid=&lng=-1.0&lat=-1.0&os=Android&sysname=Android&appname=Slitte&version=1&displaysize="));
        Menu menu = RunningApp.menu(activity);
        assertEquals(4, menu.size());
        assertEquals("Gallery", menu.getItem(3).getTitle().toString());
        assertTrue(menu.getItem(0).isChecked());
    }

    @Test
    public void menuSelectsTappsOpensExclusiveOnesAndTheLastTappComesBack() throws Exception {
        ActivityController<MainActivity> controller = RunningApp.launch(null, 10000);
        MainActivity activity = controller.get();

        activity.onOptionsItemSelected(RunningApp.menu(activity).getItem(1));
        // The tapp change settles asynchronously, so waitForTapp gives it time before the title is
        // read.
        RunningApp.waitForTapp(activity, 0);
        assertEquals("News", activity.getTitle().toString());
        // The News URL carries the site ID 77890-21534 and the Facebook ID fb-77890.
        assertTrue(shadowOf(RunningApp.currentWebView()).getLastLoadedUrl().startsWith("https://news.example/ticker?app=Slitte&site=77890-21534&fb=fb-77890&"));

        activity.onOptionsItemSelected(RunningApp.menu(activity).getItem(3));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Menu item 3, Gallery, is an exclusive tapp, so it starts ExclusiveActivity instead of
        // switching the shown tapp.
        assertEquals(ExclusiveActivity.class.getName(), started.getComponent().getClassName());

        controller.pause().stop().destroy();
        // A fresh launch after destroy comes back to News, the last tapp shown in this activity,
        // rather than Home or the exclusive Gallery.
        assertEquals("News", RunningApp.launch(null, 10000).get().getTitle().toString());
    }

    @Test
    public void restartShowsTheChangedTapps() throws Exception {
        ActivityController<MainActivity> controller = RunningApp.launch(null, 10000);
        MainActivity activity = controller.get();
        activity.onOptionsItemSelected(RunningApp.menu(activity).getItem(1));
        RunningApp.waitForTapp(activity, 0);
        activity.onOptionsItemSelected(RunningApp.menu(activity).getItem(0));
        RunningApp.waitForTapp(activity, 0);
        String tapps = new String(Files.readAllBytes(new File(m_data, "tapps.json").toPath()), StandardCharsets.UTF_8);
        // The rename happens after launch, so only a reload on restart can show "Orders" in the
        // menu.
        Files.write(new File(m_data, "tapps.json").toPath(), tapps.replace("\"Menu\"", "\"Orders\"").getBytes(StandardCharsets.UTF_8));

        controller.pause().stop().restart().start().resume();
        // Polls because the new tapp list arrives only after resume returns.
        for (int i = 0; i < 100 && !"Orders".equals(RunningApp.menu(activity).getItem(2).getTitle().toString()); i++) {
            RunningApp.waitForTapp(activity, 0);
        }
        assertEquals("Orders", RunningApp.menu(activity).getItem(2).getTitle().toString());
        // Home was selected again before the restart, and the restart keeps it selected.
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void backGoesBackInThePageThenLeaves() throws Exception {
        MainActivity activity = RunningApp.launch(null, 10000).get();
        shadowOf(RunningApp.currentWebView()).pushEntryToHistory("https://home.example/1");
        shadowOf(RunningApp.currentWebView()).pushEntryToHistory("https://home.example/2");

        // The first back press goes back in the web view's history instead of leaving; the second,
        // with nothing left to go back to, finishes the activity.
        activity.onBackPressed();
        assertEquals(1, shadowOf(RunningApp.currentWebView()).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutServerTheAppStartsWithNoTapp() throws Exception {
        // Stopping the server first makes loading the tapps fail; the shorter wait of 1500 keeps
        // the test quick.
        m_server.stop();
        MainActivity activity = RunningApp.launch(null, 1500).get();

        // No tapp fragment is added to the content view, and the menu stays empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(0, RunningApp.menu(activity).size());
    }
}
