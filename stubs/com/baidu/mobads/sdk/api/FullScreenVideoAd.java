// Stand-in for the Baidu ad SDK, an ad service that is not rebuilt here (see README).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends BaseAd {
    /** The ad shown last: the user's acts reach its listener. */
    public static FullScreenVideoAd shown;
    public final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String code, FullScreenVideoAdListener listener, boolean extra) {
        super(code);
        this.listener = listener;
    }

    void loaded() {
        listener.onAdLoaded();
    }

    void failed(String msg) {
        listener.onAdFailed(msg);
    }

    /**
     * Plays nothing and calls onAdShow at once; the real SDK opens the video on screen first.
     */
    public void show() {
        shown = this;
        listener.onAdShow();
    }

    public interface FullScreenVideoAdListener {
        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String msg);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playScale);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }
}
