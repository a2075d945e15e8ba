package com.calnotor.auto.model;

/**
 * The video url and its image url both default to "" instead of null.
 */
public class VideoInfo {

    public String url = "";

    public String imgurl = "";
}
