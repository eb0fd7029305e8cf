/*
 * Response envelope whose payload is a list of Tapp entries.
 */
package com.Renrivo.android.chayns.api.models.response;

import com.Renrivo.android.chayns.api.models.Tapp;

import java.util.ArrayList;

public class TappsResponse extends BaseResponse<ArrayList<Tapp>> {
    public TappsResponse() {
    }
}
