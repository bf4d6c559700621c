// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.ad.common;

import android.app.Activity;

public class ADContainer {
    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
