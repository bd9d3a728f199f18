/*
 * Runs Otto bus register, unregister and post on the main thread. Called on the main thread, they
 * act at once; called elsewhere, they are queued on a main-looper Handler and happen later, so the
 * caller cannot rely on them having completed on return.
 */
package com.briledex.battery.deepsaver.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class UiThreadBus {

    /**
     * Bound to the main looper when the class loads, so every queued runnable runs on the main
     * thread whichever thread loads the class.
     */
    private static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadBus() {

    }

    public static void register(final Bus bus, final Object object) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.register(object);
        } else {
            UI_THREAD_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    bus.register(object);
                }
            });
        }


    }

    public static void unregister(final Bus bus, final Object object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.unregister(object);
        } else {
            UI_THREAD_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    bus.unregister(object);
                }
            });
        }


    }

    public static void post(final Bus bus, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            UI_THREAD_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }


    }


}
