/*
 * Runs the app's main screen. On creation it builds an API client, then on a background thread
 * fetches the settings and user and then the tapps, and hands the tapps to the shared navigation
 * as tabs on the UI thread. m_tabs doubles as the ready flag: each lifecycle forward to the
 * navigation is skipped while it is null. A restart reloads only the tapps and updates the
 * navigation when they differ. The options menu lists each tab by its index in m_tabs, plus a web
 * button when the current page set one.
 */
package com.Renrivo.android.slitte;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.Renrivo.android.chayns.api.models.Tapp;
import com.Renrivo.android.chayns.api.models.response.SettingsResponse;
import com.Renrivo.android.chayns.api.models.response.TappsResponse;
import com.Renrivo.android.chayns.api.models.response.UserResponse;
import com.Renrivo.android.chayns.api.network.ChaynsAPIClient;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.fragments.NewURLFragment;
import com.Renrivo.android.slitte.manager.ActionBarWebButtonManager;
import com.Renrivo.android.slitte.navigation.BaseNavigationManager;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.utils.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Loads the location's settings, tapps and user from the API and shows the tapps through the
 * navigation; the options menu lists every tapp.
 */
public class MainActivity extends AppCompatActivity implements BaseNavigationManager.OnPageChanged {
    /**
     * The tapp id a shortcut opens.
     */
    public static final String INTENT_EXTRA_TAPP_ID = "INTENT_EXTRA_TAPP_ID";
    /**
     * Tapp entries use their index in m_tabs as item id, so the web button takes -1, which no
     * index can be.
     */
    private static final int MENU_GROUP_TAPPS = 1;
    private static final int MENU_ID_WEB_BUTTON = -1;

