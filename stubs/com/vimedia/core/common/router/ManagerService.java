// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.core.common.router;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ManagerService {
    /** The statistics service, once the host sets it. */
    public static TjManagerService TjManagerServiceImp;

    /** Stand-in for the host's statistics service (no server here): logs what it is given. */
    public static class TjManagerService {
        public void event(Context context, String name, Map map) {
            Log.i("TjManagerService", name + " " + map);
        }
    }
}
