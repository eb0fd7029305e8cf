/*
 * A runnable start-up rather than an assertion test. It starts the API server from a fresh copy of
 * the data, launches MainActivity, and prints the title, the web view's last loaded URL and each
 * menu entry, marking the checked one as shown.
 */
package com.Renrivo.android.slitte;

import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the API stand-in, then the app under Robolectric (its host here); prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ApiServer server = RunningApp.startServer(RunningApp.copyServerData());
        try {
            MainActivity activity = RunningApp.launch(null, 10000).get();
            System.out.println("Title: " + activity.getTitle());
            System.out.println("Page:  " + shadowOf(RunningApp.currentWebView()).getLastLoadedUrl());
            Menu menu = RunningApp.menu(activity);
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("Menu:  " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " (shown)" : ""));
            }
        } finally {
            // Stopped in finally so the port is freed even when the launch fails.
            server.stop();
        }
    }
}
