package com.Renrivo.android.slitte.fragments;

import android.support.v4.app.Fragment;

/**
 * Holds the order's steps as child fragments.
 */
public class OrderArticleOverviewFragment extends Fragment {

    /**
     * @return true when a step of its own was popped
     */
    public boolean checkBackIsPresed() {
        return getChildFragmentManager().popBackStackImmediate();
    }
}
