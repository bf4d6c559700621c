/*
 * Tests KsGroupAgent through its static entry points and the Android log it writes. Its maps are
 * static and never cleared between tests, so each test uses its own posId, p1 to p7. setUp turns
 * the report switch off, and a test that wants reports sets both the customer value and the
 * service.
 */
package com.kwad.sdk.core.response.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.router.ManagerService;
import com.vimedia.core.kinetic.jni.MmChnlManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KsGroupAgentTest {

    @Before
    public void setUp() {
        MmChnlManager.setValueForKey("customer", null);
        ManagerService.TjManagerServiceImp = null;
    }

    /**
     * Keeps messages only, without the tag, so asserts compare the exact text that was logged.
     */
    private static List<String> log(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    private static void capture(String posId, String adInfo) throws Exception {
        KsGroupAgent.afterToJson2(new JSONObject().put("posId", posId).put("adInfo", adInfo));
    }

    /**
     * JSONObject.putOpt skips a null value, so a null argument leaves its key out, while an empty
     * string still puts it.
     */
    private static String entry(String pkgName, String downloadUrl, String h5Url) throws Exception {
        JSONObject conversion = new JSONObject().putOpt("appDownloadUrl", downloadUrl).putOpt("h5Url", h5Url);
        JSONObject base = new JSONObject().putOpt("appPackageName", pkgName).put("productName", "Game")
                .put("appName", "Example Game").put("adSourceType", 1).put("adOperationType", 1);
        return new JSONObject().put("adBaseInfo", base).put("adConversionInfo", conversion).toString();
    }

    @Test
    public void afterToJson2KeepsTheFirstEntryWithAdBaseInfo() throws Exception {
        KsGroupAgent.setAdType("p1", "video");
        // Only the second element is kept: the first has no adBaseInfo, and the third comes after
        // the first match.
        capture("p1", "[{\"other\":1}," + entry("com.example.game", "d", "h") + "," + entry("com.other", "", "") + "]");
        assertEquals("{posId=p1, adType=video, interactionType=0, appName=Example Game, pkgName=com.example.game, "
                + "title=Game}", KsGroupAgent.hashMaps.get("p1").toString());
    }

    @Test
    public void interactionTypeRules() throws Exception {
        // Each row is package, download URL, h5 URL and the expected type. No package gives 1
        // whatever the URLs, a package without an h5 URL gives 2, h5 only gives 7, and both URLs
        // give 0.
        String[][] cases = {{null, "d", "h", "1"}, {"pkg", "", "", "2"}, {"pkg", "d", "", "2"},
                {"pkg", "", "h", "7"}, {"pkg", "d", "h", "0"}};
        for (String[] c : cases) {
            // Every row uses p2, so each capture replaces the map the previous row kept.
            capture("p2", "[" + entry(c[0], c[1], c[2]) + "]");
            assertEquals(String.join(",", c), c[3], "" + KsGroupAgent.hashMaps.get("p2").get("interactionType"));
        }
    }

    @Test
    public void nothingKeptOrSentWithoutAdBaseInfoOrJson() throws Exception {
        capture("p3", "[{\"other\":1}]");
        capture("p3", "[]");
        // None of the three inputs keeps a map, and the non-JSON one does not throw.
        capture("p3", "not json");
        assertFalse(KsGroupAgent.hashMaps.containsKey("p3"));
        MmChnlManager.setValueForKey("customer", "{\"a_info_flag\":1}");
        ManagerService.TjManagerServiceImp = new ManagerService.TjManagerService();
        KsGroupAgent.tjEvent("p3", "650", 3);
        KsGroupAgent.tjShowEvent(new ADParam(3, "video", "p3", false, 650));
        // Two empty lists concatenate to "[][]": with no kept map, neither tjEvent nor tjShowEvent
        // logs anything, even with the switch on.
        assertEquals("[][]", log("TjManagerService") + "" + log("X2DataReportUtil"));
    }

    @Test
    public void tjEventSendsTheKeptMapWhenTheSwitchIsOn() throws Exception {
        capture("p4", "[" + entry("com.example.game", "d", "h") + "]");
        MmChnlManager.setValueForKey("customer", "{\"a_info_flag\":1}");
        ManagerService.TjManagerServiceImp = new ManagerService.TjManagerService();
        KsGroupAgent.tjEvent("p4", "650", 4);
        // adType is null because setAdType was never called for p4; tjEvent adds ecpm to the kept
        // fields and logs them as "ad_ks_data".
        assertEquals("[ad_ks_data {posId=p4, adType=null, ecpm=650, interactionType=0, appName=Example Game, "
                + "pkgName=com.example.game, title=Game}]", log("TjManagerService").toString());
    }

    @Test
    public void tjEventSendsNothingWhenTheSwitchIsOff() throws Exception {
        capture("p5", "[" + entry("com.example.game", "d", "h") + "]");
        // Null, an empty string, a flag other than 1, no flag and non-JSON all keep the switch
        // off.
        for (String customer : new String[] {null, "", "{\"a_info_flag\":2}", "{}", "not json"}) {
            MmChnlManager.setValueForKey("customer", customer);
            ManagerService.TjManagerServiceImp = new ManagerService.TjManagerService();
            KsGroupAgent.tjEvent("p5", "650", 5);
        }
        MmChnlManager.setValueForKey("customer", "{\"a_info_flag\":1}");
        // The right flag without a service also sends nothing.
        ManagerService.TjManagerServiceImp = null;
        KsGroupAgent.tjEvent("p5", "650", 5);
        assertEquals("[]", log("TjManagerService").toString());
    }

    @Test
    public void tjShowEventReportsTheRecordsWithThatId() throws Exception {
        KsGroupAgent.setAdType("p6", "splash");
        capture("p6", "[" + entry("com.example.game", "", "h") + "]");
        // The switch is off from setUp, yet the show report below still goes out, so that report
        // does not depend on the switch.
        KsGroupAgent.tjEvent("p6", "300", 6);
        // The record's id is 6, so a show with id 7 reports nothing.
        KsGroupAgent.tjShowEvent(new ADParam(7, "splash", "p6", false, 300));
        assertEquals("[]", log("X2DataReportUtil").toString());
        KsGroupAgent.tjShowEvent(new ADParam(6, "splash", "p6", false, 300));
        assertEquals("[kuaishou {posId=p6, adType=splash, ecpm=300, interactionType=7, appName=Example Game, "
                + "pkgName=com.example.game, title=Game}]", log("X2DataReportUtil").toString());
    }

    @Test
    public void pastFiveHundredRecordsSomeOfTheEarliestGo() throws Exception {
        capture("p7", "[" + entry("com.example.game", "d", "h") + "]");
        // All 600 records share one id. The first show reports all of them; the second, after
        // ShadowLog.reset, reports more than none but fewer than 600.
        for (int i = 0; i < 600; i++) {
            KsGroupAgent.tjEvent("p7", "100", 8);
        }
        ADParam param = new ADParam(8, "video", "p7", false, 100);
        KsGroupAgent.tjShowEvent(param);
        assertEquals(600, log("X2DataReportUtil").size());
        ShadowLog.reset();
        KsGroupAgent.tjShowEvent(param);
        int left = log("X2DataReportUtil").size();
        assertTrue("" + left, left > 0 && left < 600);
    }
}
