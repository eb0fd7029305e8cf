package com.Renrivo.android.chayns.api.models;

/**
 * Position of the location, filled by Gson.
 */
@SuppressWarnings("unused")
public class GeoPosition {
    private double latitude;
    private double longitude;

    public GeoPosition() {

    }
}
