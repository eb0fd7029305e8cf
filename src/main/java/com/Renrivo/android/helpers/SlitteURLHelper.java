/*
 * Prepares URLs for the app. addURLParams appends fixed system, app name, version and display-size
 * query parameters. replaceURLParams substitutes ##name## placeholders with device, login,
 * settings and stored location values, matching each placeholder case-insensitively by regex. A
 * final pass removes every remaining ##...## token, so unknown placeholders vanish from the URL.
 * All values are read at call time from SlitteApp's context, Preferences and LoginManager.
 */
package com.Renrivo.android.helpers;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.Renrivo.android.DeviceIdentifierLibrary.DeviceIdentifier;
import com.Renrivo.android.chayns.api.network.Utils;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.manager.LoginManager;
import com.Renrivo.android.slitte.utils.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * This Singleton Class is used to add or replace URL parameters.
 */
public enum SlitteURLHelper
{
    /**
     * The constant holds no state; both methods are static.
     */
    INSTANCE;

    /**
     * @param _strUrl original URL
     * @return URL including the app mandatory parameters
     */
    public static String addURLParams(final String _strUrl)
    {
        Logger.enter();
        // _strUrl must be non-null, since contains is called on it.
        String strNewUrl = _strUrl;

        // The first added parameter starts or continues the query, e.g. "a/b" becomes
        // "a/b?sysname=Android&appname=Slitte..." and "a/b?x=1" becomes
        // "a/b?x=1&sysname=Android...".
        if (strNewUrl.contains("?"))
        {
            strNewUrl += "&sysname=Android";
        }
        else
        {
            strNewUrl += "?sysname=Android";
        }

        strNewUrl += "&appname=Slitte";
        strNewUrl += "&version=" + StaticMethods.getVersionCode(SlitteApp.getAppContext());
        strNewUrl += "&displaysize=" + StaticMethods.getDisplaySize(SlitteApp.getAppContext());

        Logger.i("URL: " + strNewUrl);

        return strNewUrl;
    }

