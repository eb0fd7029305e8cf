/*
 * Shows one tab at a time by replacing the fragment in a single container. init and update keep
 * only tabs that are non-null, not exclusive views and not sub tapps, and each fragment is tagged
 * with its tab ID so getFragment can find it again through the fragment manager. init must run
 * first; it selects position 0, which reaches setFragment through onPageSelected. The pager-based
 * init and the progress-bar hook do nothing here.
 */
package com.Renrivo.android.slitte.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.data.model.SubTapp;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.manager.TabManager;
import com.Renrivo.android.slitte.widgets.FixedViewPager;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class NormalNavigationManager extends BaseNavigationManager {


	/**
	 * This class's own singleton, separate from the cache in the base class.
	 */
	private static NormalNavigationManager INSTANCE = null;
	private AppCompatActivity m_activity;
	private FragmentManager m_fragmentManager;
	private int m_fragmentContainerID;

	public static NormalNavigationManager getINSTANCE() {
		if (INSTANCE == null) {
			INSTANCE = new NormalNavigationManager();
		}
		return INSTANCE;
    }

	@Override
	public void init(AppCompatActivity _activity, int _containerID, OnPageChanged _onpageChangeListener, ArrayList<Tab> _tabs) {
		m_activity = _activity;
		m_fragmentContainerID = _containerID;
		m_onpageChanged = _onpageChangeListener;
		m_fragmentManager = m_activity.getSupportFragmentManager();

		ArrayList<Tab> tTabs = null;
		// A null or empty input leaves m_tabs null, and later selections then do nothing.
		if (_tabs != null && _tabs.size() > 0) {
			tTabs = new ArrayList<>();
			for (int i = 0; i < _tabs.size(); i++) {
				if (_tabs.get(i) != null
						&& !_tabs.get(i).isExclusiveView()
						&& !(_tabs.get(i) instanceof SubTapp)) {
					tTabs.add(_tabs.get(i));
				}
			}
		}

		m_tabs = tTabs;

		if (m_tabs != null) {
			for (int i = 0; i < m_tabs.size(); i++) {
				m_tabs.get(i).setInjectHeader(true);
			}
		}

		// Shows the first kept tab right away.
		onPageSelected(0);
	}

	@Override
	public void init(FragmentActivity _activity, FixedViewPager _viewPager, PagerSlidingTabStrip _slidingTabStrip, OnPageChanged _onPageChangedListener, ArrayList<Tab> _tabs) {
		// not needed for normal navigation
	}

	@Override
	public void onProgressBarActive(boolean _active) {
		// not needed for normal navigation
	}

	@Override
	protected Fragment setFragment(int _position) {
		// Reuses the tagged fragment while it still holds an equal tab. Otherwise the old fragment
		// is removed and a new one is created.
		Fragment fragment = getFragment(_position);

		Tab tab = m_tabs.get(_position);


		tab.setLoadOnFirstShow(true);
		if (fragment == null) {
			fragment = TabManager.createViewFragment(tab);
		} else {
			Tab oldTab = fragment.getArguments().getParcelable("TAB_ARGS_PARCEL");
			if (!tab.equals(oldTab)) {
				m_fragmentManager.beginTransaction().remove(fragment).commit();
				fragment = TabManager.createViewFragment(tab);
			}
		}


		FragmentTransaction transaction = m_fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
		// The tag is the tapp ID as a string (ID 42 gives "42"), and getFragment relies on this
		// tag.
		transaction.replace(m_fragmentContainerID, fragment, tab.getTappID() + "");

		// Each selection adds a back-stack entry named the same way; update pops these entries.
		transaction.addToBackStack(tab.getTappID() + "");
		transaction.commit();
		return fragment;
	}

	@Override
	protected Fragment getFragment(int _position) {
		// Returns null before init or for a position outside the list.
		return m_fragmentManager != null
				&& m_tabs != null
				&& m_tabs.size() > _position ?
				m_fragmentManager.findFragmentByTag(m_tabs.get(_position).getTappID() + "")
				: null;
	}

	@Override
	public void update(ArrayList<Tab> _tabs) {
		ArrayList<Tab> tTabs = null;
		if (_tabs != null && _tabs.size() > 0) {
			tTabs = new ArrayList<>();
			for (int i = 0; i < _tabs.size(); i++) {
				if (_tabs.get(i) != null
						&& !_tabs.get(i).isExclusiveView()
						&& !(_tabs.get(i) instanceof SubTapp)) {
					tTabs.add(_tabs.get(i));
				}
			}
		}

		m_tabs = tTabs;

		if (m_tabs != null) {
			for (int i = 0; i < m_tabs.size(); i++) {
				m_tabs.get(i).setInjectHeader(true);
			}
		}

		// Pops once per back-stack entry. popBackStack is queued rather than run at once, so the
		// count stays the same during the loop.
		for(int i = 0; i < m_fragmentManager.getBackStackEntryCount(); i++) {
			m_fragmentManager.popBackStack();
		}

	}

	@Override
	public View getRootView() {
		// Returns the root of the activity's content view; this needs init to have set the
		// activity.
		return m_activity.findViewById(android.R.id.content).getRootView();
	}




}
