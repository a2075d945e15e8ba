package com.calnotor.auto.widget;

import com.google.gson.reflect.TypeToken;
import com.aldanix.light.bean.LightInfoResult;

// Gson type token for LightInfoResult
class TrafficLightInfoToken extends TypeToken<LightInfoResult> {
    /**
     * It must stay a subclass, because TypeToken reads LightInfoResult from its generic
     * superclass.
     */
    public TrafficLightInfoToken() {
    }
}
