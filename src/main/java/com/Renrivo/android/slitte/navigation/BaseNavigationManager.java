/*
 * Coordinates tab ("tapp") navigation through a singleton that holds the tab list and the last
 * selected position, while subclasses decide how a fragment is shown and found for a position.
 * Selection always goes through onPageSelected: it records the new position, asks the subclass to
 * show that fragment, then reports the new and old fragments to the OnPageChanged listener.
 * Lifecycle, back-press, activity-result, refresh and shortcut calls all act on the fragment at
 * the last selected position, mostly by pausing, resuming or notifying its web view. The tab list
 * and the listener are filled in by a subclass's init, so selection depends on init having run
 * first.
 */
package com.Renrivo.android.slitte.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.Renrivo.android.barcode.activities.CameraActivity;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.helpers.ShortcutBuilder;
import com.Renrivo.android.slitte.ExclusiveActivity;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.model.SubTapp;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.fragments.NewURLFragment;
import com.Renrivo.android.slitte.fragments.OrderArticleOverviewFragment;
import com.Renrivo.android.slitte.manager.ActionBarWebButtonManager;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.web.ChaynsWebView;
import com.Renrivo.android.slitte.web.ChaynsWebViewCallback;
import com.Renrivo.android.slitte.widgets.FixedViewPager;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class BaseNavigationManager {

    /**
     * Listener set by the subclass's init: onPageChanged is reported from onPageSelected with both
     * fragments, and markTapp(false) is called from onBackPressed once the web history is used up.
     */
    public interface OnPageChanged {
        void onPageChanged(Fragment newFragment, Fragment oldFragment, int newFragmentPos, int oldFragmentPos);

        void markTapp(boolean checkForExclusive);
    }

    public enum NAVIGATION_MODE {
        SWIPE, NORMAL
    }

    public enum LAYOUT_MODE {
        TITLE_IMAGE, WITHOUT_TITLE_IMAGE
    }

    /**
     * Private and never reassigned in this class, so getINSTANCE always takes the NORMAL branch.
     */
    private static NAVIGATION_MODE m_navigationMode = NAVIGATION_MODE.NORMAL;
    /**
     * Replaced from the saved settings the first time getINSTANCE builds an instance.
     */
    private static LAYOUT_MODE m_layoutMode = LAYOUT_MODE.TITLE_IMAGE;
    /**
     * Cached manager. Clearing it does not clear the subclass's own cached instance, so the next
     * getINSTANCE returns that same subclass object again.
     */
    private static BaseNavigationManager INSTANCE = null;


    /**
     * Starts at 0 and changes only in onPageSelected, after the range check there.
     */
    private int m_lastSelectedPosition;
    protected ArrayList<Tab> m_tabs;
    protected OnPageChanged m_onpageChanged;

    /**
     * creates an instance of a tapp navigation depending on the setting saved in the preferences
     *
     * @return an instance of a tapp navigation
     */
    public static BaseNavigationManager getINSTANCE() {
        if (INSTANCE == null) {
            int layoutMode = SlitteApp.getSettings().getLayoutMode();
            // The stored setting is treated as an enum ordinal: 1 gives WITHOUT_TITLE_IMAGE, while
            // an out-of-range value such as 5 matches nothing and keeps the previous mode.
            for (int i = 0; i < LAYOUT_MODE.values().length; i++) {
                if (i == layoutMode) {
                    m_layoutMode = LAYOUT_MODE.values()[i];
                    break;
                }
            }
            switch (m_navigationMode) {
                case NORMAL:
                    INSTANCE = NormalNavigationManager.getINSTANCE();
                    break;
                case SWIPE:
                    INSTANCE = SwipeNavigationManager.getINSTANCE();
                    break;
                default:
                    INSTANCE = SwipeNavigationManager.getINSTANCE();
                    break;
            }
        }
        return INSTANCE;
    }

    /**
     * removes the current instance to create the next one with the changed settings
     */
    public void clearINSTANCE() {
        INSTANCE = null;
    }

    /**
     * gives the current navigation mode
     *
     * @return current navigation mode
     */
    public NAVIGATION_MODE getNavigationMode() {
        return m_navigationMode;
    }

    /**
     * gives the current title layout mode
     *
     * @return current title layout mode
     */
    public LAYOUT_MODE getLayoutMode() {
        return m_layoutMode;
    }

    public abstract void init(AppCompatActivity _activity, int _fragmentContainerID, OnPageChanged _onpageChangeListener, ArrayList<Tab> _tabs);

    public abstract void init(FragmentActivity _activity, FixedViewPager _viewPager, PagerSlidingTabStrip _slidingTabStrip, OnPageChanged _onPageChangedListener, ArrayList<Tab> _tabs);

    public abstract void update(ArrayList<Tab> _tabs);

    /**
     * Shows the fragment for a position and may return null; onPageSelected then falls back to
     * getFragment.
     */
    protected abstract Fragment setFragment(int _position);

    /**
     * Returns null when the position has no fragment, so every caller here checks the type with
     * instanceof before casting.
     */
    protected abstract Fragment getFragment(int _position);

    public abstract void onProgressBarActive(boolean _active);

    public abstract View getRootView();


    /**
     * should be called if the screen returns to the apps
     */
    public void onResume() {
        if (getFragment(m_lastSelectedPosition) instanceof NewURLFragment
                && ((NewURLFragment) getFragment(m_lastSelectedPosition)).getWebView() != null) {
            ((NewURLFragment) getFragment(m_lastSelectedPosition)).getWebView().facebookReload();
        }
    }

    /**
     * should be called if the app have focus
     */
    public void onRestart() {

        if (getFragment(m_lastSelectedPosition) instanceof NewURLFragment) {
            ChaynsWebView webView = ((NewURLFragment) getFragment(m_lastSelectedPosition)).getWebView();
            if (webView != null) {
                // The page gets its focus callback first, and then the web view and its JavaScript
                // timers are resumed.
                webView.invokeJSMethode("onFocus");
                webView.onResume();
                webView.resumeTimers();
            }
        }
    }


    /**
     * should be called if the app get pushed to background
     */
    public void onBackground() {
        Fragment lastFragment = getFragment(m_lastSelectedPosition);
        if (lastFragment instanceof NewURLFragment && ((NewURLFragment) lastFragment).getWebView() != null) {
            // Live geolocation is stopped, and its callback removed, only while a GPS scan is
            // running.
            if (((NewURLFragment) lastFragment).getWebView().isGPSScanning()) {
                ((NewURLFragment) lastFragment).getWebView().stopLiveGeoLocation();
                ((NewURLFragment) lastFragment).getWebView().removeCallback(ChaynsWebViewCallback.GEO_LOCATION);
            }
        }
    }

    /**
     * should be called if the app have no focus
     */
    public void onStop() {
        Fragment f = getFragment(m_lastSelectedPosition);


        if (f instanceof NewURLFragment) {
            ChaynsWebView webView = ((NewURLFragment) f).getWebView();
            if (webView != null) {
                webView.invokeJSMethode();
                webView.onPause();
                // The tab in the fragment's arguments is reset so the next display reloads the
                // first screen. It is then written back under the same key.
                Tab tab = f.getArguments().getParcelable("TAB_ARGS_PARCEL");
                // mark tapp to load the content of the first screen
                if (tab != null) {
                    tab.setUrlLoaded(false);
                    tab.setLoadOnFirstShow(true);// set to true to check, if url changed on next call
                    Bundle b = new Bundle();
                    b.putParcelable("TAB_ARGS_PARCEL", tab);
                    f.getArguments().putAll(b);
                }
            }

        }

        // This runs for any fragment type, so the last selected tapp ID is saved whenever the
        // fragment carries a Tab argument.
        if (f != null) {
            Tab tab = f.getArguments().getParcelable("TAB_ARGS_PARCEL");
            if (tab != null) {
                Preferences.setPreference(SlitteApp.getAppContext(), Globals.PREF_LAST_SELECTED_TAPP, tab.getTappID());
            }
        }

    }

    /**
     * should be called if the app will be killed
     */
    public void onDestroy() {
        // The web view is paused before it is destroyed.
        if (getFragment(m_lastSelectedPosition) instanceof NewURLFragment) {
            ChaynsWebView webView = ((NewURLFragment) getFragment(m_lastSelectedPosition)).getWebView();
            if (webView != null) {
                webView.invokeJSMethode();
                webView.onPause();
                webView.destroy();
            }
        }
    }

    /**
     * to get the result, if a webview calls a activity for result e.g. the QRCode reader
     *
     * @param data result intent
     */
    public void onActivityResult(Intent data) {
        Fragment currentFragment = getFragment(m_lastSelectedPosition);

        if (currentFragment != null && currentFragment instanceof NewURLFragment) {
            // With a QR extra, the scanned string is passed to the page. With null data or no
            // extra, null is passed, so the page gets an answer either way.
            if (data != null && data.hasExtra(CameraActivity.INTENT_QR_CODE_RESULT)) {
                if (((NewURLFragment) currentFragment).getWebView() != null) {
                    ((NewURLFragment) currentFragment).getWebView().fireQRCodeResult(data.getExtras().getString(CameraActivity.INTENT_QR_CODE_RESULT));
                }
            } else {
                if (((NewURLFragment) currentFragment).getWebView() != null) {
                    ((NewURLFragment) currentFragment).getWebView().fireQRCodeResult(null);
                }
            }
        }
    }

    /**
     * Returns true when the back press was used up: first by an order overview fragment's own back
     * handling, otherwise by going back in the web view's history.
     */
    public boolean onBackPressed() {
        boolean retval = false;
        Fragment f = getFragment(m_lastSelectedPosition);
        if (f instanceof OrderArticleOverviewFragment) {
            boolean b = ((OrderArticleOverviewFragment) f).checkBackIsPresed();

            if (b) {
                Logger.e("BackImage: " + b);
                return true;
            }
        }

        // check if the tapp have a webview and if can go back on it's web history
        if (f instanceof NewURLFragment && ((NewURLFragment) f).getWebView() != null && ((NewURLFragment) f).getWebView().canGoBack()) {
            ((NewURLFragment) f).getWebView().goBack();

            // remove mark
            if (!((NewURLFragment) f).getWebView().canGoBack()) {
                // Going back may empty the history; in that case the listener is told to drop the
                // tapp mark.
                m_onpageChanged.markTapp(false);
            }
            retval = true;
        }

        return retval;
    }

    /**
     * Selects the first tab whose internal name is "Ticker" in any case, and reports whether one
     * was found.
     */
    public boolean selectTickerTapp() {
        boolean retval = false;
        for (int i = 0; i < m_tabs.size(); i++) {

            if (m_tabs.get(i).getName().equalsIgnoreCase("Ticker")) {
                onPageSelected(i);
                retval = true;
                break;
            }
        }

        return retval;
    }

    public void selectTapp(int _position) {
        onPageSelected(_position);
    }

    /**
     * Selects the first tab that matches by internal name, display text or tapp ID, and returns
     * its index. If nothing matches, the result stays 0 and the first tab is still selected.
     */
    public int selectTapp(String _name, int _tappID, String _urlParams) {

        int retval = 0;
        if (m_tabs != null) {
            for (int i = 0; i < m_tabs.size(); i++) {
                // iterate over all tapps

                if (m_tabs.get(i).getName().equalsIgnoreCase(_name) || m_tabs.get(i).getText().equalsIgnoreCase(_name)
                        || m_tabs.get(i).getTappID() == _tappID) {
                    // The matched tab is flagged to load when it is shown and to inject its
                    // header.
                    m_tabs.get(i).setLoadOnFirstShow(true);
                    m_tabs.get(i).setInjectHeader(true);

                    boolean set = false;
                    if (_urlParams != null) {
                        // Any non-null parameters are stored per tapp ID in the application
                        // object.
                        SlitteApp.addTappURLParam(m_tabs.get(i).getTappID(), _urlParams);
                        set = true;
                    }

                    // For non-empty parameters, an existing web view is told to force a reload on
                    // its next load.
                    if (!TextUtils.isEmpty(_urlParams) && getFragment(i) instanceof NewURLFragment && ((NewURLFragment) getFragment(i)).getWebView() != null) {
                        if (!set) {
                            ((NewURLFragment) getFragment(i)).getWebView().setAdditionalParams(_urlParams);
                        }
                        ((NewURLFragment) getFragment(i)).getWebView().setForceReloadOnNextLoad(true);
                    }

                    retval = i;
                    break;
                }
            }
            // This call also runs when nothing matched, so the tab at position 0 is selected.
            onPageSelected(retval);
        }

        return retval;
    }

    public int getCurrentPosition() {
        return m_lastSelectedPosition;
    }

    public Tab getCurrentTapp() {
        // Returns null when there are no tabs or when the saved position is past the end of the
        // list, for example after an update shortened it.
        return m_tabs != null && m_tabs.size() > m_lastSelectedPosition ? m_tabs.get(m_lastSelectedPosition) : null;
    }

    /**
     * Compares the new tabs with _oldTabs, or with the current tabs if _oldTabs is null. A null
     * _newTabs always gives false. A missing old list or a different count gives true. Otherwise
     * each new tab must match an old tab by name in any case, with the same sort ID, URL, text and
     * exclusive flag; URL and text are compared only when both are non-null. Example: new [A sort
     * 1] against old [A sort 2] returns true. A new tab with a null name is never found, so the
     * result is true.
     */
    public boolean checkIfUpdateNeeded(ArrayList<Tab> _newTabs, ArrayList<Tab> _oldTabs) {

        boolean retval = false;

        ArrayList<Tab> tappsToCheck = _oldTabs != null ? _oldTabs : m_tabs;


        if (_newTabs != null && (tappsToCheck == null || _newTabs.size() != tappsToCheck.size())) {
            retval = true;
        } else if (_newTabs != null) {

            for (Tab newTab : _newTabs) {

                boolean bFound = false;
                for (Tab oldtab : tappsToCheck) {
                    if (newTab.getName() != null && newTab.getName().equalsIgnoreCase(oldtab.getName())) {
                        bFound = true;
                        if (newTab.getSortId() != oldtab.getSortId()) {
                            return true;
                        } else if (newTab.getUrl() != null && oldtab.getUrl() != null && !newTab.getUrl().equalsIgnoreCase(oldtab.getUrl())) {
                            return true;
                        } else if (newTab.getText() != null && oldtab.getText() != null && !newTab.getText().equalsIgnoreCase(oldtab.getText())) {
                            return true;
                        } else if (newTab.isExclusiveView() != oldtab.isExclusiveView()) {
                            return true;
                        }
                    }
                }
                // tapp wasn't found, so update the tapps
                if (!bFound) {
                    return true;
                }
            }
        }

        return retval;
    }

    /**
     * First sorts by Tab's natural order, then applies Collections.sort, which is stable, to move
     * admin-only tabs ahead of all others. Among admin-only tabs, sub tapps with sort ID -1 move
     * after the rest, and the natural order is kept otherwise.
     */
    public static void sortTapps(ArrayList<Tab> _tapps) {

        Collections.sort(_tapps);
        Collections.sort(_tapps, new Comparator<Tab>() {
            @Override
            public int compare(Tab a, Tab b) {
                boolean tabAAdmin = a.isShowOnlyAdminMode();
                boolean tabBAdmin = b.isShowOnlyAdminMode();
                // admin-only tapps first, admin-only sub tapps without sort id go to the end of them
                return tabAAdmin != tabBAdmin ? (tabAAdmin ? -1 : 1) : (tabAAdmin ? Boolean.compare((a instanceof SubTapp) && a.getSortId() == -1, (b instanceof SubTapp) && b.getSortId() == -1) : 0);
            }
        });

    }

    /**
     * Positions at or beyond the list size are ignored. The old position is saved before the field
     * changes so the listener receives both.
     */
    protected void onPageSelected(int _position) {

        if (m_tabs != null && m_tabs.size() > _position) {
            int oldPosition = m_lastSelectedPosition;
            m_lastSelectedPosition = _position;
            Fragment current = setFragment(_position);
            if (current == null) {
                current = getFragment(_position);
            }
            Fragment last = getFragment(oldPosition);

            m_onpageChanged.onPageChanged(current, last, _position, oldPosition);
        }
    }

    /**
     * Finds the fragment whose web view is tagged with an equal tab. It stores the button data
     * under that fragment's position, or removes that entry when the data is null.
     */
    public void onSaveWebButton(Tab _tab, ActionBarWebButtonManager.WebButtonDataHolder _dataHolder) {
        for (int i = 0; i < m_tabs.size(); i++) {
            Fragment f = getFragment(i);

            if (f instanceof NewURLFragment && ((NewURLFragment) f).getWebView() != null
                    && ((NewURLFragment) f).getWebView().getTag() instanceof Tab) {
                Tab tab = (Tab) (((NewURLFragment) f).getWebView().getTag());
                if (tab.equals(_tab)) {
                    if (_dataHolder != null) {
                        ActionBarWebButtonManager.getInstance().putItem(i, _dataHolder);
                    } else {
                        ActionBarWebButtonManager.getInstance().removeItem(i);

                    }
                    break;
                }
            }
        }
    }

    public void pullToRefresh(final boolean _on) {

        final Fragment f = getFragment(m_lastSelectedPosition);
        if (f instanceof NewURLFragment) {
            final NewURLFragment urlFragment = (NewURLFragment) f;
            if (urlFragment.getRefreshableView() != null) {
                // Posted to the view's message queue, so setEnabled runs on the UI thread.
                urlFragment.getRefreshableView().post(new Runnable() {
                    @Override
                    public void run() {
                        urlFragment.getRefreshableView().setEnabled(_on);
                    }
                });
            }
        }
    }

    public void createShortcut() {
        // The shortcut is built from the Tab stored in the current fragment's arguments.
        Fragment fragment = getFragment(m_lastSelectedPosition);
        if (fragment != null) {
            Tab tab = fragment.getArguments().getParcelable("TAB_ARGS_PARCEL");
            ShortcutBuilder.createShortcut(tab);
        }
    }

    /**
     * Case-insensitive match on the internal name; returns false for a null or empty list.
     */
    public boolean hasTapp(String _internalName) {
        boolean retval = false;
        if (m_tabs != null && m_tabs.size() > 0) {
            for (int i = 0; i < m_tabs.size(); i++) {
                if (m_tabs.get(i).getName() != null && m_tabs.get(i).getName().equalsIgnoreCase(_internalName)) {
                    retval = true;
                    break;
                }
            }
        }
        return retval;
    }

    public boolean startExclusiveView(Activity _activity, Tab _tapp) {
        boolean retval = false;
        // Opens ExclusiveActivity only for a tab flagged as an exclusive view, passing the tab as
        // an extra, and returns whether it was started.
        if (_activity != null && _tapp != null && _tapp.isExclusiveView()) {
            Intent intent = new Intent(_activity, ExclusiveActivity.class);
            intent.putExtra("INTENT_EXTRA_TAPP", _tapp);
            _activity.startActivity(intent);
            retval = true;
        }

        return retval;
    }

    public Fragment getCurrentFragment() {
        return getFragment(m_lastSelectedPosition);
    }

    protected int getLastSelectedPosition() {
        return m_lastSelectedPosition;
    }
}
