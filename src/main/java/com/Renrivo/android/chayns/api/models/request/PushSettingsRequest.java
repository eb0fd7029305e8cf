/*
 * Gson body pairing the device's name and push token with its push switches; the constructor only
 * stores the three values it is given.
 */
package com.Renrivo.android.chayns.api.models.request;

import com.Renrivo.android.chayns.api.models.PushSettings;

/**
 * Body of the PushSettings PUT, serialized by Gson.
 */
@SuppressWarnings("unused")
public class PushSettingsRequest {
    private String deviceName;
    private String deviceToken;
    private PushSettings pushSettings;

    public PushSettingsRequest(String _deviceName, String _deviceToken, PushSettings _pushSettings) {
        deviceName = _deviceName;
        deviceToken = _deviceToken;
        pushSettings = _pushSettings;
    }
}
