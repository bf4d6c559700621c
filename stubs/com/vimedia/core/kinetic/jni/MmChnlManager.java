// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.core.kinetic.jni;

import java.util.HashMap;

public class MmChnlManager {
    private static final HashMap<String, String> values = new HashMap<>();

    /** The host sets a channel value. */
    public static void setValueForKey(String key, String value) {
        values.put(key, value);
    }

    public static String getValueForKey(String key) {
        return values.get(key);
    }
}
