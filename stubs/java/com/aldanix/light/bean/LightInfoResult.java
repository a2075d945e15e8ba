/*
 * Stand-in: result bean of the traffic-light SDK (com.aldanix.light), not available. Fields as in
 * the JSON the launcher builds and parses with Gson (app/core/LightStatusTask).
 */
package com.aldanix.light.bean;

import java.util.List;

public class LightInfoResult {
    public List<CrossTli> crossTlis;
    public long lastReqTime;
    public int status;
    public String ttsMsg = "";
}
