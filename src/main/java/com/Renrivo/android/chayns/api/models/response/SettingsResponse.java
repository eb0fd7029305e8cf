package com.Renrivo.android.chayns.api.models.response;

import com.Renrivo.android.chayns.api.models.LocationSettings;

/**
 * Fixes T to LocationSettings so Gson can build the whole response from this class alone.
 */
public class SettingsResponse extends BaseResponse<LocationSettings> {
    public SettingsResponse() {
    }
}
