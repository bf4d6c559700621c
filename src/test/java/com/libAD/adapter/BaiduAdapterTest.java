/*
 * Drives BaiduAdapter through the Baidu ad classes and checks, in order, the calls each ADParam
 * logs under "ADParam-" + id. User acts reach an ad through the static shown field of its class.
 * setUp makes a fresh activity, group and adapter and clears BaseAd.ecpmLevel, which is static and
 * which a bidding test leaves set.
 */
package com.libAD.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaseAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSubContainter;
import com.vimedia.ad.common.SDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduAdapterTest {
    /**
     * The opening of a video's calls up to its show, left unclosed so each test can append the
     * rest.
     */
    private static final String SHOWN = "[onDataLoaded(), setStatusLoadSuccess(), onADShow(), ";
    private Activity activity;
    private FrameLayout group;
    private BaiduAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setCurrentActivity(activity);
        group = new FrameLayout(activity);
        activity.setContentView(group);
        adapter = new BaiduAdapter();
        BaseAd.ecpmLevel = "";
    }

    private static List<String> log(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A null tag keeps every line, each prefixed with its tag, so the order across tags
            // can be compared.
            if (tag == null || item.tag.equals(tag)) {
                msgs.add(item.tag + ": " + item.msg);
            }
        }
        return msgs;
    }

    private static String calls(ADParam param) {
        String tag = "ADParam-" + param.getId();
        // Strips the tag, leaving for instance "[onDataLoaded(), setStatusLoadSuccess()]".
        return log(tag).toString().replace(tag + ": ", "");
    }

    private void open(ADParam param) {
        adapter.openAD(param, new ADSubContainter(activity, group));
    }

    private static void close(String type, boolean rewarded) {
        if (type.equals("fullVideo")) {
            // fullVideo just closes at full play; video first verifies the reward as given, then
            // closes.
            FullScreenVideoAd.shown.listener.onAdClose(1f);
        } else {
            RewardVideoAd.shown.listener.onRewardVerify(rewarded);
            RewardVideoAd.shown.listener.onAdClose(1f);
        }
    }

    @Test
    public void splashShowsIntoTheGroupAndDismissTakesItOff() {
        ADParam param = new ADParam(1, "splash", "7001", false, 300);
        adapter.loadAD(param);
        open(param);
        assertEquals(1, group.getChildCount());
        SplashAd.shown.listener.onAdClick();
        SplashAd.shown.listener.onAdDismissed();
        // The group is still attached right after the dismiss, because the removal is posted and
        // runs only when the main looper idles.
        assertNotNull(group.getParent());
        shadowOf(getMainLooper()).idle();
        assertNull(group.getParent());
        assertEquals(0, group.getChildCount());
        // openSuccess comes after the click, at the dismiss, not at the show.
        assertEquals("[onDataLoaded(), setStatusLoadSuccess(), onShow(), onClicked(), openSuccess(), "
                + "setStatusClosed()]", calls(param));
        // ecpm=300 is the ADParam's own ECPM, because the param does not bid and the level is
        // empty.
        assertEquals("[X2DataReportUtil: baidu {posId=7001, ecpm=300}]", log("X2DataReportUtil").toString());
    }

    @Test
    public void splashLandingPageClosedEndsTheSplash() {
        ADParam param = new ADParam(2, "splash", "7001", false, 300);
        adapter.loadAD(param);
        open(param);
        // Closing the landing page ends the splash the same way a dismiss does.
        SplashAd.shown.listener.onLpClosed();
        shadowOf(getMainLooper()).idle();
        assertNull(group.getParent());
        assertTrue(calls(param).endsWith("openSuccess(), setStatusClosed()]"));
    }

    @Test
    public void splashMistakes() {
        ADParam failed = new ADParam(3, "splash", "", false, 300);
        adapter.loadAD(failed);
        open(failed);
        ADParam neverLoaded = new ADParam(4, "splash", "7001", false, 300);
        open(neverLoaded);
        ADParam noContainer = new ADParam(5, "splash", "7001", false, 300);
        adapter.openAD(noContainer, null);
        // The failed load keeps nothing, so its show then finds no splash.
        assertEquals("[setStatusLoadFail(-20, 平台错误, arg0, no ad for placement ''), openFail(, Splash is null)]",
                calls(failed));
        assertEquals("[openFail(, Splash is null)]", calls(neverLoaded));
        // Param 5 was never loaded either, yet it fails on the container, so the container is
        // checked first.
        assertEquals("[openFail(, adContainer is null)]", calls(noContainer));
    }

    @Test
    public void fullScreenVideoShowsAndCloses() {
        ADParam param = new ADParam(10, "fullVideo", "7002", false, 200);
        adapter.loadAD(param);
        open(param);
        close("fullVideo", false);
        // A full-screen video logs openSuccess and the close together, when it closes.
        assertEquals(SHOWN + "openSuccess(), setStatusClosed()]", calls(param));
        assertEquals("[X2DataReportUtil: baidu {posId=7002, ecpm=200}]", log("X2DataReportUtil").toString());
    }

    @Test
    public void rewardVideoRewardsTheAdOnScreenOnly() {
        ADParam param = new ADParam(20, "video", "7003", false, 500);
        adapter.loadAD(param);
        open(param);
        close("video", true);
        // A verified reward logs onADReward before openSuccess.
        assertEquals(SHOWN + "onADReward(), openSuccess(), setStatusClosed()]", calls(param));
        ADParam next = new ADParam(21, "video", "7003", false, 500);
        adapter.loadAD(next);
        open(next);
        close("video", false);
        // Without verification the open fails with "Video is not Reward", yet the close is still
        // logged.
        assertEquals(SHOWN + "openFail(, Video is not Reward), setStatusClosed()]", calls(next));
    }

    @Test
    public void videoLoadsWaitWhileTheShownAdIsOpen() {
        for (String type : new String[] {"fullVideo", "video"}) {
            ShadowLog.reset();
            ADParam shown = new ADParam(30, type, "7002", false, 200);
            ADParam first = new ADParam(31, type, "7002", false, 200);
            // Three loads arrive while ad 30 is on screen: first, then a bidding one, then second.
            ADParam second = new ADParam(32, type, "7002", false, 200);
            ADParam bidding = new ADParam(33, type, "7002", true, 200);
            adapter.loadAD(shown);
            open(shown);
            adapter.loadAD(first);
            adapter.loadAD(bidding);
            adapter.loadAD(second);
            assertEquals("[]", calls(first));
            // Each close releases one waiting load: the first after this close, the second only
            // after the first has been shown and closed.
            close(type, true);
            assertEquals("[onDataLoaded(), setStatusLoadSuccess()]", calls(first));
            assertEquals("[]", calls(second));
            open(first);
            close(type, true);
            assertEquals("[onDataLoaded(), setStatusLoadSuccess()]", calls(second));
            // The bidding load never logs a call in this sequence.
            assertEquals(type, "[]", calls(bidding));
        }
    }

    @Test
    public void videoMistakes() {
        for (String type : new String[] {"fullVideo", "video"}) {
            ShadowLog.reset();
            ADParam param = new ADParam(40, type, "7002", false, 200);
            adapter.loadAD(param);
            open(param);
            close(type, true);
            // Opening a closed ad again fails with -14, and the message differs by type.
            open(param);
            ADParam neverLoaded = new ADParam(41, type, "7002", false, 200);
            open(neverLoaded);
            // An empty placement code fails the load with an empty first field and the SDK's
            // message.
            ADParam failed = new ADParam(42, type, "", false, 200);
            adapter.loadAD(failed);
            assertTrue(type, calls(param).endsWith("setStatusClosed(), openFail(-14, fullScreenVideoAd is null"
                    + (type.equals("video") ? ")]" : " or not ready)]")));
            assertTrue(type, calls(neverLoaded).startsWith("[openFail(-14, "));
            assertEquals(type, "[setStatusLoadFail(, no ad for placement '')]", calls(failed));
        }
    }

    @Test
    public void biddingInAllThreeAgents() {
        for (String type : new String[] {"splash", "fullVideo", "video"}) {
            ShadowLog.reset();
            ADParam param = new ADParam(50, type, "7004", true, 0);
            // The first ad object is made at 900, and the second, made after the lost bid, at
            // 1200.
            BaseAd.ecpmLevel = "900";
            adapter.loadAD(param);
            BaseAd.ecpmLevel = "1200";
            param.bidAgainst(1000);
            param.bidAgainst(1000);
            open(param);
            String shownCall = type.equals("splash") ? "onShow()" : "onADShow()";
            // Trace: 900 loses to 1000, so the load runs again; 1200 beats 1000, the win sets load
            // success, and then the show follows.
            assertEquals(type, "[onDataLoaded(), biddingLoaded(900), bidAgainst(1000), onDataLoaded(), "
                    + "biddingLoaded(1200), bidAgainst(1000), setStatusLoadSuccess(), " + shownCall + "]",
                    calls(param));
            List<String> log = log(null);
            int notice = log.indexOf("BaiduSDK: biddingSuccess 1200");
            // The win notice to the SDK, biddingSuccess 1200, must be logged before the show.
            assertTrue(type, notice >= 0 && notice < log.indexOf("ADParam-50: " + shownCall));
            // The report carries the winning level 1200, not the param's ECPM of 0.
            assertEquals(type, "[X2DataReportUtil: baidu {posId=7004, ecpm=1200}]",
                    log("X2DataReportUtil").toString());
        }
    }

    @Test
    public void biddingWithoutEcpmLevelFailsTheLoad() {
        for (String type : new String[] {"splash", "fullVideo", "video"}) {
            ShadowLog.reset();
            ADParam param = new ADParam(60, type, "7004", true, 0);
            adapter.loadAD(param);
            // With the empty level left by setUp, every type logs onDataLoaded and then fails with
            // the empty-ECPM message.
            assertEquals(type, "[onDataLoaded(), setStatusLoadFail(, ECPM爲空)]", calls(param));
        }
    }
}
