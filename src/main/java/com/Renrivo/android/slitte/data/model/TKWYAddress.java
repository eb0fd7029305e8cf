/*
 * Mutable holder for the address found for a GPS position, with the coordinates kept as strings.
 * It has setters only, and OrderArticleResManager keeps one of these for the ordering tapps.
 */
package com.Renrivo.android.slitte.data.model;

/**
 * The address found for the GPS position.
 */
public class TKWYAddress {
    private String m_address;
    private String m_GPSAddress;
    private String m_zipCode;
    private String m_city;
    private String m_latitude;
    private String m_longitude;

    public void setAddress(String _address) {
        m_address = _address;
    }

    public void setGPSAddress(String _GPSAddress) {
        m_GPSAddress = _GPSAddress;
    }

    public void setZipCode(String _zipCode) {
        m_zipCode = _zipCode;
    }

    public void setCity(String _city) {
        m_city = _city;
    }

    public void setLatitude(String _latitude) {
        m_latitude = _latitude;
    }

    public void setLongitude(String _longitude) {
        m_longitude = _longitude;
    }
}
