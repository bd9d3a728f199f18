/*
 * Gson-mapped record of one ad placement: its JSON name and frequency.
 */
package com.briledex.battery.deepsaver.model;

import com.google.gson.annotations.SerializedName;

public class AdsLocation {
    @SerializedName("name")
    public String adName;
    @SerializedName("frequency")
    public int frequency;
}
