/*
 * Small device helpers: reading the app's version code, computing the physical screen diagonal and
 * cancelling a timer that may be null.
 */
package com.Renrivo.android.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.Timer;

public class StaticMethods
{
    /**
     * @return the app's version code, 0 when the package can't be read
     */
    public static int getVersionCode(Context _context)
    {
        try
        {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @return the screen diagonal in inches
     */
    public static double getDisplaySize(Context _context)
    {
        DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give inches per axis, e.g. 1080 px at 400 dpi is 2.7 in.
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        // The diagonal follows Pythagoras: 2.7 in by 4.8 in gives sqrt(7.29 + 23.04), about 5.51
        // in.
        return Math.sqrt(width * width + height * height);
    }

    public static void stopTimer(Timer _timer)
    {
        if (_timer != null)
        {
            _timer.cancel();
        }
    }
}
