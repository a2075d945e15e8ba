package com.calnotor.auto.model;

import java.io.Serializable;

/**
 * 胎压数据类
 */
public class TireData implements Serializable {
    public String position;    // 位置
    public int pressure;       // 胎压值
    public int temperature;    // 温度值

    /**
     * Values are stored as given, with no range check. All three fields stay public and writable.
     */
    public TireData(String position, int pressure, int temperature) {
        this.position = position;
        this.pressure = pressure;
        this.temperature = temperature;
    }

}
