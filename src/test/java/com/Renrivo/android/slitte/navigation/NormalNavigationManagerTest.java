/*
 * Robolectric tests of the BaseNavigationManager singleton hosted by a plain AppCompatActivity.
 * Before each test, showTapps runs init again on the shared instance with four tabs parsed from
 * JSON; fragments go into android.R.id.content, and every new position passed to onPageChanged is
 * recorded. The tests then drive selection, update, stop and back, sorting and the exclusive view.
 * After each step they idle the main looper so that posted fragment transactions and page loads
 * have run before the asserts.
 */
package com.Renrivo.android.slitte.navigation;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.Renrivo.android.chayns.api.models.Tapp;
import com.Renrivo.android.slitte.ExclusiveActivity;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.data.model.SubTapp;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.fragments.NewURLFragment;
import com.Renrivo.android.slitte.utils.Preferences;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NormalNavigationManagerTest {
    private AppCompatActivity m_activity;
    private BaseNavigationManager m_navigation;
    /**
     * Positions in the order onPageChanged reports them; init alone yields [0].
     */
    private final ArrayList<Integer> m_shownPositions = new ArrayList<>();
    private ArrayList<Tab> m_tabs;

    /**
     * Also used by SwipeNavigationManagerTest. Home's url carries ##…## placeholders, Gallery is
     * exclusiveView, Ticker's showName is News, and Detail is wrapped as a SubTapp. The asserts
     * show that only Home and Ticker are kept as tapps, at positions 0 and 1: hasTapp is false for
     * Gallery and Detail, and the swipe test gets two pages.
     */
    static ArrayList<Tab> tabs() {
        Tapp[] tapps = new Gson().fromJson("["
                + "{id:11, sortId:1, internalName:'Home', showName:'Home', url:'https://a.example/?os=##OS##&x=##unknown##&f=##fbtoken##'},"
                + "{id:12, sortId:2, internalName:'Gallery', showName:'Gallery', exclusiveView:true, url:'https://g.example/'},"
                + "{id:13, sortId:3, internalName:'Ticker', showName:'News', url:'https://n.example/'},"
                + "{id:14, sortId:4, internalName:'Detail', showName:'Detail', url:'https://d.example/'}]", Tapp[].class);
        ArrayList<Tab> tabs = new ArrayList<>();
        tabs.add(new Tab(tapps[0]));
        tabs.add(new Tab(tapps[1]));
        tabs.add(new Tab(tapps[2]));
        tabs.add(new SubTapp(tapps[3]));
        return tabs;
    }

    @Before
    public void showTapps() {
        m_activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        m_navigation = BaseNavigationManager.getINSTANCE();
        m_tabs = tabs();
        m_navigation.init(m_activity, android.R.id.content, new BaseNavigationManager.OnPageChanged() {
            @Override
            public void onPageChanged(Fragment _newFragment, Fragment _oldFragment, int _newFragmentPos, int _oldFragmentPos) {
                m_shownPositions.add(_newFragmentPos);
            }

            @Override
            public void markTapp(boolean _checkForExclusive) {
            }
        }, m_tabs);
        // Runs the posted transaction and page load so each test starts with Home already shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whatever fragment sits in android.R.id.content is cast to NewURLFragment. Its web view's
     * shadow records the loaded urls, the history and the goBack calls.
     */
    private ShadowWebView shownWebView() {
        Fragment fragment = m_activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return shadowOf(((NewURLFragment) fragment).getWebView());
    }

    @Test
    public void initShowsTheFirstKeptTappWithItsPlaceholdersReplaced() {
        assertTrue(m_activity.getSupportFragmentManager().findFragmentByTag("11") instanceof NewURLFragment);
        assertEquals("[0]", m_shownPositions.toString());
        // ##OS## becomes Android, the other two placeholders become empty, and sysname, appname,
        // version and displaysize parameters are appended. Only the prefix is compared, up to the
        // displaysize value.
        assertTrue(shownWebView().getLastLoadedUrl().startsWith("https://a.example/?os=Android&x=&f=&sysname=Android&appname=Slitte&version=1&displaysize="));
        assertFalse(m_navigation.hasTapp("Gallery"));
        assertFalse(m_navigation.hasTapp("Detail"));
    }

    @Test
    public void selectTappByNameByIdWithParamsAndTheTicker() {
        // The lowercase name still finds the tab shown as News. The stop test selects the same tab
        // by its internal name Ticker. The return value is its position among the kept tapps.
        assertEquals(1, m_navigation.selectTapp("news", -1, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://n.example/", shownWebView().getLastLoadedUrl().substring(0, 18));

        // With a null name, id 11 selects Home at position 0, and the params string ends up at the
        // very end of the loaded url.
        assertEquals(0, m_navigation.selectTapp(null, 11, "&ref=push"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownWebView().getLastLoadedUrl().endsWith("&ref=push"));

        assertTrue(m_navigation.selectTickerTapp());
        assertEquals("Ticker", m_navigation.getCurrentTapp().getName());
    }

    @Test
    public void updateReplacesTheTappsAndEmptiesTheBackStack() {
        ArrayList<Tab> newTabs = tabs();
        // Index 2 is Ticker. The fresh list differs from m_tabs only by that removal, which is
        // enough for checkIfUpdateNeeded to report true.
        newTabs.remove(2);
        assertTrue(m_navigation.checkIfUpdateNeeded(newTabs, m_tabs));
        m_navigation.update(newTabs);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(m_navigation.hasTapp("Ticker"));
        assertEquals(0, m_activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void stopSavesTheShownTappAndBackGoesBackInThePage() {
        m_navigation.selectTapp("Ticker", -1, null);
        shadowOf(Looper.getMainLooper()).idle();
        m_navigation.onStop();
        // onStop stored 13, Ticker's id, under PREF_LAST_SELECTED_TAPP.
        assertEquals(13, Preferences.getPreference(m_activity, Globals.PREF_LAST_SELECTED_TAPP, -1));

        // With no web history, back is not consumed. After two pushed entries, back is consumed by
        // a single goBack on the web view.
        assertFalse(m_navigation.onBackPressed());
        shownWebView().pushEntryToHistory("https://n.example/1");
        shownWebView().pushEntryToHistory("https://n.example/2");
        assertTrue(m_navigation.onBackPressed());
        assertEquals(1, shownWebView().getGoBackInvocations());
    }

    @Test
    public void sortTappsPutsAdminTappsFirstAndTheirSubTappsWithoutSortIdLast() {
        // Expected order: 2 and 4, the admin-only tabs in sortId order, then 1, the admin-only
        // SubTapp with sortId -1, and last 3, the only tab without showOnlyInAdminMode.
        Tapp[] tapps = new Gson().fromJson("[{id:1, sortId:-1, showOnlyInAdminMode:true}, {id:2, sortId:1, showOnlyInAdminMode:true},"
                + "{id:3, sortId:2}, {id:4, sortId:3, showOnlyInAdminMode:true}]", Tapp[].class);
        ArrayList<Tab> tabs = new ArrayList<>();
        tabs.add(new SubTapp(tapps[0]));
        tabs.add(new Tab(tapps[1]));
        tabs.add(new Tab(tapps[2]));
        tabs.add(new Tab(tapps[3]));

        BaseNavigationManager.sortTapps(tabs);
        assertEquals(2, tabs.get(0).getTappID());
        assertEquals(4, tabs.get(1).getTappID());
        assertEquals(1, tabs.get(2).getTappID());
        assertEquals(3, tabs.get(3).getTappID());
    }

    @Test
    public void exclusiveTappOpensExclusiveActivity() {
        // Home has no exclusiveView, so nothing starts. Gallery returns true and starts an
        // activity whose intent is then used to build the ExclusiveActivity.
        assertFalse(m_navigation.startExclusiveView(m_activity, m_tabs.get(0)));
        assertTrue(m_navigation.startExclusiveView(m_activity, m_tabs.get(1)));

        Intent intent = shadowOf(m_activity).getNextStartedActivity();
        ExclusiveActivity exclusive = Robolectric.buildActivity(ExclusiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NewURLFragment fragment = (NewURLFragment) exclusive.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Gallery", exclusive.getTitle().toString());
        // The title is the show name. Here the parameters follow a new ?, since Gallery's url has
        // no query; Home's url already had one and got &sysname.
        assertTrue(shadowOf(fragment.getWebView()).getLastLoadedUrl().startsWith("https://g.example/?sysname=Android&"));
    }
}
