// Stand-in for the Fabric crash-report SDK, which no registry serves: it sends nothing and only
// lets BatteryApplication start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