    private ChaynsAPIClient m_apiClient;
    /**
     * All loaded tapps, sorted; null until they are loaded.
     */
    private ArrayList<Tab> m_tabs;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        // nobody is signed in, so there is no access token
        m_apiClient = new ChaynsAPIClient(this, false, Globals.DEBUG, null, Locale.getDefault().getLanguage(),
                getPackageManager().getInstallerPackageName(getPackageName()));
        loadTapps(false);
    }

    /**
     * Loads on a background thread, then shows the tapps: the first time through init, later
     * through update when they changed.
     */
    private void loadTapps(final boolean _reload) {
        TaskExecutor.executeAsynchronous(new Runnable() {
            @Override
            public void run() {
                if (!_reload) {
                    // Settings and user are fetched only on the first load; a null response or one
                    // without data keeps the settings SlitteApp already holds.
                    SettingsResponse settings = m_apiClient.getSettings(0, Build.MODEL, null);
                    if (settings != null && settings.getData() != null) {
                        SlitteApp.setSettings(settings.getData());
                    }
                    UserResponse user = m_apiClient.getUser();
                    // Unlike the settings, a failed user request clears the user, so UAC group
                    // checks then answer false.
                    SlitteApp.setUser(user != null ? user.getData() : null);
                }
                TappsResponse tapps = m_apiClient.getTapps(0);
                final ArrayList<Tab> tabs = new ArrayList<>();
                // A failed or empty response gives an empty list rather than null, so the UI step
                // always receives a list.
                if (tapps != null && tapps.getData() != null) {
                    for (Tapp tapp : tapps.getData()) {
                        tabs.add(new Tab(tapp));
                    }
                }
                BaseNavigationManager.sortTapps(tabs);

                // The navigation and views are touched only on the UI thread; tabs is final so
                // this runnable can read it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseNavigationManager navigation = BaseNavigationManager.getINSTANCE();
                        if (!_reload) {
                            // Setting m_tabs marks the activity ready, and from then on the
                            // lifecycle methods forward to the navigation.
                            m_tabs = tabs;
                            navigation.init(MainActivity.this, android.R.id.content, MainActivity.this, tabs);
                        } else if (navigation.checkIfUpdateNeeded(tabs, m_tabs)) {
                            m_tabs = tabs;
                            navigation.update(tabs);
                        } else {
                            // Nothing changed, so the tapp is not selected again and the menu is
                            // not rebuilt.
                            return;
                        }
                        // the tapp a shortcut asked for, else the last selected one, else the first
                        getSupportFragmentManager().executePendingTransactions();
                        // executePendingTransactions first makes the fragments queued by init or
                        // update exist. With no shortcut extra and saved tapp 7, tapp 7 is asked
                        // for; with neither, -1 is passed.
                        navigation.selectTapp(null, getIntent().getIntExtra(INTENT_EXTRA_TAPP_ID,
                                Preferences.getPreference(MainActivity.this, Globals.PREF_LAST_SELECTED_TAPP, -1)), null);
                        // The menu is rebuilt so it lists the new tabs and checks the selected
                        // one.
                        invalidateOptionsMenu();
                    }
                });
            }
        });
    }

    @Override
    public void onPageChanged(Fragment _newFragment, Fragment _oldFragment, int _newFragmentPos, int _oldFragmentPos) {
        // The title comes from the navigation's current tapp, not from the fragments passed in.
        Tab tab = BaseNavigationManager.getINSTANCE().getCurrentTapp();
        if (tab != null) {
            setTitle(tab.getText());
        }
        // markTapp only rebuilds the menu, so the check mark moves to the new page; its flag is
        // ignored.
        markTapp(true);
    }

    @Override
    public void markTapp(boolean _checkForExclusive) {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu _menu) {
        // Until the first load has finished, the menu stays empty.
        if (m_tabs != null) {
            Tab current = BaseNavigationManager.getINSTANCE().getCurrentTapp();
            for (int i = 0; i < m_tabs.size(); i++) {
                // Item id and order are the index in m_tabs, which onOptionsItemSelected uses to
                // find the tab again; the check compares references with the current tab.
                _menu.add(MENU_GROUP_TAPPS, i, i, m_tabs.get(i).getText()).setCheckable(true).setChecked(m_tabs.get(i) == current);
            }
            // Web buttons are keyed by page position; SHOW_AS_ACTION_ALWAYS puts the button in the
            // bar instead of the overflow.
            ActionBarWebButtonManager.WebButtonDataHolder webButton = ActionBarWebButtonManager.getInstance().getItem(BaseNavigationManager.getINSTANCE().getCurrentPosition());
            if (webButton != null) {
                _menu.add(Menu.NONE, MENU_ID_WEB_BUTTON, Menu.NONE, webButton.getText()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        BaseNavigationManager navigation = BaseNavigationManager.getINSTANCE();
        // The callback runs only when the current page is a NewURLFragment and a button is set,
        // but the tap is consumed either way.
        if (_item.getItemId() == MENU_ID_WEB_BUTTON) {
            Fragment fragment = navigation.getCurrentFragment();
            ActionBarWebButtonManager.WebButtonDataHolder webButton = ActionBarWebButtonManager.getInstance().getItem(navigation.getCurrentPosition());
            if (fragment instanceof NewURLFragment && webButton != null) {
                ((NewURLFragment) fragment).getWebView().invokeJSMethode(webButton.getCallback());
            }
            return true;
        }
        if (_item.getGroupId() == MENU_GROUP_TAPPS) {
            // The item id is the index that onCreateOptionsMenu gave the tab.
            Tab tab = m_tabs.get(_item.getItemId());
            // An exclusive tapp gets its own screen; the tapp is selected in place only when
            // startExclusiveView returns false.
            if (!navigation.startExclusiveView(this, tab)) {
                navigation.selectTapp(tab.getName(), tab.getTappID(), null);
            }
            return true;
        }
        return super.onOptionsItemSelected(_item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each forward waits for m_tabs, because the navigation is initialised only after the
        // first load.
        if (m_tabs != null) {
            BaseNavigationManager.getINSTANCE().onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (m_tabs != null) {
            BaseNavigationManager.getINSTANCE().onRestart();
            // Coming back reloads only the tapps; the settings and user are kept.
            loadTapps(true);
        }
    }

    @Override
    protected void onStop() {
        // The navigation is sent to the background and stopped before super.onStop runs.
        if (m_tabs != null) {
            BaseNavigationManager.getINSTANCE().onBackground();
            BaseNavigationManager.getINSTANCE().onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (m_tabs != null) {
            BaseNavigationManager.getINSTANCE().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The navigation keeps its tapps on the fragment back stack, which super would pop:
        // when the page has no history left, back leaves.
        if (m_tabs == null || !BaseNavigationManager.getINSTANCE().onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
        // Only the result data reaches the navigation; the request and result codes are not passed
        // on.
        if (m_tabs != null) {
            BaseNavigationManager.getINSTANCE().onActivityResult(_data);
        }
    }
}
