/*
 * Stand-in: one crossing with traffic lights, bean of the traffic-light SDK (com.aldanix.light),
 * not available. Fields as in the JSON of app/core/LightStatusTask.
 */
package com.aldanix.light.bean;

import java.util.List;

public class CrossTli {
    /** Metres to the stop line. */
    public int dist;
    public int inAngle;
    public long lat;
    public int lightType;
    public long lon;
    public List<LightPhase> phases;
}
