// Stand-in for the Baidu ad SDK, an ad service that is not rebuilt here (see README).
package com.baidu.mobads.sdk.api;

import android.text.TextUtils;
import android.util.Log;

/** What the ads share. There is no ad server, so the host's part sets the bid that the next ads carry. */
public abstract class BaseAd {
    /** The ad server's bid (ECPM level) for the ads made from now on. */
    public static String ecpmLevel = "";
    private final String ecpm = ecpmLevel;
    private final String code;

    BaseAd(String code) {
        this.code = code;
    }

    /** Answers loaded, or failed for a placement that this stand-in can't serve: an empty code. */
    public void load() {
        // Calls back at once, inside this call; the real SDK loads over the network and answers
        // later.
        if (TextUtils.isEmpty(code)) {
            failed("no ad for placement '" + code + "'");
        } else {
            loaded();
        }
    }

    abstract void loaded();

    abstract void failed(String msg);

    public String getECPMLevel() {
        return ecpm;
    }

    public void biddingSuccess(String price) {
        Log.i("BaiduSDK", "biddingSuccess " + price);
    }
}
