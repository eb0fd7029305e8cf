package com.Renrivo.android.chayns.api.models;

/**
 * Image reference filled by Gson.
 */
@SuppressWarnings("unused")
public class Image {
    private String url;

    public Image() {

    }
}
