// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.ad.common;

import android.app.Activity;
import android.app.Application;

public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    private Activity currentActivity;

    public static SDKManager getInstance() {
        return instance;
    }

    /** The host hands over its activity. */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Application getApplication() {
        return currentActivity == null ? null : currentActivity.getApplication();
    }
}
