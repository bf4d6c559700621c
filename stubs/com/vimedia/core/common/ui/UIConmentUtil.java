// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.core.common.ui;

import android.view.ViewGroup;

public class UIConmentUtil {
    /** Takes the group off its parent. */
    public static void removeViewGroup(ViewGroup group) {
        if (group.getParent() instanceof ViewGroup) {
            ((ViewGroup) group.getParent()).removeView(group);
        }
    }
}
