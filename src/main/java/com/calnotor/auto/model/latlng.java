package com.calnotor.auto.model;

/**
 * Every field is a string, coordinates included. All default to "" except mll_id, which starts as
 * "0".
 */
public class latlng {
    private String mll_id = "0";

    private String mll_lat = "";

    private String mll_lng = "";

    private String mll_address = "";

    private String mll_type = "";

    private String mll_city = "";

    private String mll_province = "";

    private String mll_mu_id = "";

    private String mll_type_id = "";

    private String mll_area = "";

    private String mll_town = "";

    private String mll_state = "";

    /**
     * mll_type_key has no getter or setter, unlike every other field here.
     */
    private String mll_type_key = "";

    public String getMll_id() {
        return this.mll_id;
    }

    public void setMll_id(String id) {
        this.mll_id = id;
    }

    /**
     * Latitude is held as text. The default "" is not a number, so Double.parseDouble on an unset
     * point throws NumberFormatException.
     */
    public String getMll_lat() {
        return this.mll_lat;
    }

    public void setMll_lat(String lat) {
        this.mll_lat = lat;
    }

    public String getMll_lng() {
        return this.mll_lng;
    }

    /**
     * Longitude follows the same rule: text, defaulting to "", which does not parse as a number.
     */
    public void setMll_lng(String lng) {
        this.mll_lng = lng;
    }

    public String getMll_address() {
        return this.mll_address;
    }

    public void setMll_address(String address) {
        this.mll_address = address;
    }

    public String getMll_type() {
        return this.mll_type;
    }

    public void setMll_type(String type) {
        this.mll_type = type;
    }

    public String getMll_city() {
        return this.mll_city;
    }

    public void setMll_city(String city) {
        this.mll_city = city;
    }

    public String getMll_province() {
        return this.mll_province;
    }

    public void setMll_province(String province) {
        this.mll_province = province;
    }

    public String getMll_mu_id() {
        return this.mll_mu_id;
    }

    public void setMll_mu_id(String mu_id) {
        this.mll_mu_id = mu_id;
    }

    public String getMll_type_id() {
        return this.mll_type_id;
    }

    public void setMll_type_id(String type_id) {
        this.mll_type_id = type_id;
    }

    public String getMll_area() {
        return this.mll_area;
    }

    public void setMll_area(String mll_area) {
        this.mll_area = mll_area;
    }

    public String getMll_town() {
        return this.mll_town;
    }

    public void setMll_town(String town) {
        this.mll_town = town;
    }

    public String getMll_state() {
        return this.mll_state;
    }

    public void setMll_state(String mll_state) {
        this.mll_state = mll_state;
    }
}
