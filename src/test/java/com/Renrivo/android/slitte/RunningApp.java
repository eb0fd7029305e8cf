/*
 * Test helpers shared by the Robolectric tests. copyServerData copies each file of
 * stubs/server/data into a new temp folder, and startServer serves that folder on localhost port
 * 8090; ApiServer's constructor already starts it. launch builds MainActivity and pumps the main
 * looper until a fragment is in android.R.id.content. menu and currentWebView read the action bar
 * and the navigation singleton's current fragment, so they need a launched activity, and
 * currentWebView needs that fragment to be a NewURLFragment.
 */
package com.Renrivo.android.slitte;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.Renrivo.android.slitte.fragments.NewURLFragment;
import com.Renrivo.android.slitte.navigation.BaseNavigationManager;
import com.Renrivo.android.slitte.web.ChaynsWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The API stand-in on a copy of its data (port of chayns_api_URL) and the app started under
 * Robolectric, as tests and the README's start use them.
 */
public class RunningApp {

    public static File copyServerData() throws IOException {
        File dir = Files.createTempDirectory("apidata").toFile();
        // The path is relative, so it resolves against the working directory of the test run. If
        // that folder is absent, listFiles returns null and the loop throws NullPointerException.
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return dir;
    }

    public static ApiServer startServer(File _dataDir) throws IOException {
        return new ApiServer(8090, _dataDir);
    }

    /**
     * Starts MainActivity and waits up to _waitMillis until it shows a tapp.
     */
    public static ActivityController<MainActivity> launch(Intent _intent, long _waitMillis) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, _intent).setup();
        waitForTapp(controller.get(), _waitMillis);
        return controller;
    }

    /**
     * The do-while always sleeps 20 ms and idles the looper at least once before checking. The
     * sleep lets other threads post to the main looper between idles. The method returns quietly
     * when time runs out, so it does not fail on its own when no fragment appears; 10000 ms allows
     * about 500 rounds.
     */
    public static void waitForTapp(MainActivity _activity, long _waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + _waitMillis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (_activity.getSupportFragmentManager().findFragmentById(android.R.id.content) == null && System.currentTimeMillis() < end);
    }

    /**
     * @return the menu that the action bar shows
     */
    public static Menu menu(Activity _activity) {
        // The view with the appcompat action_bar id must be a Toolbar, otherwise the cast throws.
        return ((Toolbar) _activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    public static ChaynsWebView currentWebView() {
        return ((NewURLFragment) BaseNavigationManager.getINSTANCE().getCurrentFragment()).getWebView();
    }
}
