/*
 * Stand-in: replaces LightHandler of the traffic-light SDK (com.aldanix.light), an outside SDK
 * whose jar and native library are not available. Holds only the members the launcher calls
 * (getInstance, nativeGetLightInfo, nativeGetGuideInfo); a test or a local tool feeds the
 * results with setLightInfo/setGuideInfo, and the two getters hand back what was set.
 */
package com.aldanix.light;

import com.aldanix.light.bean.GuideInfoResult;
import com.aldanix.light.bean.LightInfoResult;

public class LightHandler {
    private static final LightHandler INSTANCE = new LightHandler();

    private volatile LightInfoResult lightInfo;
    private volatile GuideInfoResult guideInfo;

    public static LightHandler getInstance() {
        return INSTANCE;
    }

    /** The traffic lights of the crossings ahead, or null while the SDK knows none. */
    public LightInfoResult nativeGetLightInfo() {
        return lightInfo;
    }

    /** The pending guidance speech, or null. */
    public GuideInfoResult nativeGetGuideInfo() {
        return guideInfo;
    }

    public void setLightInfo(LightInfoResult result) {
        this.lightInfo = result;
    }

    public void setGuideInfo(GuideInfoResult result) {
        this.guideInfo = result;
    }
}
