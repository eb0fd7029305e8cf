/*
 * Builds its view in code: a web view inside a swipe-to-refresh layout. The tab from its arguments
 * is stored as the web view's tag, and each onResume hands that tab back to the web view's
 * loadTab.
 */
package com.Renrivo.android.slitte.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.web.ChaynsWebView;

/**
 * Shows the tab of its arguments ("TAB_ARGS_PARCEL") in a web view; a pull reloads the page.
 */
public class NewURLFragment extends Fragment {
    private SwipeRefreshLayout m_refreshLayout;
    private ChaynsWebView m_webView;

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        m_webView = new ChaynsWebView(getActivity());
        // The tag is the only place the fragment keeps its tab; onResume casts it back to Tab.
        m_webView.setTag(getArguments().getParcelable("TAB_ARGS_PARCEL"));
        m_refreshLayout = new SwipeRefreshLayout(getActivity());
        m_refreshLayout.addView(m_webView);
        m_refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                m_webView.reload();
                // The spinner stops at once instead of waiting for the reload to finish.
                m_refreshLayout.setRefreshing(false);
            }
        });
        return m_refreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from another screen, not only the first.
        m_webView.loadTab((Tab) m_webView.getTag());
    }

    public ChaynsWebView getWebView() {
        return m_webView;
    }

    public SwipeRefreshLayout getRefreshableView() {
        return m_refreshLayout;
    }
}
