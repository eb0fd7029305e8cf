/*
 * Pins a home screen shortcut for a tapp. It builds an intent back to the main activity that
 * carries the tapp id, wraps it in a compat shortcut and asks the launcher to pin it.
 */
package com.Renrivo.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;

import com.Renrivo.android.slitte.MainActivity;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.model.Tab;

public class ShortcutBuilder
{
    /**
     * Pins a launcher shortcut named after the tapp that opens the main activity on that tapp.
     * A null tab pins nothing.
     */
    public static void createShortcut(Tab _tab)
    {
        if (_tab != null)
        {
            Context context = SlitteApp.getAppContext();
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            // MainActivity reads this extra when it picks the tapp to select after loading.
            intent.putExtra(MainActivity.INTENT_EXTRA_TAPP_ID, _tab.getTappID());

            // The id is "tapp" plus the tapp id, so tapp 42 gets "tapp42" and the same tapp gets
            // the same id each time.
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "tapp" + _tab.getTappID())
                    .setShortLabel(_tab.getText())
                    .setIntent(intent)
                    .build();
            // With a null callback the app is not told whether the pin was accepted.
            ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
        }
    }
}
