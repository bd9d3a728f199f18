// Stand-in for the Crashlytics kit handed to Fabric.with; it reports no crashes.
package com.crashlytics.android;

public class Crashlytics {
}
