package com.calnotor.auto.model;

/**
 * 车辆数据键常量
 */
public class VehicleKeys {
    // 燃料相关
    public static final String KEY_FUEL_LEVEL = "fuel_level";
    /**
     * Keys are plain strings. Two constants with the same text would collide, so each value must
     * stay unique.
     */
    public static final String KEY_INSTANT_FUEL_CONSUMPTION = "instant_fuel_consumption";
    public static final String KEY_TOTAL_MILEAGE = "total_mileage";
    public static final String KEY_FUEL_RANGE = "fuel_range";
    
    // 充电相关
    public static final String KEY_BATTERY_SOC = "battery_soc";
    public static final String KEY_BATTERY_VOLTAGE = "battery_voltage";
    public static final String KEY_BATTERY_HEALTH = "battery_health";
    /**
     * KEY_RANGE sits in the charging group. It is a different key from KEY_FUEL_RANGE in the fuel
     * group.
     */
    public static final String KEY_RANGE = "range";
    
    // 胎压相关
    public static final String KEY_TIRE_FL = "tire_fl";  // Front Left
    public static final String KEY_TIRE_FR = "tire_fr";  // Front Right
    public static final String KEY_TIRE_RL = "tire_rl";  // Rear Left
    public static final String KEY_TIRE_RR = "tire_rr";  // Rear Right
}
