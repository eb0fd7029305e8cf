package com.Renrivo.android.slitte.web;

/**
 * The page callbacks a ChaynsWebView keeps until their result is there.
 */
public enum ChaynsWebViewCallback {
    GEO_LOCATION,
    QR_CODE
}
