package com.calnotor.auto.model;

/**
 * Prices are kept as strings, as received. Day count and id are ints. Fields are public, so
 * setters are not the only way they change.
 */
public class VipData {
    public String mv_name;

    public String mv_marketprice;

    public String mv_price;

    public int mv_day;

    public int mv_id;


    public String getMv_name() {
        return this.mv_name;
    }

    public void setMv_name(String name) {
        this.mv_name = name;
    }

    public String getMv_marketprice() {
        return this.mv_marketprice;
    }

    public void setMv_marketprice(String marketPrice) {
        this.mv_marketprice = marketPrice;
    }

    public String getMv_price() {
        return this.mv_price;
    }

    public void setMv_price(String price) {
        this.mv_price = price;
    }

    public int getMv_day() {
        return this.mv_day;
    }

    public void setMv_day(int day) {
        this.mv_day = day;
    }

    public int getMv_id() {
        return this.mv_id;
    }

    public void setMv_id(int id) {
        this.mv_id = id;
    }
}
