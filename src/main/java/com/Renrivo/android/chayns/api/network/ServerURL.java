/*
 * Builds the API base address for a location from a string resource, picking the debug server's
 * resource when asked.
 */
package com.Renrivo.android.chayns.api.network;

import android.content.Context;

import com.Renrivo.android.chayns.api.R;

public class ServerURL {

    /**
     * For example "http://host/" with "v0.1" and location 5 gives "http://host/v0.1/5".
     */
    public static String getAPIURL(Context _context, String _apiVersion, int _locationID, boolean _debugServer) {
        // Nothing is inserted between the resource and the version, so the resource has to end in
        // a slash.
        return _context.getString(_debugServer ? R.string.chayns_api_URL_DEBUG : R.string.chayns_api_URL) + _apiVersion + "/" + _locationID;
    }
}
