/*
 * Plain holder for a server error's message and numeric code; nothing here sets its fields, so
 * only JSON deserialization fills them.
 */
package com.Renrivo.android.chayns.api.models;

@SuppressWarnings("unused")
public class Error {
    private enum ErrorCodes {
        ERROR,
        NO_DATA
    }

    private String message;
    private int code;

    public Error() {
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
