package com.Renrivo.android.chayns.api.models;

import java.util.ArrayList;

/**
 * Read-only user filled by Gson from /User/.
 */
public class User {
    /**
     * Null when the payload has no group list.
     */
    private ArrayList<Integer> uacGroupIds;

    public User() {

    }

    public ArrayList<Integer> getUacGroupIds() {
        return uacGroupIds;
    }
}
