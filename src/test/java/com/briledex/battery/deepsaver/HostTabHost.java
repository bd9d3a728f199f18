package com.briledex.battery.deepsaver;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow puts the tab indicators into the TabHost and never shows or
 * hides tab contents. These empty shadows take its place, so the platform's TabHost and TabSpec
 * run as on a device.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class HostTabSpec {
    }
}
