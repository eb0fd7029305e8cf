/*
 * Static hashing helpers. md5 turns a string into a lowercase hex digest, which ChaynsAPIClient
 * uses to derive its API key. getApplicationSignature fingerprints the app's first signing
 * certificate.
 */
package com.Renrivo.android.chayns.api.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * Each digest byte is masked to 0-255 and padded to two hex digits (0x0A gives "0a"), giving
     * 32 characters. Input bytes use the platform default charset. If MD5 is unavailable, the
     * result is an empty string.
     */
    public static final String md5(String s) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Returns null for null arguments, an unknown package, no signatures or missing SHA-1.
     * Otherwise it returns the 20-byte SHA-1 of the first signature in URL-safe Base64 without
     * padding or line breaks, which is 27 characters.
     */
    public static String getApplicationSignature(Context context, PackageManager packageManager) {
        if (context == null || packageManager == null) {
            return null;
        }

        String packageName = context.getPackageName();
        PackageInfo pInfo;

        try {
            pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
        Signature[] signatures = pInfo.signatures;
        if (signatures == null || signatures.length == 0) {
            return null;
        }

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }

        md.update(pInfo.signatures[0].toByteArray());
        return Base64.encodeToString(md.digest(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
