/*
 * Wraps a Retrofit service: init reads app meta-data and device data, derives the API key and
 * builds the adapter, whose interceptor adds identity and auth headers to every request. Each
 * public call runs the matching ChaynsService method synchronously. If that call throws,
 * checkError tries to parse the HTTP error body into the same response type. A caller therefore
 * gets a parsed response, a parsed error response, or null. The endpoint is fixed when the adapter
 * is built, so setTobitAccessToken is the only path that rebuilds it.
 */
package com.Renrivo.android.chayns.api.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.Renrivo.android.chayns.api.R;
import com.Renrivo.android.chayns.api.models.PushSettings;
import com.Renrivo.android.chayns.api.models.request.PushSettingsRequest;
import com.Renrivo.android.chayns.api.models.response.BaseResponse;
import com.Renrivo.android.chayns.api.models.response.PushSettingsResponse;
import com.Renrivo.android.chayns.api.models.response.SettingsResponse;
import com.Renrivo.android.chayns.api.models.response.TappsResponse;
import com.Renrivo.android.chayns.api.models.response.UserResponse;
import com.google.gson.Gson;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class ChaynsAPIClient {
    private static final String APP_NAME = "chayns";
    private static final String SYS_NAME = "Android";
    private static final String AUTH_HEADER = "Bearer ";
    private Context context;
    private boolean debugServer;
    private boolean logging;
    private String tobitAccessToken;
    private int locationID;
    private String apiToken;
    private String apiVersion = "v0.1";
    private String udid;
    private int appVersion;
    private String sysVersion;
    private ChaynsService service;
    private String language = "de";
    private Gson mGson;
    private String installerSource;

    /**
     * init builds the adapter before installerSource is set, but the interceptor reads the field
     * on each request, so the value still reaches the User-Agent. With logging on, the source is
     * "internal". Otherwise every non-alphanumeric character becomes "_", e.g. "com.app-store"
     * gives "com_app_store". Null or empty input leaves the field null, and the header then omits
     * it.
     */
    public ChaynsAPIClient(Context _context, boolean _debugServer, boolean _logging, String _tobitAccessToken, String _language, String _installerSource) {
        init(_context, _debugServer, _logging, _tobitAccessToken, _language);
        if (_logging) {
            installerSource = "internal";
        } else if (_installerSource != null && _installerSource.length() > 0) {
            installerSource = _installerSource.replaceAll("[^a-zA-Z0-9]", "_");
        }
    }

    /**
     * Meta-data is read first because locationID feeds both the API key and the endpoint. If the
     * lookup fails or the key is absent, locationID stays 0 and apiVersion keeps "v0.1".
     */
    private void init(Context _context, boolean _debugServer, boolean _logging, String _tobitAccessToken, String _language) {
        context = _context;
        debugServer = _debugServer;
        logging = _logging;
        tobitAccessToken = _tobitAccessToken;
        language = _language;

        mGson = new Gson();
        ApplicationInfo ai = null;

        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("metadata", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (ai != null && ai.metaData != null) {
            locationID = ai.metaData.getInt(context.getString(R.string.meta_data_LOCATIONID));
            apiVersion = ai.metaData.getString(context.getString(R.string.meta_data_API_VERSION), apiVersion);
        }

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sysVersion = Build.VERSION.RELEASE;
        udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // For example, udid "abc" with location 0 hashes "abc-0". A null udid is concatenated as
        // "null".
        apiToken = Utils.md5(udid + "-" + locationID);
        initAdapter();
    }

    private void initAdapter() {
        // Runs on every request and reads the client's fields at that moment. With appVersion 42,
        // release 9 and udid abc, the User-Agent is "chayns/42 (Android 9) abc", plus " internal"
        // when logging is on.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("User-Agent", APP_NAME + "/" + appVersion + " (" + SYS_NAME + " " + sysVersion + ") " + udid + (installerSource != null ? " " + installerSource : ""));
                request.addHeader("Content-Type", "application/json");
                request.addHeader("X-Api-Key", apiToken);
                request.addHeader("Accept-Language", language);
                if (tobitAccessToken != null) {
                    request.addHeader("Authorization", AUTH_HEADER + tobitAccessToken);
                }
            }
        };

        // The endpoint is computed once from apiVersion, locationID and debugServer. Full request
        // logging is enabled only when logging was requested.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(ServerURL.getAPIURL(context, apiVersion, locationID, debugServer))
                .setLogLevel(logging ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(requestInterceptor)
                .build();

        service = adapter.create(ChaynsService.class);
    }

    /**
     * Rebuilds the adapter only on a real change, compared case-insensitively. Null to a value, or
     * a value to null, triggers a rebuild; both null does not. A token that differs only in case
     * is stored without a rebuild.
     */
    public void setTobitAccessToken(String _tobitAccessToken) {
        boolean updateAdapter = false;

        if (tobitAccessToken != null && !tobitAccessToken.equalsIgnoreCase(_tobitAccessToken) ||
                tobitAccessToken == null && _tobitAccessToken != null) {
            updateAdapter = true;
        }

        tobitAccessToken = _tobitAccessToken;

        if (updateAdapter) {
            initAdapter();
        }
    }

    /**
     * On failure this returns the error body parsed as SettingsResponse, or null if there is none.
     * savePushSettings and getTapps follow the same pattern.
     */
    public SettingsResponse getSettings(int _timeStamp, String _deviceName, String _deviceToken) {
        SettingsResponse settings;
        try {
            settings = service.getSettings(_timeStamp, _deviceName, _deviceToken);
        } catch (Exception ex) {
            ex.printStackTrace();
            settings = checkError(SettingsResponse.class, ex);
        }
        return settings;
    }

    public PushSettingsResponse savePushSettings(PushSettings pushSettings, String deviceName, String deviceToken) {
        PushSettingsResponse response;
        try {
            response = service.savePushSettings(new PushSettingsRequest(deviceName, deviceToken, pushSettings));
        } catch (Exception ex) {
            ex.printStackTrace();
            response = checkError(PushSettingsResponse.class, ex);
        }
        return response;
    }

    public TappsResponse getTapps(int _timeStamp) {
        TappsResponse tapps;
        try {
            tapps = service.getTapps(_timeStamp);
        } catch (Exception ex) {
            ex.printStackTrace();
            tapps = checkError(TappsResponse.class, ex);
        }
        return tapps;
    }

    /**
     * Without an access token, no request is made and null is returned.
     */
    public UserResponse getUser() {
        UserResponse user = null;
        if (tobitAccessToken != null) {
            try {
                user = service.getUser();
            } catch (Exception ex) {
                ex.printStackTrace();
                user = checkError(UserResponse.class, ex);
            }
        }
        return user;
    }

    /**
     * Only a RetrofitError that carries an HTTP response yields a result: its body bytes are
     * decoded and parsed by Gson into the requested class, so callers see the server error through
     * isSuccess. Failures with no response, other exception types, a non-TypedByteArray body or
     * invalid JSON all return null.
     */
    private <T extends BaseResponse> T checkError(Class<T> _class, Exception _ex) {
        try {
            if (_ex != null && _ex instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) _ex;
                if (error.getResponse() != null) {
                    String json = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    return mGson.fromJson(json, _class);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
