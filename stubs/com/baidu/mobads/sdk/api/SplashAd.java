// Stand-in for the Baidu ad SDK, an ad service that is not rebuilt here (see README).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BaseAd {
    /** The ad shown last: the user's acts reach its listener. */
    public static SplashAd shown;
    public final SplashInteractionListener listener;
    private ViewGroup container;
    private View view;

    /**
     * Ignores the context and RequestParameters; the real SDK uses them to request the splash.
     */
    public SplashAd(Context context, String code, RequestParameters parameters, SplashInteractionListener listener) {
        super(code);
        this.listener = listener;
    }

    void loaded() {
        listener.onADLoaded();
    }

    void failed(String msg) {
        listener.onAdFailed(msg);
    }

    /** Puts one plain view into the container. */
    public void show(ViewGroup container) {
        this.container = container;
        view = new View(container.getContext());
        container.addView(view);
        shown = this;
        listener.onAdPresent();
    }

    public void destroy() {
        if (container != null) {
            container.removeView(view);
        }
    }
}
