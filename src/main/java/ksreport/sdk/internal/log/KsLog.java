/*
 * Writes a message to the Android log at info level under the given tag.
 */
package ksreport.sdk.internal.log;

import android.util.Log;

public class KsLog {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
