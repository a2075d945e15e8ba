/*
 * Stand-in: the phase of one light direction, bean of the traffic-light SDK (com.aldanix.light),
 * not available. Fields as in the JSON of app/core/LightStatusTask (times in epoch millis).
 */
package com.aldanix.light.bean;

public class LightPhase {
    public long curEndTime;
    public int curState;
    public int flowDir;
    public long nextEndTime;
    public int nextState;
}
