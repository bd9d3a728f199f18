/*
 * Replaces Robolectric's sync status listener statics with a shared list, so tests can see the
 * SyncStatusObserver callbacks the app registered and call them. The callback itself is the
 * handle, which lets remove find it.
 */
package com.briledex.battery.deepsaver;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's sync status listeners, which Robolectric leaves out: keeps the registered observers.
 */
@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {
    /**
     * Registering the same observer twice keeps two entries, and each remove takes out one.
     */
    public static final List<SyncStatusObserver> observers = new ArrayList<>();

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        observers.add(callback);
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        observers.remove(handle);
    }
}
