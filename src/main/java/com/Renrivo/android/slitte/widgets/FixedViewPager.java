/*
 * A ViewPager that ignores touch-driven paging while paging is off; setCurrentItem and other
 * programmatic page changes still work because only the two touch handlers are gated.
 */
package com.Renrivo.android.slitte.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging by swipe can be switched off.
 */
public class FixedViewPager extends ViewPager {
    /**
     * True by default, so the pager behaves like a plain ViewPager until setPagingEnabled(false).
     */
    private boolean m_pagingEnabled = true;

    public FixedViewPager(Context _context) {
        super(_context);
    }

    public FixedViewPager(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
    }

    public void setPagingEnabled(boolean _enabled) {
        m_pagingEnabled = _enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent _event) {
        // The short-circuit skips super when paging is off, so the pager neither takes the gesture
        // from its children nor tracks it.
        return m_pagingEnabled && super.onInterceptTouchEvent(_event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent _event) {
        return m_pagingEnabled && super.onTouchEvent(_event);
    }
}
