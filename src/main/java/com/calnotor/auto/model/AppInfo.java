package com.calnotor.auto.model;

/**
 * Plain holder for one app entry. Fields are public, so direct writes and the accessors change the
 * same state.
 */
public class AppInfo {

    /**
     * Name, package name and type start as "" instead of null. Icon, description and icon string
     * stay null until set.
     */
    public String app_name = "";

    public String app_icon;

    public String app_desc;

    public String app_packname = "";

    public String app_type = "";

    public int xh;

    public String app_icon_str;

    public boolean isedit;

    public AppInfo() {

    }

    public int getXh() {
        return this.xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public boolean isIsedit() {
        return this.isedit;
    }

    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }


    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon_str() {
        return app_icon_str;
    }

    /**
     * This stores into app_icon_str, not app_icon. The app_icon field has no accessor.
     */
    public void setApp_icon_str(String app_icon) {
        this.app_icon_str = app_icon;
    }

    public String getApp_packname() {
        return app_packname;
    }

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
