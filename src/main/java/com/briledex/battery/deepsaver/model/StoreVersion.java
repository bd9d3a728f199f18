/*
 * Gson-mapped store record holding only the more_notify_version number.
 */
package com.briledex.battery.deepsaver.model;

import com.google.gson.annotations.SerializedName;

public class StoreVersion {
    @SerializedName("more_notify_version")
    public int version;
}
