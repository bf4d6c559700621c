/*
 * Loads and shows Baidu full-screen video ads for ADParam requests, keeping each loaded ad in a
 * SparseArray keyed by the param id until it is shown or its load fails. load goes through
 * startLoad, and loadAd builds the SDK ad with a listener that reports load, bidding, click, show
 * and close events back to the same param. show records the param as current, sends the bidding
 * win notice when it applies, and removes the ad, so each loaded ad is shown at most once.
 * Non-bidding loads that arrive while the current param has status 5 are queued and replayed one
 * per close.
 */
package com.ad.baidu;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.internal.Inspent;
import com.libAD.adapter.BaiduAdapter;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FullScreenVideoAgent extends AdAgent{
  private SparseArray<FullScreenVideoAd> ads = new SparseArray<>();
  /**
   * First-in, first-out list of non-bidding params whose load was held back; one is loaded each
   * time a shown ad closes.
   */
  private List<ADParam> waitingParams = new ArrayList<ADParam>();
  /**
   * Last param passed to show; its status decides whether loadAd runs now or queues.
   */
  private ADParam currentParam;

  public void load(ADParam adParam) {
    startLoad(ads,adParam);
  }
  public void loadAd(ADParam adParam) {
    // While the shown ad is still open, non-bidding loads wait until it closes
    if(null !=currentParam && currentParam.getStatus() == 5)
    {
      if(!adParam.isBidding())
      {
        // Bidding params are dropped here instead of queued, so this call gives them no load
        // result.
        waitingParams.add(adParam);
      }
      return;
    }
    FullScreenVideoAd fullVideoAd = new FullScreenVideoAd(SDKManager.getInstance().getApplication(), adParam.getCode(),
      new FullScreenVideoAd.FullScreenVideoAdListener() {
      public void onAdClick() {
        Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onAdClick");
        adParam.onClicked();
      }

      public void onAdClose(float playScale) {
        Log.i(BaiduAdapter.TAG, " BaiduFullScreenVideoAgent onAdDismissed");
        // Closing counts as a successful open no matter how much of the video was played.
        adParam.openSuccess();
        adParam.setStatusClosed();
        if(waitingParams.size() >0)
        {
          // Takes the oldest queued param first, and removes it only after loadAd has been called
          // for it.
          loadAd(waitingParams.get(0));
          waitingParams.remove(0);
        }
      }

      @Override
      public void onAdFailed(String msg) {
        Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onAdFailed = " + msg);
        ads.remove(adParam.getId());
        adParam.setStatusLoadFail("", msg);
      }

      @Override
      public void onAdLoaded() {
        Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onADLoaded");
        adParam.onDataLoaded();
        final FullScreenVideoAd tmpAd = ads.get(adParam.getId());
        // For bidding params the reported value is the ad's own ECPM level, or empty if the ad is
        // no longer in the map. For other params it is the param's configured ECPM.
        Inspent.tjEvent(adParam, "" + (adParam.isBidding() ? (null == tmpAd ? "" : tmpAd.getECPMLevel()): adParam.getEcpm()));
        if(adParam.isBidding()) {
          // The param stays unresolved until the bid outcome arrives: a win marks it loaded, and a
          // loss starts a new load for the same param.
          adParam.setBiddingResult(new ADParam.BiddingResult() {
            public void onWin() {
              adParam.setStatusLoadSuccess();
            }

            public void onFail() {
              startLoad(ads, adParam);
            }
          });
          // A missing ad or an empty ECPM ends the load as failed before parsing, so biddingLoaded
          // only receives a number.
          if (null == tmpAd || TextUtils.isEmpty(tmpAd.getECPMLevel())) {
            adParam.setStatusLoadFail("","ECPM爲空");
            return;
          }
          int ecpm = Integer.parseInt(tmpAd.getECPMLevel());
          adParam.biddingLoaded(ecpm);
        } else {
          adParam.setStatusLoadSuccess();
        }
      }

      public void onAdShow() {
        adParam.onADShow();
        Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onAdShow");
        Inspent.tjShowEvent(adParam);
      }

      @Override
      public void onAdSkip(float playScale) {
        Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onAdSkip ");
      }

      @Override
      public void onVideoDownloadFailed() {
        Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onVideoDownloadFailed ");
      }

      @Override
      public void onVideoDownloadSuccess() {
        Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onVideoDownloadSuccess ");
      }

      @Override
      public void playCompletion() {
        Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent playCompletion ");
      }
    }, false);
    // Stored before load() so that onAdLoaded can look the ad up by the same id.
    ads.put(adParam.getId(), fullVideoAd);
    fullVideoAd.load();
  }

  public void show(ADParam adParam) {
    currentParam = adParam;
    FullScreenVideoAd ad = ads.get(adParam.getId());
    if (ad != null) {
      if(adParam.isBidding() && !TextUtils.isEmpty(ad.getECPMLevel())) {
        ad.biddingSuccess(CommonUtils.getSecondWinNotice(Integer.valueOf(ad.getECPMLevel())) + "");
      }
      ad.show();
    } else {
      adParam.openFail("-14","fullScreenVideoAd is null or not ready");
    }
    // Removed whether or not it was shown, so a later show with this id fails with -14 until a new
    // load.
    ads.remove(adParam.getId());
  }
}
