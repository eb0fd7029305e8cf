package com.Renrivo.android.slitte.manager;

/**
 * Stand-in for the sign-in (Facebook and Tobit account), which is not rebuilt here: nobody is
 * signed in, so every getter answers the signed-out state.
 */
public class LoginManager {
    private static LoginManager INSTANCE;

    public static synchronized LoginManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginManager();
        }
        return INSTANCE;
    }

    public String getFirstName() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public String getFBID() {
        return null;
    }

    public String getFBAccessToken() {
        return null;
    }

    public int getTobitUserID() {
        return 0;
    }
}
