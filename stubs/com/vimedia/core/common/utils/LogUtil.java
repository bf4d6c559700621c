// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.core.common.utils;

import android.util.Log;

/** Stand-in for the mediation host's log: the Android log. */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
