/*
 * Loads and shows Baidu rewarded video ads, using a per-id SparseArray store, bidding handling and
 * a close-time queue of held-back loads, with each ad built on the current activity. The listener
 * tracks whether the reward was verified in one shared flag: onAdShow clears it and onRewardVerify
 * sets it. onAdClose turns that flag into openSuccess or openFail. show takes the ad out of the
 * map, so each loaded ad can be shown once.
 */
package com.ad.baidu;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.internal.Inspent;
import com.libAD.adapter.BaiduAdapter;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.util.CommonUtils;
import com.vimedia.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoAgent extends AdAgent {
  private SparseArray<RewardVideoAd> ads = new SparseArray<>();
  private List<ADParam> waitingParams = new ArrayList<ADParam>();
  private ADParam currentParam;
  /**
   * Shared by every ad of this agent. It reflects only the ad shown most recently, since onAdShow
   * resets it.
   */
  private boolean rewarded = false;

  public void load(ADParam adParam) {
    startLoad(ads, adParam);
  }

  public void loadAd(ADParam adParam) {
    LogUtil.i(BaiduAdapter.TAG, "loadRewardVideo adParam.getId = " + adParam.getId());
    // While the shown ad is still open, non-bidding loads wait until it closes
    if(null !=currentParam && currentParam.getStatus() == 5)
    {
      if(!adParam.isBidding())
      {
        // Bidding params that arrive while the status is 5 are neither loaded nor queued.
        waitingParams.add(adParam);
      }
      return;
    }
    // Built with the current activity rather than the application context.
    RewardVideoAd ad = new RewardVideoAd(SDKManager.getInstance().getCurrentActivity(),
      adParam.getCode(), new RewardVideoAd.RewardVideoAdListener() {
      public void onAdClick() {
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdClick :");
        adParam.onClicked();
      }

      @Override
      public void onAdFailed(String msg) {
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdFailed :" + msg);
        // Dropping the failed ad makes a later show for this id report -14 instead of showing.
        ads.remove(adParam.getId());
        adParam.setStatusLoadFail("",msg);
      }

      @Override
      public void onAdLoaded() {
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdLoaded ：");
        adParam.onDataLoaded();
        final RewardVideoAd tmpAd  = ads.get(adParam.getId());
        // For bidding params the reported value is the ad's ECPM level, or empty if the ad is
        // gone. For others it is the param's configured ECPM.
        Inspent.tjEvent(adParam,"" + (adParam.isBidding() ? (null == tmpAd ? "" : tmpAd.getECPMLevel()): adParam.getEcpm()));
        if(adParam.isBidding()) {
          adParam.setBiddingResult(new ADParam.BiddingResult() {
            @Override
            public void onWin() {
              adParam.setStatusLoadSuccess();
            }

            @Override
            public void onFail() {
              // A lost bid starts another load for the same param through startLoad.
              startLoad(ads, adParam);
            }
          });
          // A missing ad or an empty ECPM fails the load, so Integer.parseInt below only sees a
          // non-empty level.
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
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdShow :");
        adParam.onADShow();
        // Cleared on each show so that a reward from a previous ad cannot make this one succeed.
        rewarded = false;
        Inspent.tjShowEvent(adParam);
      }

      @Override
      public void onAdSkip(float playScale) {}
      public void onRewardVerify(boolean rewardVerify) {
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo onRewardVerify ："+rewardVerify);
        // A false verification leaves rewarded unchanged, so onAdClose reports openFail unless an
        // earlier callback during this show already set it.
        if(rewardVerify){
          rewarded = true;
          adParam.onADReward();
        }
      }
      @Override
      public void onVideoDownloadFailed() {
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo onVideoDownloadFailed ：");
      }

      @Override
      public void onVideoDownloadSuccess() {
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo onVideoDownloadSuccess ：");
      }

      public void onAdClose(float playScale) {
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdClose :");
        // Example: a video closed before onRewardVerify(true) reports openFail with "Video is not
        // Reward", while a verified one reports openSuccess.
        if(rewarded){
          adParam.openSuccess();
        }
        else{
          adParam.openFail("","Video is not Reward");
        }
        adParam.setStatusClosed();
        if(waitingParams.size() >0)
        {
          // Only the oldest waiting param is loaded per close; the rest wait for later closes.
          loadAd(waitingParams.get(0));
          waitingParams.remove(0);
        }
      }

      @Override
      public void playCompletion() {
        LogUtil.i(BaiduAdapter.TAG, "BaiduRewardVideo playCompletion ：");
      }
    }, false);
    ads.put(adParam.getId(), ad);
    ad.load();
  }

  public void show(ADParam adParam) {
    currentParam = adParam;
    RewardVideoAd ad = ads.get(adParam.getId());
    if (ad != null) {
      if(adParam.isBidding() && !TextUtils.isEmpty(ad.getECPMLevel())) {
        ad.biddingSuccess(CommonUtils.getSecondWinNotice(Integer.valueOf(ad.getECPMLevel())) + "");
      }
      ad.show();
    } else {
      adParam.openFail("-14", "fullScreenVideoAd is null");
    }
    // Removed even when show failed, so the id must be loaded again before it can be shown.
    ads.remove(adParam.getId());
  }
}
