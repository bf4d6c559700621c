// Stand-in for the Baidu ad SDK, an ad service that is not rebuilt here (see README).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends BaseAd {
    /** The ad shown last: the user's acts reach its listener. */
    public static RewardVideoAd shown;
    public final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String code, RewardVideoAdListener listener, boolean extra) {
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
     * Plays nothing and calls onAdShow at once; the real SDK plays the video first.
     */
    public void show() {
        shown = this;
        listener.onAdShow();
    }

    public interface RewardVideoAdListener {
        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String msg);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }
}
