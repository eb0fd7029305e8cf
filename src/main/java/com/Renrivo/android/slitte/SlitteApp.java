package com.Renrivo.android.slitte;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.Renrivo.android.chayns.api.models.LocationSettings;
import com.Renrivo.android.chayns.api.models.User;
import com.Renrivo.android.helpers.GPSManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Holds what the whole app shares: the context, the Google API client, the location's settings
 * and the signed-in user as the start loaded them.
 */
public class SlitteApp extends Application implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static Context m_appContext;
    private static GoogleApiClient m_googleApiClient;
    private static LocationSettings m_settings = new LocationSettings();
    private static User m_user;
    private static final SparseArray<String> m_tappURLParams = new SparseArray<>();

    @Override
    public void onCreate() {
        super.onCreate();
        m_appContext = getApplicationContext();
        m_googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        m_googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle _bundle) {
        GPSManager.getINSTANCE().saveLastKnownLocation();
    }

    @Override
    public void onConnectionSuspended(int _cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult _result) {
    }

    public static Context getAppContext() {
        return m_appContext;
    }

    public static GoogleApiClient getGoogleApiClient() {
        return m_googleApiClient;
    }

    public static boolean isGoogleApiClientConnected() {
        return m_googleApiClient != null && m_googleApiClient.isConnected();
    }

    /**
     * @return the loaded settings, empty ones until the start loaded them
     */
    public static LocationSettings getSettings() {
        return m_settings;
    }

    public static void setSettings(LocationSettings _settings) {
        m_settings = _settings;
    }

    public static void setUser(User _user) {
        m_user = _user;
    }

    public static boolean isTKWY() {
        return m_appContext.getResources().getBoolean(R.bool.tkwy);
    }

    public static boolean isDeliverService() {
        return m_settings.getOrderTypeId() == Globals.eTKWYOrderTypes.Delivery.ordinal();
    }

    /**
     * Keeps the params for the next load of that tapp.
     */
    public static void addTappURLParam(int _tappID, String _params) {
        m_tappURLParams.put(_tappID, _params);
    }

    /**
     * @return the params kept for the tapp, null when none; they are given out once
     */
    public static String removeTappURLParam(int _tappID) {
        String params = m_tappURLParams.get(_tappID);
        m_tappURLParams.remove(_tappID);
        return params;
    }

    /**
     * @return whether the loaded user is in that UAC group; false while nobody is signed in
     */
    public static boolean isInUACGroup(int _groupId, boolean _checkAdminMode) {
        return m_user != null && m_user.getUacGroupIds() != null && m_user.getUacGroupIds().contains(_groupId);
    }
}
