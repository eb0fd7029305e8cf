/*
 * Process-wide singleton, created on first use, that maps a page position to the text and callback
 * of that page's action bar button. MainActivity reads the entry for the current position when it
 * builds the menu, and on a tap runs the callback in the page's web view.
 */
package com.Renrivo.android.slitte.manager;

import android.util.SparseArray;

/**
 * The action bar buttons that pages set, by tapp position.
 */
public class ActionBarWebButtonManager {
    private static ActionBarWebButtonManager INSTANCE;
    /**
     * Keyed by position: a second put for the same position replaces the button, and get returns
     * null when none is set.
     */
    private final SparseArray<WebButtonDataHolder> m_items = new SparseArray<>();

    /**
     * The method is synchronized so that two threads calling it at once cannot create two
     * instances.
     */
    public static synchronized ActionBarWebButtonManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ActionBarWebButtonManager();
        }
        return INSTANCE;
    }

    public void putItem(int _position, WebButtonDataHolder _dataHolder) {
        m_items.put(_position, _dataHolder);
    }

    public void removeItem(int _position) {
        m_items.remove(_position);
    }

    public WebButtonDataHolder getItem(int _position) {
        return m_items.get(_position);
    }

    /**
     * The button's text and the page function that a tap runs.
     */
    public static class WebButtonDataHolder {
        private final String m_text;
        private final String m_callback;

        public WebButtonDataHolder(String _text, String _callback) {
            m_text = _text;
            m_callback = _callback;
        }

        public String getText() {
            return m_text;
        }

        public String getCallback() {
            return m_callback;
        }
    }
}
