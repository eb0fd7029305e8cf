package com.Renrivo.android.DeviceIdentifierLibrary;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the device identifier library, which can't be had here: the device's ANDROID_ID.
 */
public class DeviceIdentifier {

    public static String getDeviceIdentifier(Context _context) {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
