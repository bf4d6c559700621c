/*
 * A plain holder of one ad's identity, type and price. Each field has a getter and a setter that
 * check nothing, and a field never set stays null, or 0 for id.
 */
package ksreport.sdk.internal.model;

/**
 * One Kuaishou load, recorded by KsGroupAgent.tjEvent; id is the ADParam id that tjShowEvent
 * matches.
 */
public class KsAdInfo {
    private int id;
    private String pkgName;
    private String appName;
    private String title;
    private String adType;
    /**
     * Kept as text, like ecpm, so any conversion to or from numbers is left to the caller.
     */
    private String interactionType;
    private String posId;
    /**
     * The price string stays as given, for instance "650", and is never parsed here.
     */
    private String ecpm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }
}
