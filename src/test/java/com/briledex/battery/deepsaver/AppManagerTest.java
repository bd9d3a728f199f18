/*
 * Fills the shadow package manager with user apps, a system app, an app with zero code size and
 * one removed after the launcher query. It then opens tab 4 and checks the app list, its sizes,
 * clearing a selection, and uninstalling the selected apps one ACTION_DELETE at a time.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briledex.battery.deepsaver.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /** Installs an app with a launcher activity, its label and its sizes. */
    private static void install(String name, boolean system, long codeSize) {
        // Each app gets 1 MiB of data on top of its code size, and the list's figure adds both.
        PackageManager pm = TestHost.app().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageStats stats = new PackageStats(info.packageName);
        stats.codeSize = codeSize;
        stats.dataSize = 1024 * 1024;
        shadowOf(pm).addPackage(info, stats);
        // The launcher entry gets the same label, so the row name is the same whichever label the
        // screen reads.
        TestHost.launcher(info.packageName).nonLocalizedLabel = name;
    }

    /**
     * Joins each row as "name size;", so one string comparison checks order, content and count.
     */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            text.append(((TextView) row.findViewById(R.id.tvAppName)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tvPackageName)).getText()).append(';');
        }
        return text.toString();
    }

    private static void select(ListView list, int position) {
        // Clicks a freshly built row view, so the selection has to be kept in the adapter's data
        // rather than in a view.
        list.getAdapter().getView(position, null, list).findViewById(R.id.ivSelected).performClick();
    }

    @Test
    public void listsUserAppsWithSizesAndUninstallsTheSelectedOnesInTurn() throws Exception {
        install("alpha", false, 3 * 1024 * 1024);
        install("beta", false, 1024 * 1024);
        install("system", true, 1024 * 1024);
        install("nocode", false, 0);
        // Uninstalled between the launcher query and its lookup; the device still answers for its sizes.
        install("gone", false, 1024 * 1024);
        shadowOf(TestHost.app().getPackageManager()).removeActivity(new ComponentName("com.example.gone", "com.example.gone.Main"));
        shadowOf(TestHost.app().getPackageManager()).removePackage("com.example.gone");
        ResolveInfo gone = new ResolveInfo();
        gone.activityInfo = new ActivityInfo();
        gone.activityInfo.packageName = "com.example.gone";
        shadowOf(TestHost.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone);
        FragmentActivity main = TestHost.launch(50);
        View view = TestHost.tab(main, 4).getView();
        ListView list = (ListView) view.findViewById(R.id.lvPackage);
        // 4.19 MB is alpha's 3 MiB code plus 1 MiB data, 4,194,304 bytes over 1,000,000; beta's 2
        // MiB gives 2.10. The system, nocode and gone apps are left out. waitFor polls because the
        // rows appear asynchronously.
        TestHost.waitFor(() -> rows(list).equals("alpha 4.19 MB;beta 2.10 MB;"));

        select(list, 0);
        // A selection switches the clear button to its active image.
        assertEquals(R.drawable.selector_btn_clear, TestHost.image(view, R.id.ivClear));
        view.findViewById(R.id.ivClear).performClick();
        // Clearing restores the idle image and unchecks the row.
        assertEquals(R.drawable.head_btn_clear, TestHost.image(view, R.id.ivClear));
        assertEquals(R.drawable.del_checkbox_off, TestHost.image(list.getAdapter().getView(0, null, list), R.id.ivSelected));

        select(list, 0);
        select(list, 1);
        // Only the first selected app's delete screen starts; the next one waits for this result.
        view.findViewById(R.id.ivUnInstall).performClick();
        ShadowActivity.IntentForResult first = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, first.intent.getAction());
        assertEquals("package:com.example.alpha", first.intent.getDataString());
        // alpha is removed before its result arrives, as after a real uninstall.
        shadowOf(TestHost.app().getPackageManager()).removePackage("com.example.alpha");
        shadowOf(main).receiveResult(first.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult second = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("package:com.example.beta", second.intent.getDataString());
        // Cancelling beta ends the run, after which the screen starts MainActivity for a result.
        shadowOf(main).receiveResult(second.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The refreshed list holds only beta, because alpha is gone from the package manager.
        assertEquals("beta 2.10 MB;", rows((ListView) view.findViewById(R.id.lvPackage)));
        // No selection survives the run, so the clear button is back to its idle image.
        assertEquals(R.drawable.head_btn_clear, TestHost.image(view, R.id.ivClear));
    }
}
