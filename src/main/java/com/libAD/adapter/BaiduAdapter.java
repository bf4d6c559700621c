/*
 * Routes the host's loadAD and openAD to one agent, chosen by ADParam.getType(): "splash",
 * "fullVideo" or "video".
 */
package com.libAD.adapter;

import com.ad.baidu.AdAgent;
import com.ad.baidu.FullScreenVideoAgent;
import com.ad.baidu.RewardVideoAgent;
import com.ad.baidu.SplashAgent;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;

import java.util.HashMap;

/**
 * The host's entry to the Baidu ads: hands its load and show calls for each ad type to that
 * type's agent.
 */
public class BaiduAdapter {
    public static final String TAG = "BaiduAdapter";

    /**
     * There is one agent per type for the adapter's whole life, so whatever an agent keeps is
     * shared by every param of that type.
     */
    private final HashMap<String, AdAgent> agents = new HashMap<>();

    public BaiduAdapter() {
        agents.put("splash", new SplashAgent());
        agents.put("fullVideo", new FullScreenVideoAgent());
        agents.put("video", new RewardVideoAgent());
    }

    public void loadAD(ADParam adParam) {
        // Any other type finds no agent and throws NullPointerException here, and openAD does the
        // same.
        agents.get(adParam.getType()).load(adParam);
    }

    public void openAD(ADParam adParam, ADContainer adContainer) {
        agents.get(adParam.getType()).show(adParam, adContainer);
    }
}
