// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.ad.common;

import android.app.Activity;
import android.view.ViewGroup;

public class ADSubContainter extends ADContainer {
    private final ViewGroup parent;

    public ADSubContainter(Activity activity, ViewGroup parent) {
        super(activity);
        this.parent = parent;
    }

    public ViewGroup getParent() {
        return parent;
    }
}
