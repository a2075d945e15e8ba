package com.calnotor.auto.model;

/**
 * All strings start as "" and start_second at 0, so an unset task carries no nulls. start_open
 * starts at 1, not 0.
 */
public class AutoTaskModel {
    public String start_where = "";

    public String start_where_name = "";
    public String start_where_2 = "";
    public String start_where_name_2 = "";

    public int start_second = 0;



    public String start_action = "";

    public String start_action_name = "";
    public String start_action_app = "";
    public String start_action_app_name = "";
    public String start_action_app_desc = "";

    public int start_open = 1;
}
