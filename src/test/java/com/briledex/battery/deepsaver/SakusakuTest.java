/*
 * Checks the tab tagged tab_tag_menu3: its web page, and the diagnosis that kills background
 * processes and reports memory. The activity manager shadow is given memory figures and two
 * running processes, each backed by a launcher activity through TestHost.launcher. Tapping the
 * diagnosis icon starts SindanResult for a result. The test builds that activity from the same
 * intent, waits for its result text, and checks which process was killed.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.briledex.battery.deepsaver.activity.SindanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SakusakuTest {

    /** A running process of another app that has a launcher activity. */
    private static RunningAppProcessInfo process(String name, int pid, int importance) {
        TestHost.launcher(name);
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, null);
        info.importance = importance;
        return info;
    }

    @Test
    public void showsThePageAndTheDiagnosisCleansThenShowsTheFreeMemory() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 GiB available out of 4 GiB total gives the 75% the result screen is expected to show.
        memory.availMem = 3L << 30;
        memory.totalMem = 4L << 30;
        ActivityManager am = (ActivityManager) TestHost.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(memory);
        shadowOf(am).setProcesses(Arrays.asList(
                process("com.example.shown", 4001, RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process("com.example.cached", 4002, RunningAppProcessInfo.IMPORTANCE_CACHED)));

        FragmentActivity main = TestHost.launch(50);
        View view = main.getSupportFragmentManager().findFragmentByTag("tab_tag_menu3").getView();
        assertEquals(DefBattery.getAppInfoSakusakuURL(),
                shadowOf((WebView) view.findViewById(R.id.apps_webview)).getLastLoadedUrl());

        view.findViewById(R.id.ivSindan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SindanResult.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);

        Activity sindan = Robolectric.buildActivity(SindanResult.class, started.intent).setup().get();
        TextView result = (TextView) sindan.findViewById(R.id.tvSindanResult);
        // The text fills in after background work, so the test waits for it instead of reading it
        // at once.
        TestHost.waitFor(() -> "75%".equals(result.getText().toString()));
        // The cached process is killed and the foreground one is kept, so importance decides what
        // the diagnosis cleans.
        assertTrue(ShadowProcess.wasKilled(4002));
        assertFalse(ShadowProcess.wasKilled(4001));
        sindan.findViewById(R.id.btnSindanOk).performClick();
        // The OK button returns RESULT_OK and finishes, and the caller receives this for request
        // code 0.
        assertEquals(Activity.RESULT_OK, shadowOf(sindan).getResultCode());
        assertTrue(sindan.isFinishing());
    }
}
