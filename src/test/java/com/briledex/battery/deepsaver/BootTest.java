/*
 * Checks the manifest receivers that start the battery service. Boot starts it, and so does
 * replacing this app's own package. Replacing another package, or a replace broadcast without a
 * package URI, starts nothing. send resolves matching receivers through the package manager and
 * calls onReceive directly. startedService pops the next started service intent, so each check
 * sees only what the broadcast just before it started. The second test starts the service twice
 * and counts how often the battery receiver singleton is registered.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.briledex.battery.deepsaver.receiver.BatteryReceiver;
import com.briledex.battery.deepsaver.service.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

    /**
     * Delivers the broadcast to each manifest receiver whose filter matches it, as Android does
     * (Robolectric's own delivery drops the filters' data schemes).
     */
    private static void send(Intent intent) throws Exception {
        // Each matching receiver is created fresh by reflection, so it needs a public no-argument
        // constructor.
        for (ResolveInfo info : TestHost.app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(TestHost.app(), intent);
        }
    }

    private static String startedService() {
        Intent started = shadowOf(TestHost.app()).getNextStartedService();
        // Null means nothing has been started since the last call consumed the queue.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void bootOrReplacingThisPackageStartsTheServiceAndAnotherPackageDoesNot() throws Exception {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BatteryService.class.getName(), startedService());

        send(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
        assertNull(startedService());

        send(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + TestHost.app().getPackageName())));
        assertEquals(BatteryService.class.getName(), startedService());

        send(new Intent(Intent.ACTION_PACKAGE_REPLACED));
        assertNull(startedService());
    }

    @Test
    public void aSecondStartOfTheRunningServiceRegistersTheBatteryReceiverOnce() {
        // Two start commands go to one created service. The receiver, compared by identity, must
        // be registered only once, so the second start must not register it again.
        Robolectric.buildService(BatteryService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, shadowOf(TestHost.app()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver == BatteryReceiver.getInstanse()).count());
    }
}
