/*
 * Tests SwipeNavigationManager, which shows tapps as pages of a FixedViewPager with a
 * PagerSlidingTabStrip. The test lays both views out by hand in a vertical layout as the
 * activity's content. It then runs init on the singleton with the same four tabs as
 * NormalNavigationManagerTest. Its single test checks the pages made for the kept tapps, the
 * position and tapp reported after a swipe, and that an active progress bar makes the pager refuse
 * touches.
 */
package com.Renrivo.android.slitte.navigation;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.widgets.FixedViewPager;
import com.astuetz.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwipeNavigationManagerTest {

    @Test
    public void onePagePerKeptTappSelectionIsToldAndProgressStopsPaging() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FixedViewPager pager = new FixedViewPager(activity);
        // generateViewId gives the pager an id that no resource uses.
        pager.setId(View.generateViewId());
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(strip);
        layout.addView(pager);
        activity.setContentView(layout);

        final ArrayList<Integer> shown = new ArrayList<>();
        SwipeNavigationManager navigation = SwipeNavigationManager.getINSTANCE();
        navigation.init(activity, pager, strip, new BaseNavigationManager.OnPageChanged() {
            @Override
            public void onPageChanged(Fragment _newFragment, Fragment _oldFragment, int _newFragmentPos, int _oldFragmentPos) {
                shown.add(_newFragmentPos);
            }

            @Override
            public void markTapp(boolean _checkForExclusive) {
            }
        }, NormalNavigationManagerTest.tabs());
        shadowOf(Looper.getMainLooper()).idle();

        // The four tabs give two pages, as Gallery and the Detail SubTapp get none; page 1 is
        // titled with Ticker's show name.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("News", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // init reports page 0 and the swipe reports page 1.
        assertEquals("[0, 1]", shown.toString());
        assertEquals("Ticker", navigation.getCurrentTapp().getName());
        // Each page fragment carries its Tab as a Parcelable under TAB_ARGS_PARCEL; 13 is Ticker's
        // id.
        assertEquals(13, ((Tab) navigation.getCurrentFragment().getArguments().getParcelable("TAB_ARGS_PARCEL")).getTappID());

        // The same down event at (10, 10) is fed twice. With the progress bar active, the pager's
        // onTouchEvent returns false. Once the bar is off, it handles the event and returns true.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        navigation.onProgressBarActive(true);
        assertFalse(pager.onTouchEvent(down));
        navigation.onProgressBarActive(false);
        assertTrue(pager.onTouchEvent(down));
    }
}
