/*
 * Process-wide singleton, created on first use, that holds one order address. The address is null
 * until it is set, and each set replaces the previous one.
 */
package com.Renrivo.android.slitte.manager;

import com.Renrivo.android.slitte.data.model.TKWYAddress;

/**
 * Keeps the order address for the ordering tapps.
 */
public class OrderArticleResManager {
    private static OrderArticleResManager INSTANCE;
    private TKWYAddress m_TKWYAddress;

    public static synchronized OrderArticleResManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OrderArticleResManager();
        }
        return INSTANCE;
    }

    public TKWYAddress getTKWYAddress() {
        return m_TKWYAddress;
    }

    public void setTKWYAddress(TKWYAddress _address) {
        m_TKWYAddress = _address;
    }
}
