/*
 * Drives tapp navigation with a view pager, whose adapter builds one NewURLFragment per tab, and a
 * tab strip that shows their titles. The pager variant of init stores the fragment manager, pager
 * and strip and filters the tabs; the container variant does nothing, so callers must use the
 * pager one. update filters again and notifies both views. Selecting a position only moves the
 * pager, and the fragment is found afterwards by the tag FragmentPagerAdapter gave it. m_tabs and
 * m_onpageChanged are inherited fields.
 */
package com.Renrivo.android.slitte.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.Renrivo.android.slitte.data.model.SubTapp;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.manager.TabManager;
import com.Renrivo.android.slitte.widgets.FixedViewPager;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Shows the tapps as pages of a view pager with a tab strip above it. Positions refer to the
 * tapps without exclusive-view and SubTapp entries.
 */
public class SwipeNavigationManager extends BaseNavigationManager {

    private static SwipeNavigationManager INSTANCE = null;
    private FragmentManager m_fragmentManager;
    private FixedViewPager m_viewPager;
    private PagerSlidingTabStrip m_slidingTabStrip;

    public static SwipeNavigationManager getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new SwipeNavigationManager();
        }
        return INSTANCE;
    }

    @Override
    public void init(AppCompatActivity _activity, int _fragmentContainerID, OnPageChanged _onpageChangeListener, ArrayList<Tab> _tabs) {
        // not needed for swipe navigation
    }

    @Override
    public void init(FragmentActivity _activity, FixedViewPager _viewPager, PagerSlidingTabStrip _slidingTabStrip, OnPageChanged _onPageChangedListener, ArrayList<Tab> _tabs) {
        m_fragmentManager = _activity.getSupportFragmentManager();
        m_viewPager = _viewPager;
        m_slidingTabStrip = _slidingTabStrip;
        m_onpageChanged = _onPageChangedListener;
        // Filtering happens before the adapter is set, so getCount and getItem never see exclusive
        // or SubTapp entries.
        m_tabs = filterTabs(_tabs);

        m_viewPager.setAdapter(new FragmentPagerAdapter(m_fragmentManager) {
            @Override
            public Fragment getItem(int _position) {
                // FragmentPagerAdapter calls this only when no fragment with this page's item id
                // is already in the fragment manager.
                return TabManager.createViewFragment(m_tabs.get(_position));
            }

            @Override
            public int getCount() {
                return m_tabs.size();
            }

            // pages are told apart by tapp id, so an update shows the new tapps
            @Override
            public long getItemId(int _position) {
                // Tapp 42 gets a tag ending in ":42" wherever it sits, so its fragment follows the
                // tapp when positions shift.
                return m_tabs.get(_position).getTappID();
            }

            @Override
            public int getItemPosition(Object _object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate each page; a
                // tapp id that still exists gets its detached fragment back by tag, and a new id
                // gets a new fragment.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int _position) {
                return m_tabs.get(_position).getText();
            }
        });
        m_slidingTabStrip.setViewPager(m_viewPager);
        m_slidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int _position) {
                // Skips the position already recorded as selected, so the base handler does not
                // run twice for one change.
                if (_position != getLastSelectedPosition()) {
                    SwipeNavigationManager.this.onPageSelected(_position);
                }
            }
        });

        // Setting the adapter does not fire the page change listener, so the first page is
        // reported by hand.
        onPageSelected(0);
    }

    @Override
    public void update(ArrayList<Tab> _tabs) {
        // The list the adapter reads is replaced before notifying, because getCount and getItem
        // read m_tabs.
        m_tabs = filterTabs(_tabs);
        m_viewPager.getAdapter().notifyDataSetChanged();
        // The strip builds its titles from the pager's adapter, so it is told after the pager.
        m_slidingTabStrip.notifyDataSetChanged();
    }

    @Override
    protected Fragment setFragment(int _position) {
        m_viewPager.setCurrentItem(_position);
        // the pager's adapter makes the fragment; onPageSelected then looks it up
        return null;
    }

    /**
     * Returns null before init or for a position past the filtered list; with pager id 7 and tapp
     * 42 the tag looked up is "android:switcher:7:42".
     */
    @Override
    protected Fragment getFragment(int _position) {
        // FragmentPagerAdapter tags each page with the pager's id and the item's id
        return m_fragmentManager != null && m_tabs.size() > _position
                ? m_fragmentManager.findFragmentByTag("android:switcher:" + m_viewPager.getId() + ":" + m_tabs.get(_position).getTappID())
                : null;
    }

    @Override
    public void onProgressBarActive(boolean _active) {
        // Swiping between pages is off while a progress bar is active and comes back on when it
        // ends.
        m_viewPager.setPagingEnabled(!_active);
    }

    @Override
    public View getRootView() {
        return m_viewPager.getRootView();
    }

    /**
     * Keeps the non-null tabs that are neither exclusive views nor SubTapps, in their given order,
     * and gives an empty list for null input, so m_tabs is never null after init or update.
     */
    private static ArrayList<Tab> filterTabs(ArrayList<Tab> _tabs) {
        ArrayList<Tab> tabs = new ArrayList<>();
        if (_tabs != null) {
            for (Tab tab : _tabs) {
                if (tab != null && !tab.isExclusiveView() && !(tab instanceof SubTapp)) {
                    tabs.add(tab);
                }
            }
        }
        return tabs;
    }
}
