/*
 * Runs one Robolectric test that walks BaiduAdapter and KsGroupAgent through eight numbered
 * scenes, playing host, user and ad server, and echoes every Android log line so the calls print
 * between the scene headers. The scenes share static state: each ad class's last shown ad,
 * BaseAd.ecpmLevel and KsGroupAgent's maps, so their order matters.
 */
package com.ad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaseAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.kwad.sdk.core.response.model.KsGroupAgent;
import com.libAD.adapter.BaiduAdapter;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSubContainter;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.router.ManagerService;
import com.vimedia.core.kinetic.jni.MmChnlManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the mediation host, the user and the ad server once through each job, and
 * prints the log. Run with: mvn -q test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any load, so code that asks SDKManager for the current activity finds this
        // one.
        SDKManager.getInstance().setCurrentActivity(activity);
        BaiduAdapter adapter = new BaiduAdapter();

        System.out.println("== 1. Splash: load, show, click, dismiss; then its mistakes");
        FrameLayout group = new FrameLayout(activity);
        // The group gets a parent here, and the later print relies on it: after the dismiss the
        // group should have no parent and no views.
        activity.setContentView(group);
        ADParam splash = new ADParam(1, "splash", "7001", false, 300);
        adapter.loadAD(splash);
        adapter.openAD(splash, new ADSubContainter(activity, group));
        SplashAd.shown.listener.onAdClick();
        SplashAd.shown.listener.onAdDismissed();
        // The splash removal is posted to the main looper, so the group leaves the screen only
        // once the looper idles.
        shadowOf(getMainLooper()).idle();
        System.out.println("splash group on screen: " + (group.getParent() != null)
                + ", views in it: " + group.getChildCount());
        // A show with no container fails with "adContainer is null" before the ad itself is
        // checked.
        adapter.openAD(splash, null);
        adapter.openAD(splash, new ADSubContainter(activity, group));
        adapter.loadAD(new ADParam(2, "splash", "", false, 300));

        System.out.println("== 2. Full-screen video: load, show, a load that waits, close, show again");
        ADParam full = new ADParam(10, "fullVideo", "7002", false, 200);
        adapter.loadAD(full);
        adapter.openAD(full, null);
        // Id 11 loads while id 10 is on screen, so its load reports nothing until the close on the
        // next line releases it.
        adapter.loadAD(new ADParam(11, "fullVideo", "7002", false, 200));
        FullScreenVideoAd.shown.listener.onAdClose(1f);
        adapter.openAD(full, null);

        System.out.println("== 3. Reward video: rewarded, then closed early");
        ADParam reward = new ADParam(20, "video", "7003", false, 500);
        adapter.loadAD(reward);
        adapter.openAD(reward, null);
        RewardVideoAd.shown.listener.onRewardVerify(true);
        RewardVideoAd.shown.listener.onAdClose(1f);
        adapter.loadAD(reward);
        adapter.openAD(reward, null);
        RewardVideoAd.shown.listener.onAdClose(0.3f);

        System.out.println("== 4. Bidding: lost at 900, won at 1200, shown; then no ECPM level");
        // BaseAd reads ecpmLevel when each ad object is made, so the level must be set before the
        // load that makes that object.
        BaseAd.ecpmLevel = "900";
        ADParam bid = new ADParam(30, "video", "7003", true, 0);
        adapter.loadAD(bid);
        BaseAd.ecpmLevel = "1200";
        // Worked bid: 900 loses to 1000, so the agent loads again. The new ad carries 1200, which
        // wins the second auction, and then it shows.
        bid.bidAgainst(1000);
        bid.bidAgainst(1000);
        adapter.openAD(bid, null);
        RewardVideoAd.shown.listener.onRewardVerify(true);
        RewardVideoAd.shown.listener.onAdClose(1f);
        BaseAd.ecpmLevel = "";
        // With an empty level, the bidding load fails with the empty-ECPM message.
        adapter.loadAD(new ADParam(31, "fullVideo", "7002", true, 0));
        System.out.println("== 5. Baidu statistics: the X2DataReportUtil \"baidu\" lines above");

        System.out.println("== 6. Kuaishou ad info");
        KsGroupAgent.setAdType("8001", "video");
        // The entry has a package, a download URL and an h5 URL, so the kept map gets
        // interactionType 0, plus adType video from the line above.
        KsGroupAgent.afterToJson2(new JSONObject().put("posId", "8001").put("adInfo",
                "[{\"adBaseInfo\":{\"appPackageName\":\"com.example.game\",\"productName\":\"Game\","
                        + "\"appName\":\"Example Game\",\"adSourceType\":1,"
                        + "\"adOperationType\":1},\"adConversionInfo\":{\"appDownloadUrl\":"
                        + "\"https://example.com/game.apk\",\"h5Url\":\"https://example.com\"}}]"));
        System.out.println("kept: " + KsGroupAgent.hashMaps.get("8001"));

        System.out.println("== 7. Kuaishou load record, with the report switch on");
        // Reports need both a customer value whose a_info_flag is 1 and a TjManagerService.
        MmChnlManager.setValueForKey("customer", "{\"a_info_flag\":1}");
        ManagerService.TjManagerServiceImp = new ManagerService.TjManagerService();
        KsGroupAgent.tjEvent("8001", "650", 40);

        System.out.println("== 8. Kuaishou show report");
        // Id 40 matches the record that tjEvent made, so this show sends it under "kuaishou".
        KsGroupAgent.tjShowEvent(new ADParam(40, "video", "8001", false, 650));
    }
}
