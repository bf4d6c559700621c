/*
 * Collects details of parsed ad responses by placement id and reports them later. afterToJson2
 * stores one summary map per posId: package, title, app name, the ad type set through setAdType,
 * and a derived interaction type. tjEvent then adds ecpm to that stored map and appends a KsAdInfo
 * record carrying the caller's id to a static list. It also sends the map as an "ad_ks_data" event
 * when the "customer" config enables it. tjShowEvent later reports every record whose id matches
 * the shown ad, so calls must run setAdType, then afterToJson2, then tjEvent, then tjShowEvent for
 * a given ad.
 */
package com.kwad.sdk.core.response.model;

import android.text.TextUtils;

import com.vimedia.ad.adapter.KuaiShouAdapter;
import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.router.ManagerService;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.common.utils.X2DataReportUtil;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vimedia.core.kinetic.jni.MmChnlManager;

import ksreport.sdk.internal.log.KsLog;
import ksreport.sdk.internal.model.KsAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KsGroupAgent {

    // 按广告位存放解析出的广告信息
    public static HashMap<String,HashMap> hashMaps = new HashMap();
    /**
     * Records appended by tjEvent and searched linearly by id in tjShowEvent; shrunk there once it
     * passes 500 entries.
     */
    private static List<KsAdInfo> ksAdInfos = new ArrayList<KsAdInfo>();

    //根据广告位存放每个广告的类型
    static HashMap<String,String> adTypeMap = new HashMap();

    public static void afterToJson2(JSONObject jsonObject) {
        String posId = jsonObject.optString("posId");
        String adInfo = jsonObject.optString("adInfo");

        KsLog.log("ks-ggd","-执行-" + jsonObject );

        try {

            // adInfo must be a JSON array string; when it is missing, optString yields an empty
            // string, the constructor throws and the outer catch leaves hashMaps untouched.
            JSONArray ads=new JSONArray(adInfo);
            JSONObject ad=null;
            //取出第一个包含adBaseInfo的广告
            for (int i = 0; i < ads.length(); i++) {
                ad = ads.getJSONObject(i);
                if ( ad.toString().contains("adBaseInfo")){
                    break;
                }
            }

            // When no element contains "adBaseInfo", the loop leaves ad at the last element rather
            // than null. ad is null only for an empty array, and the get below then throws into
            // the outer catch.
            if (ad == null){
                return;
            }
            String title = null;
            String pkgName = null;
            String appName = null;

            // get throws JSONException when either key is absent, which aborts the whole parse, so
            // no entry is stored for this posId.
            JSONObject adBaseInfo = (JSONObject) ad.get("adBaseInfo");
            JSONObject adConversionInfo = (JSONObject) ad.get("adConversionInfo");

            try {
                // 拿到的是包名
                pkgName = adBaseInfo.optString("appPackageName","");
            }catch (Throwable e){
                e.printStackTrace();
            }

            try {
                title = adBaseInfo.optString("productName","");
            }catch (Throwable e){
                e.printStackTrace();
            }

            // A null fallback makes an absent key and an empty string look the same to the
            // TextUtils.isEmpty checks below.
            String downloadUrl = adConversionInfo.optString("appDownloadUrl",null);
            String h5Url = adConversionInfo.optString("h5Url",null);

            try {
                adBaseInfo.get("adSourceType").toString();
            }catch (Throwable e){
                e.printStackTrace();
            }
            try {
                adBaseInfo.get("adOperationType").toString();
            }catch (Throwable e){
                e.printStackTrace();
            }

            try {
                // A missing appName throws here and is caught, so appName stays null and is stored
                // as null in the map.
                appName = adBaseInfo.get("appName").toString();
                LogUtil.i("ks-ggd","-appName-" + appName);
            }catch (Throwable e){
                e.printStackTrace();
            }

            int interactionType = 0;
            // Interaction type: no package gives 1; otherwise an empty h5Url gives 2 even when
            // downloadUrl is also empty, only downloadUrl empty gives 7, and both present gives 0.
            if (TextUtils.isEmpty(pkgName)) {
                interactionType = 1;
            }else {
                if (TextUtils.isEmpty(downloadUrl)) {
                    interactionType = 7;
                }
                if (TextUtils.isEmpty(h5Url)) {
                    interactionType = 2;
                }
            }
            HashMap map = new HashMap<>();
            map.put("pkgName", pkgName);
            map.put("appName", appName);
            map.put("title", title);
            // Null unless setAdType was called earlier for this posId.
            map.put("adType", getAdType(posId));
            map.put("interactionType", interactionType);
            map.put("posId", posId);

            // Replaces any earlier entry for the same posId, so only the most recent response per
            // placement is kept.
            hashMaps.put(posId, map);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static String getAdType(String posId){
        return adTypeMap.get(posId);
    }

    /**
     * Returns true only when the "customer" config parses as JSON and its a_info_flag is 1. A
     * missing config, a missing key or malformed JSON gives false.
     */
    private static boolean isReportData(){
        String isReport = MmChnlManager.getValueForKey("customer");

        if (!TextUtils.isEmpty(isReport)) {
            try{
                JSONObject obj = new JSONObject(isReport);
                if (obj.has("a_info_flag")) {
                    int result = obj.getInt("a_info_flag");
                    LogUtil.d(KuaiShouAdapter.TAG, "x2 上报开关 ："+result);
                    return result == 1;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else {
            LogUtil.d(KuaiShouAdapter.TAG, "x2 上报开关没有配置");
        }

       return false;
    }

    public static void setAdType(String posId ,String adType){
        adTypeMap.put(posId,adType);
    }

    /**
     * Records and sends nothing unless afterToJson2 stored an entry for this posId. id becomes
     * the KsAdInfo id that tjShowEvent later matches against ADParam.getId().
     */
    public static void tjEvent(String posId ,String ecpm,int id){
        HashMap adInfoMap = hashMaps.get(posId);
        if (adInfoMap == null) {
            return;
        }

        // Writes into the map stored in hashMaps, so the ecpm stays in that entry until
        // afterToJson2 replaces it.
        adInfoMap.put("ecpm",ecpm);
        KsAdInfo ksAdInfo = new KsAdInfo();
        // The string concatenation turns a stored null into the text "null", e.g. a missing
        // appName becomes "null".
        ksAdInfo.setPkgName(""+adInfoMap.get("pkgName"));
        ksAdInfo.setTitle(""+adInfoMap.get("title"));
        ksAdInfo.setAdType(""+adInfoMap.get("adType"));
        ksAdInfo.setInteractionType(""+adInfoMap.get("interactionType"));
        ksAdInfo.setPosId(posId);
        ksAdInfo.setEcpm(ecpm);
        ksAdInfo.setAppName(""+adInfoMap.get("appName"));
        ksAdInfo.setId(id);
        ksAdInfos.add(ksAdInfo);

        if (isReportData()){
            if (adInfoMap != null){
                // adInfoMap already passed the null check at the top. This also requires an event
                // service to be registered before anything is sent.
                if (ManagerService.TjManagerServiceImp != null && adInfoMap.size() != 0) {
                    LogUtil.i(KuaiShouAdapter.TAG, "map = "+adInfoMap);
                    ManagerService.TjManagerServiceImp.event(CoreManager.getInstance().getApplication(), "ad_ks_data", adInfoMap);
                }
            }
        }
    }

    public static void tjShowEvent(ADParam adParam){
        HashMap map = new HashMap<>();
        // Every record with a matching id is reported, so tjEvent called twice with the same id
        // produces two reports per show.
        for (int i = 0;i < ksAdInfos.size();i ++ ){
            if (ksAdInfos.get(i).getId() == adParam.getId()){
                map.put("pkgName", ksAdInfos.get(i).getPkgName());
                map.put("title", ksAdInfos.get(i).getTitle());
                map.put("adType", ksAdInfos.get(i).getAdType());
                map.put("interactionType", ksAdInfos.get(i).getInteractionType());
                map.put("posId", ksAdInfos.get(i).getPosId());
                map.put("ecpm", ksAdInfos.get(i).getEcpm());
                map.put("appName", ksAdInfos.get(i).getAppName());
                LogUtil.i(KuaiShouAdapter.TAG, "showmap = "+map);

                X2DataReportUtil.reportX2Data(CoreManager.getInstance().getApplication(),"kuaishou",map);

            }
        }

        // The list is trimmed only on this path, after a show event, and only once it holds more
        // than 500 records.
        if (ksAdInfos.size() > 500){
            for (int i = 0;i < ksAdInfos.size()/3;i ++){
                ksAdInfos.remove(i);
            }
            LogUtil.i(KuaiShouAdapter.TAG, "ksAdInfos.remove = "+ksAdInfos.size());
        }
    }
}
