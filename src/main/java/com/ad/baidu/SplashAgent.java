/*
 * Loads and shows Baidu splash ads inside the parent of the given ad container, then destroys the
 * ad and removes that view when the splash is dismissed or its landing page closes. One
 * SplashInteractionListener serves every SplashAd this agent creates. Load events go to
 * pendingParam, the param of the latest loadAd call, and click, show and close events go to
 * currentParam, the param of the latest show. Loaded ads are stored per param id until show takes
 * them out, and the splashAd field holds the ad being shown so dismiss can destroy it.
 */
package com.ad.baidu;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.baidu.mobads.sdk.internal.Inspent;
import com.libAD.adapter.BaiduAdapter;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSubContainter;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.util.CommonUtils;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.HandlerUtil;

public class SplashAgent extends AdAgent {
    /**
     * Overwritten on every loadAd, so a load callback that arrives later is attributed to
     * whichever param loaded last.
     */
    private ADParam pendingParam = null;
    private ADParam currentParam;
    private SparseArray<SplashAd> ads = new SparseArray<>();
    /**
     * Parent view the splash is shown in; dismiss removes it.
     */
    private ViewGroup container = null;
    /**
     * Set only by show. The local of the same name in loadAd shadows it, so loading does not
     * change what dismiss destroys.
     */
    private SplashAd splashAd;
    private ViewGroup rootView;

    @Override
    public void load(ADParam param) {
        startLoad(ads,param);
    }

    @Override
    public void show(ADParam adParam, ADContainer adContainer) {
        currentParam = adParam;
        // A missing container or activity fails the open before the ad is taken from the map, so
        // the ad stays available for another show.
        if (adContainer == null || adContainer.getActivity() == null) {
            Log.i(BaiduAdapter.TAG, "Splash open failed,adContainer is null");
            adParam.openFail("", "adContainer is null");
            return;
        }
        // The container must be an ADSubContainter for this cast, and the splash is drawn into its
        // parent view rather than into the container itself.
        container = ((ADSubContainter) adContainer).getParent();
        splashAd = ads.get(adParam.getId());
        // Removed before the null check, so each loaded ad is shown at most once, and a failed
        // show also needs a new load.
        ads.remove(adParam.getId());
        if (splashAd != null) {
            if(adParam.isBidding() && !TextUtils.isEmpty(splashAd.getECPMLevel())) {
                splashAd.biddingSuccess(CommonUtils.getSecondWinNotice(Integer.valueOf(splashAd.getECPMLevel())) + "");
            }
            Log.i(BaiduAdapter.TAG, "Splash open");
            splashAd.show(container);
        } else{
            Log.i(BaiduAdapter.TAG, "Splash open failed,Splash is null");
            adParam.openFail("", "Splash is null");
        }
    }

    public void loadAd(ADParam adParam)  {
        pendingParam = adParam;
        // Every splash request is sent with a fixed 720x1280 size and the same extra options.
        RequestParameters.Builder params = new RequestParameters.Builder().setHeight(1280).setWidth(720)
                .addExtra("timeout", "5200").addExtra("fetchAd", "false")
                .addExtra("displayDownloadInfo", "true")
                .addExtra("use_dialog_frame", "false");
        Log.i(BaiduAdapter.TAG,adParam.getCode() + "SDKManager.getInstance().getCurrentActivity()" + (SDKManager.getInstance().getCurrentActivity() == null));
        SplashAd splashAd = new SplashAd(SDKManager.getInstance().getCurrentActivity(), adParam.getCode(), params.build(), interactionListener);
        ads.put(adParam.getId(), splashAd);
        splashAd.load();
    }
    public void dismiss() {
        // Teardown runs in a Runnable posted through HandlerUtil, not inline in the callback that
        // calls dismiss.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    // Nulling the field makes a second dismiss skip destroy, although the
                    // container removal still runs.
                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                    UIConmentUtil.removeViewGroup(container);
                }
            }
        });
    }

    SplashInteractionListener interactionListener = new SplashInteractionListener() {

        @Override
        public void onADLoaded() {
            // Load events that arrive while pendingParam is null are ignored.
            if (pendingParam!= null) {
                Log.i(BaiduAdapter.TAG, "BaiduSplash onADLoaded");
                pendingParam.onDataLoaded();
                final SplashAd tmpAd  = ads.get(pendingParam.getId());
                // For bidding params the reported value is the stored ad's ECPM level, or empty if
                // it is gone. For others it is the param's configured ECPM.
                Inspent.tjEvent(pendingParam, "" + (pendingParam.isBidding() ? (null == tmpAd ? "" : tmpAd.getECPMLevel()): pendingParam.getEcpm()));
                if(pendingParam.isBidding()) {
                    // The bid belongs to this param even if a newer load replaces pendingParam
                    // before the result arrives. A lost bid reloads it; only a win marks it loaded.
                    final ADParam biddingParam = pendingParam;
                    pendingParam.setBiddingResult(new ADParam.BiddingResult() {
                        @Override
                        public void onWin() {
                            biddingParam.setStatusLoadSuccess();
                        }

                        @Override
                        public void onFail() {
                            startLoad(ads, biddingParam);
                        }
                    });
                    // A missing ad or an empty ECPM fails pendingParam at once, while the bid
                    // callbacks set above still target biddingParam.
                    if (null == tmpAd || TextUtils.isEmpty(tmpAd.getECPMLevel())) {
                        pendingParam.setStatusLoadFail("","ECPM爲空");
                        return;
                    }
                    int ecpm = Integer.parseInt(tmpAd.getECPMLevel());
                    pendingParam.biddingLoaded(ecpm);
                } else {
                    pendingParam.setStatusLoadSuccess();
                }
            }
        }

        @Override
        public void onAdCacheFailed() {
            Log.i(BaiduAdapter.TAG, "BaiduSplash onAdCacheFailed");
        }

        @Override
        public void onAdCacheSuccess() {
            Log.i(BaiduAdapter.TAG, "BaiduSplash onAdCacheSuccess");
        }

        @Override
        public void onAdClick() {
            Log.i(BaiduAdapter.TAG, "onAdClick");
            if (currentParam != null) {
                currentParam.onClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            Log.i(BaiduAdapter.TAG, "onAdDismissed");
            if (currentParam != null) {
                // onAdDismissed and onLpClosed both report success, mark the param closed and call
                // dismiss.
                currentParam.openSuccess();
                currentParam.setStatusClosed();
            }
            dismiss();
        }

        @Override
        public void onAdFailed(String msg) {
            Log.i(BaiduAdapter.TAG, "baidu加载失败:" + msg);
            if (pendingParam != null) {
                ads.remove(pendingParam.getId());
                // Failure is reported with code -20 and the SDK message. The ad is removed, so a
                // later show for this id fails with "Splash is null".
                pendingParam.setStatusLoadFail("-20","平台错误","arg0",msg);
            }
        }

        @Override
        public void onAdPresent() {
            Log.i(BaiduAdapter.TAG, "onAdPresent");
            // Show tracking goes to currentParam, which show sets before calling splashAd.show.
            currentParam.onShow();
            Inspent.tjShowEvent(currentParam);
        }

        @Override
        public void onLpClosed() {
            Log.i(BaiduAdapter.TAG, "lp页面关闭");
            // Closing the landing page ends the splash the same way a dismissal does.
            if (currentParam != null) {
                currentParam.openSuccess();
                currentParam.setStatusClosed();
            }
            dismiss();
        }
    };
}
