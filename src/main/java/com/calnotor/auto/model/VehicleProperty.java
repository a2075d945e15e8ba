package com.calnotor.auto.model;

/**
 * 车辆数据类
 */
public class VehicleProperty {
    /**
     * Each constant is an exact id, not an ordinal. Only the four tire ids run consecutively, so
     * none can be derived from another.
     */
    public static final int GWMV2_FUELCONSUMPTION = 557842938; // 油耗
    public static final int GWMV2_U_BATT = 559939932; // 电池电压
    public static final int GWMV2_SOC = 557842778; //电池SOC
    public static final int GWMV2_SOH_SUL = 557842779; //电池SOH

    public static final int GWMV2_FLTIREPRESS = 559940081; // 左前胎压
    public static final int GWMV2_FRTIREPRESS = 559940082; // 右前胎压
    public static final int GWMV2_RLTIREPRESS = 559940083; // 左后胎压
    public static final int GWMV2_RRTIREPRESS = 559940084; // 右后胎压
    public static final int GWMV2_IP_REMADST = 557842882; // 续航里程
}
