package com.Renrivo.android.slitte.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Renrivo.android.barcode.activities.CameraActivity;
import com.Renrivo.android.helpers.GPSManager;
import com.Renrivo.android.helpers.SlitteURLHelper;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.manager.ActionBarWebButtonManager;
import com.Renrivo.android.slitte.manager.LoginManager;
import com.Renrivo.android.slitte.navigation.BaseNavigationManager;
import com.google.android.gms.location.LocationListener;

import org.json.JSONObject;

import java.util.EnumMap;

/**
 * The web view of a tapp. Its tag is the tab it shows; the page reaches the app through the
 * object "ChaynsApp" and gets its answers as calls of the callback functions it named.
 */
public class ChaynsWebView extends WebView {
    private final EnumMap<ChaynsWebViewCallback, String> m_callbacks = new EnumMap<>(ChaynsWebViewCallback.class);
    private String m_loadedUrl;
    private String m_additionalParams;
    private boolean m_forceReloadOnNextLoad;
    private String m_fbAccessToken;
    private boolean m_gpsScanning;

    public ChaynsWebView(Context _context) {
        super(_context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new ChaynsJavaScriptInterface(), "ChaynsApp");
    }

    /**
     * Loads the tab's URL with its placeholders replaced and the app and kept params added: on
     * the first show, when forced, or when the URL changed since the last load.
     */
    public void loadTab(Tab _tab) {
        String params = SlitteApp.removeTappURLParam(_tab.getTappID());
        if (params != null) {
            m_additionalParams = params;
        }
        String url = SlitteURLHelper.addURLParams(SlitteURLHelper.replaceURLParams(_tab.getUrl()))
                + (m_additionalParams != null ? m_additionalParams : "");

        if (m_loadedUrl == null || !_tab.isUrlLoaded() || m_forceReloadOnNextLoad
                || _tab.isLoadOnFirstShow() && !url.equals(m_loadedUrl)) {
            m_forceReloadOnNextLoad = false;
            m_additionalParams = null;
            m_fbAccessToken = LoginManager.getInstance().getFBAccessToken();
            m_loadedUrl = url;
            loadUrl(url);
        }
        _tab.setUrlLoaded(true);
        _tab.setLoadOnFirstShow(false);
    }

    /**
     * Reloads the page when the Facebook token changed since the last load.
     */
    public void facebookReload() {
        String token = LoginManager.getInstance().getFBAccessToken();
        if (m_loadedUrl != null && !TextUtils.equals(token, m_fbAccessToken)) {
            m_fbAccessToken = token;
            reload();
        }
    }

    /**
     * Runs that function of the page, if the page has it.
     */
    public void invokeJSMethode(String _method) {
        loadUrl("javascript:if(typeof " + _method + "==='function'){" + _method + "();}");
    }

    /**
     * Tells the page that it lost the focus.
     */
    public void invokeJSMethode() {
        invokeJSMethode("onBlur");
    }

    public boolean isGPSScanning() {
        return m_gpsScanning;
    }

    public void stopLiveGeoLocation() {
        GPSManager.getINSTANCE().stopLiveLocationData();
        m_gpsScanning = false;
    }

    public void removeCallback(ChaynsWebViewCallback _callback) {
        m_callbacks.remove(_callback);
    }

    /**
     * Gives the page's QR code callback the code, null when none was read.
     */
    public void fireQRCodeResult(String _code) {
        fireCallback(m_callbacks.remove(ChaynsWebViewCallback.QR_CODE), _code != null ? JSONObject.quote(_code) : "null");
    }

    public void setAdditionalParams(String _params) {
        m_additionalParams = _params;
    }

    public void setForceReloadOnNextLoad(boolean _forceReload) {
        m_forceReloadOnNextLoad = _forceReload;
    }

    private void fireCallback(String _callback, String _arguments) {
        if (_callback != null) {
            loadUrl("javascript:" + _callback + "(" + _arguments + ");");
        }
    }

    /**
     * What the page calls. Pages call on a background thread, so each call goes on to the UI
     * thread.
     */
    private class ChaynsJavaScriptInterface {

        @JavascriptInterface
        public void scanQRCode(final String _callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    m_callbacks.put(ChaynsWebViewCallback.QR_CODE, _callback);
                    ((Activity) getContext()).startActivityForResult(new Intent(getContext(), CameraActivity.class), Globals.eRequestCodes.Scanner.ordinal());
                }
            });
        }

        @JavascriptInterface
        public void startLiveGeoLocation(final String _callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (SlitteApp.isGoogleApiClientConnected()) {
                        m_callbacks.put(ChaynsWebViewCallback.GEO_LOCATION, _callback);
                        m_gpsScanning = true;
                        GPSManager.getINSTANCE().startLiveLocationData(new LocationListener() {
                            @Override
                            public void onLocationChanged(Location _location) {
                                fireCallback(m_callbacks.get(ChaynsWebViewCallback.GEO_LOCATION), _location.getLatitude() + "," + _location.getLongitude());
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void stopLiveGeoLocation() {
            post(new Runnable() {
                @Override
                public void run() {
                    ChaynsWebView.this.stopLiveGeoLocation();
                    removeCallback(ChaynsWebViewCallback.GEO_LOCATION);
                }
            });
        }

        /**
         * An empty text removes the button.
         */
        @JavascriptInterface
        public void setWebButton(final String _text, final String _callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    BaseNavigationManager.getINSTANCE().onSaveWebButton((Tab) getTag(),
                            TextUtils.isEmpty(_text) ? null : new ActionBarWebButtonManager.WebButtonDataHolder(_text, _callback));
                    ((Activity) getContext()).invalidateOptionsMenu();
                }
            });
        }

        @JavascriptInterface
        public void setPullToRefresh(boolean _on) {
            BaseNavigationManager.getINSTANCE().pullToRefresh(_on);
        }

        @JavascriptInterface
        public void createShortcut() {
            BaseNavigationManager.getINSTANCE().createShortcut();
        }
    }
}
