// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.core.common.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the mediation host's X2 data report (no server here): logs what it is given. */
public class X2DataReportUtil {
    public static void reportX2Data(Context context, String name, Map map) {
        Log.i("X2DataReportUtil", name + " " + map);
    }
}
