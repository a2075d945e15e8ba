package com.calnotor.auto.model;

public class UserInfo {
    public String mu_se_name;

    public String mu_nickname;

    public int mu_id;

    public String token;

    /**
     * mu_code is static, so every instance shares it. It is not part of any one user's data.
     */
    public static String mu_code = "";

    public String mu_se_id;

    public String mu_de_id;

    public String mu_headerimg;

    public String customset_vip;

    public String showvip;

    public String showvipauth;

    public String logintoken;

    public String logindate;


    public String mv_name;

    public String mu_invite_pw;

    public String mu_invite_mid;

    public String mu_binding_device;

    public String mu_de_lo;
    public String mu_de_to;

    public String mu_edcode;

    public String fz;

    public String mu_expire_date;

    public String activityview_vip;

    public String floatmap_vip;

    public String widget_vip;

    public String showvipinfo;
    public String viptip;
    public String nt;
    public String sharetip;
    public String useAmap;
    public String useAmapRegeo;


    /**
     * The single process-wide current user. It is null until setUserInfo runs, and each call
     * replaces it whole rather than merging.
     */
    public static UserInfo userInfoData;


    public static UserInfo getUserInfo() {
        return userInfoData;
    }


    public static void setUserInfo(UserInfo userinfo) {
        userInfoData = userinfo;
    }

}
