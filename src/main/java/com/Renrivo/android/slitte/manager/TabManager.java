/*
 * Creates the fragment that shows a tab: a NewURLFragment whose argument bundle carries the tab as
 * a parcelable. The tab is then restored together with the fragment's arguments when the fragment
 * is recreated.
 */
package com.Renrivo.android.slitte.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.fragments.NewURLFragment;

public class TabManager {

    /**
     * @return the fragment that shows the tab, holding it under "TAB_ARGS_PARCEL"
     */
    public static Fragment createViewFragment(Tab _tab) {
        Bundle args = new Bundle();
        args.putParcelable("TAB_ARGS_PARCEL", _tab);
        Fragment fragment = new NewURLFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
