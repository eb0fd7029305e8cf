/*
 * Response envelope whose payload is a plain string.
 */
package com.Renrivo.android.chayns.api.models.response;

public class PushSettingsResponse extends BaseResponse<String> {
    public PushSettingsResponse() {
    }
}
