package com.Renrivo.android.chayns.api.models.response;

import com.Renrivo.android.chayns.api.models.Settings;

/**
 * Fixes T to Settings so Gson can build the whole response from this class alone.
 */
public class SettingsResponse extends BaseResponse<Settings> {
    public SettingsResponse() {
    }
}
