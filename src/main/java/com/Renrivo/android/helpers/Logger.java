package com.Renrivo.android.helpers;

import android.util.Log;

import com.Renrivo.android.slitte.Globals;

/**
 * Writes to android.util.Log with the calling class as tag and the calling method in the message,
 * each level only while its Globals.DEBUG_LOG_ flag is on.
 */
public class Logger
{
    public static void enter()
    {
        if (Globals.DEBUG_LOG_V)
        {
            Log.v(getCaller().getClassName(), getCaller().getMethodName());
        }
    }

    public static void i(String _message)
    {
        if (Globals.DEBUG_LOG_I)
        {
            Log.i(getCaller().getClassName(), getCaller().getMethodName() + ": " + _message);
        }
    }

    public static void e(String _message)
    {
        if (Globals.DEBUG_LOG_E)
        {
            Log.e(getCaller().getClassName(), getCaller().getMethodName() + ": " + _message);
        }
    }

    /**
     * Stack: getStackTrace, getCaller, the Logger method, its caller.
     */
    private static StackTraceElement getCaller()
    {
        return Thread.currentThread().getStackTrace()[3];
    }
}
