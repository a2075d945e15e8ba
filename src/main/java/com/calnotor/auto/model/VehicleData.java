package com.calnotor.auto.model;

/**
 * 车辆信息数据类
 */
public class VehicleData {
    
    private String key;         // 数据键
    private String name;        // 显示名称
    private String value;       // 数据值
    private String unit;        // 单位
    private int iconRes;        // 图标资源ID
    
    /**
     * This constructor leaves iconRes at 0. 0 is never a valid Android resource id, so it can
     * stand for no icon.
     */
    public VehicleData(String key, String name, String value, String unit) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.unit = unit;
    }
    
    /**
     * Same as the constructor above, but with an explicit icon resource id.
     */
    public VehicleData(String key, String name, String value, String unit, int iconRes) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.unit = unit;
        this.iconRes = iconRes;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public String getUnit() {
        return unit;
    }
    
    public void setUnit(String unit) {
        this.unit = unit;
    }
    
    public int getIconRes() {
        return iconRes;
    }
    
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
