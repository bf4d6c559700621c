/*
 * Keeps the placement code and ECPM string of a Baidu load for each ADParam id, and sends them to
 * X2DataReportUtil under "baidu" when an ad with that id shows, so tjEvent must run before
 * tjShowEvent.
 */
package com.baidu.mobads.sdk.internal;

import com.libAD.adapter.BaiduAdapter;
import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.common.utils.X2DataReportUtil;
import com.vimedia.core.kinetic.api.CoreManager;

import java.util.HashMap;

/**
 * Records the Baidu ads' loads and reports them when they show, as KsGroupAgent does for Kuaishou.
 */
public class Inspent {

    // 按ADParam id存放广告位和ecpm
    private static HashMap<Integer, HashMap<String, String>> hashMaps = new HashMap<>();

    /**
     * A later call for the same id replaces the pair, and nothing removes it, so every show of
     * that id reports again.
     */
    public static void tjEvent(ADParam adParam, String ecpm) {
        HashMap<String, String> map = new HashMap<>();
        map.put("posId", adParam.getCode());
        map.put("ecpm", ecpm);
        hashMaps.put(adParam.getId(), map);
    }

    public static void tjShowEvent(ADParam adParam) {
        HashMap<String, String> map = hashMaps.get(adParam.getId());
        if (map != null) {
            LogUtil.i(BaiduAdapter.TAG, "showmap = " + map);
            X2DataReportUtil.reportX2Data(CoreManager.getInstance().getApplication(), "baidu", map);
        }
    }
}
