/*
 * Holds only the log tag of the Kuaishou side.
 */
package com.vimedia.ad.adapter;

public class KuaiShouAdapter {
    public static final String TAG = "KuaiShouAdapter";
}