    /**
     * Replace the URL Placeholders
     *
     * @param _strUrl given URL with placeholders
     * @return URL with replaced placeholders
     */
    public static String replaceURLParams(final String _strUrl)
    {
        Logger.enter();
        // A null input returns null.
        String strNewUrl = null;

        if (_strUrl != null)
        {
            Logger.i("Old URL: " + _strUrl);
            strNewUrl = _strUrl;

            // Each specific placeholder must be replaced before the catch-all pass at the end,
            // which would otherwise delete it.
            strNewUrl = strNewUrl.replaceAll("(?i)##proflag##", "0");

            // Get the DeviceID from DeviceIdentifierLibrary
            String strDeviceId = DeviceIdentifier.getDeviceIdentifier(SlitteApp.getAppContext());

            if (strDeviceId == null)
            {
                strDeviceId = "";
            }

            // The same device identifier fills both ##udid## and ##tid##; a null identifier
            // becomes empty.
            strNewUrl = strNewUrl.replaceAll("(?i)##udid##", strDeviceId);
            strNewUrl = strNewUrl.replaceAll("(?i)##tid##", strDeviceId);
            strNewUrl = strNewUrl.replaceAll("(?i)##version##", String.valueOf(StaticMethods.getVersionCode(SlitteApp.getAppContext())));

            try
            {
                // The app name is form-encoded (space as +), while the user and name values below
                // use Uri.encode (space as %20).
                String strAppName = URLEncoder.encode(SlitteApp.getAppContext().getString(R.string.location_name), "UTF-8");
                if (strAppName == null)
                {
                    strAppName = "";
                }
                strNewUrl = strNewUrl.replaceAll("(?i)##appname##", strAppName);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            // ##iosversion## receives the Android API level.
            strNewUrl = strNewUrl.replaceAll("(?i)##iosversion##", String.valueOf(Build.VERSION.SDK_INT));

            // Get the saved username from shared preferences
            String strTobitNetName = Preferences.getPreference(SlitteApp.getAppContext(), Globals.PREFERENCES_USERNAME, "");
            if (strTobitNetName == null)
            {
                strTobitNetName = "";
            }

            strNewUrl = strNewUrl.replaceAll("(?i)##tobitnetname##", Uri.encode(strTobitNetName));

            // Get the saved password from the shared preferences and hash it with MD5
            String strUserPassword = Preferences.getPreference(SlitteApp.getAppContext(), Globals.PREFERENCES_PASSWORD, "");

            if (strUserPassword == null)
            {
                strUserPassword = "";
            }
            else if (strUserPassword.length() > 0)
            {
                // A non-empty stored password is replaced by its MD5 hash from Utils.md5; an empty
                // one stays empty.
                strUserPassword = Utils.md5(strUserPassword);
            }

            strNewUrl = strNewUrl.replaceAll("(?i)##tobitnetpassword##", strUserPassword);
            // The site id is the two resource strings joined by a hyphen.
            strNewUrl = strNewUrl.replaceAll("(?i)##siteid##", SlitteApp.getAppContext().getString(R.string.site_id1) + "-" + SlitteApp.getAppContext().getString(R.string.site_id2));

            // Facebook information
            String strFBFirstname = LoginManager.getInstance().getFirstName();
            String strFBLastname = LoginManager.getInstance().getLastName();

            if (strFBFirstname == null)
            {
                strFBFirstname = "";
            }

            if (strFBLastname == null)
            {
                strFBLastname = "";
            }

            // ##facebookname## gets only the first name, while ##FacebookUsername## gets first and
            // last name joined by a space, e.g. "A" and "B" give "A%20B", or empty when both are
            // empty.
            strNewUrl = strNewUrl.replaceAll("(?i)##facebookname##", Uri.encode(strFBFirstname));

            if (TextUtils.isEmpty(strFBFirstname) && TextUtils.isEmpty(strFBLastname))
            {
                strNewUrl = strNewUrl.replaceAll("(?i)##FacebookUsername##", "");
            }
            else
            {
                strNewUrl = strNewUrl.replaceAll("(?i)##FacebookUsername##", Uri.encode(strFBFirstname + " " + strFBLastname));
            }

            String strFBId = LoginManager.getInstance().getFBID();

            if (strFBId == null)
            {
                strFBId = "";
            }

            String strFBToken = LoginManager.getInstance().getFBAccessToken();

            if (strFBToken == null)
            {
                strFBToken = "";
            }

            strNewUrl = strNewUrl.replaceAll("(?i)##fbtoken##", strFBToken);

            // A missing page id in the settings becomes an empty value.
            if (SlitteApp.getSettings().getFacebookId() != null)
            {
                strNewUrl = strNewUrl.replaceAll("(?i)##fbPageId##", SlitteApp.getSettings().getFacebookId());
            }
            else
            {
                strNewUrl = strNewUrl.replaceAll("(?i)##fbPageId##", "");
            }

            strNewUrl = strNewUrl.replaceAll("(?i)##os##", "Android");
            strNewUrl = strNewUrl.replaceAll("(?i)##colorscheme##", String.valueOf(SlitteApp.getAppContext().getResources().getInteger(R.integer.colorsheme)));

            strNewUrl = strNewUrl.replaceAll("(?i)##facebookid##", strFBId).replaceAll("(?i)##facebookconnect##", "").replaceAll("(?i)##norefresh##", "");
            strNewUrl = strNewUrl.replaceAll("(?i)##displaysize##", Double.toString(StaticMethods.getDisplaySize(SlitteApp.getAppContext())));
            // ##waitcursor=N## and ##captionbutton=...## carry inline values and are removed
            // whole; ##pro## becomes 0 like ##proflag##.
            strNewUrl = strNewUrl.replaceAll("(?i)##personid##", Preferences.getPreference(SlitteApp.getAppContext(), Globals.PREFERENCES_PERSONID, "")).replaceAll("(?i)##waitcursor=\\d*##", "")
                    .replaceAll("(?i)##captionbutton=.*?##", "").replaceAll("(?i)##usenfc##", "").replaceAll("(?i)##facebook-tobitcardlink##", "").replaceAll("(?i)##pro##", "0");

            // Gespeicherte GPS-Position einsetzen, ohne gespeicherte Position "-1.0"
            strNewUrl = strNewUrl.replaceAll("(?i)##longitude##", Preferences.getPreference(SlitteApp.getAppContext(), Globals.PREF_LOCATION_LONG, "-1.0"));
            strNewUrl = strNewUrl.replaceAll("(?i)##latitude##", Preferences.getPreference(SlitteApp.getAppContext(), Globals.PREF_LOCATION_LAT, "-1.0"));
            strNewUrl = strNewUrl.replaceAll("(?i)##tobituserid##", LoginManager.getInstance().getTobitUserID() + "");
            strNewUrl = strNewUrl.replaceAll("(?i)##adminmode##", SlitteApp.isInUACGroup(1, true) ? "1" : "0");

            // Alle restlichen Platzhalter löschen
            strNewUrl = strNewUrl.replaceAll("##.*?##", "");
            Logger.i("URL placeholders replaced");
        }

        return strNewUrl;
    }
}
