// Stand-in for the mediation host, which is not served anywhere (see README).
package com.vimedia.ad.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * The ad parameter. It keeps the status that its calls set (5 from the moment its ad shows until
 * it is closed) and logs each call with its arguments under the tag "ADParam-" + id.
 */
public class ADParam {
    private final int id;
    private final String type;
    private final String code;
    private final boolean bidding;
    private final int ecpm;
    private int status;
    private int bid;
    private BiddingResult biddingResult;

    public ADParam(int id, String type, String code, boolean bidding, int ecpm) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.bidding = bidding;
        this.ecpm = ecpm;
    }

    public interface BiddingResult {
        void onWin();

        void onFail();
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public boolean isBidding() {
        return bidding;
    }

    public int getEcpm() {
        return ecpm;
    }

    public int getStatus() {
        return status;
    }

    private void call(String name, Object... args) {
        Log.i("ADParam-" + id, name + "(" + TextUtils.join(", ", args) + ")");
    }

    public void onDataLoaded() {
        call("onDataLoaded");
    }

    public void setStatusLoadSuccess() {
        status = 2;
        call("setStatusLoadSuccess");
    }

    public void setStatusLoadFail(String... codeAndMessages) {
        status = 3;
        call("setStatusLoadFail", (Object[]) codeAndMessages);
    }

    public void biddingLoaded(int ecpm) {
        bid = ecpm;
        call("biddingLoaded", ecpm);
    }

    public void setBiddingResult(BiddingResult biddingResult) {
        this.biddingResult = biddingResult;
    }

    /** The host's auction: this bid wins over a lower other bid and loses otherwise. */
    public void bidAgainst(int otherBid) {
        call("bidAgainst", otherBid);
        if (bid > otherBid) {
            biddingResult.onWin();
        } else {
            biddingResult.onFail();
        }
    }

    public void onShow() {
        status = 5;
        call("onShow");
    }

    public void onADShow() {
        status = 5;
        call("onADShow");
    }

    public void onClicked() {
        call("onClicked");
    }

    public void onADReward() {
        call("onADReward");
    }

    public void openSuccess() {
        call("openSuccess");
    }

    public void openFail(String code, String msg) {
        call("openFail", code, msg);
    }

    public void setStatusClosed() {
        status = 6;
        call("setStatusClosed");
    }
}
