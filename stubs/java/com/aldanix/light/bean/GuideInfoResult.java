/*
 * Stand-in: guidance speech bean of the traffic-light SDK (com.aldanix.light), not available.
 */
package com.aldanix.light.bean;

public class GuideInfoResult {
    public String ttsMsg = "";
}
