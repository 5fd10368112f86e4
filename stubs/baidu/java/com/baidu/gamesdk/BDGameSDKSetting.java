// Stand-in for the Baidu game SDK's init settings com.baidu.gamesdk.BDGameSDKSetting.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    public enum SDKMode { ONLINE }
    public enum Domain { RELEASE }
    public enum Orientation { LANDSCAPE, PORTRAIT }

    int appId;
    String appKey;
    SDKMode mode;
    Domain domain;
    Orientation orientation;

    public void setAppID(int appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setMode(SDKMode mode) { this.mode = mode; }
    public void setDomain(Domain domain) { this.domain = domain; }
    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
}
