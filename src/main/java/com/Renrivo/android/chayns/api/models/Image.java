package com.Renrivo.android.chayns.api.models;

/**
 * Read-only image reference filled by Gson.
 */
public class Image {
    private String url;

    public Image() {

    }

    public String getUrl() {
        return url;
    }
}
