/*
 * Sets the contract of the per-type Baidu agents: BaiduAdapter calls load and show on them, and
 * startLoad drops an id's kept ad before loadAd runs.
 */
package com.ad.baidu;

import android.util.SparseArray;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;

/**
 * Base of the Baidu agents. An agent overrides the show that its ad needs: the splash shows into a
 * container, the videos without one.
 */
public abstract class AdAgent {

    public abstract void load(ADParam adParam);

    public abstract void loadAd(ADParam adParam);

    /**
     * The two show overloads call each other, so every agent must override at least one of them.
     */
    public void show(ADParam adParam, ADContainer adContainer) {
        show(adParam);
    }

    public void show(ADParam adParam) {
        show(adParam, null);
    }

    /**
     * Drops the ad kept for this id, then loads the param again. Both load() and a lost bid come
     * here.
     */
    public void startLoad(SparseArray<?> ads, ADParam adParam) {
        ads.remove(adParam.getId());
        loadAd(adParam);
    }
}
