package com.Renrivo.android.chayns.api.models;

/**
 * Read-only position of the location, filled by Gson.
 */
public class GeoPosition {
    private double latitude;
    private double longitude;

    public GeoPosition() {

    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
