/*
 * Generic envelope of payload, timestamp and optional error. Success means only that error is
 * null, so data may still be null.
 */
package com.Renrivo.android.chayns.api.models.response;

import com.Renrivo.android.chayns.api.models.Error;

public class BaseResponse<T> {
    private T data;
    private int timestamp;
    private Error error;

    public BaseResponse() {

    }

    public T getData() {
        return data;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public Error getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
