package com.calnotor.auto.model;

/**
 * Id, add time and title are all kept as strings and default to "".
 */
public class BackupInfo {
    public String musb_id = "";

    public String musb_addtime = "";

    public String musb_title = "";
}
