/*
 * Parameters for scheduling a Service start through AlarmManager: alarm type, PendingIntent flag,
 * the Intent to launch and the execution time. Defaults are a wall-clock RTC alarm, which does not
 * wake the device, a flag that updates an existing PendingIntent, no Intent and a time of zero.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * パラメータ構造（サービス）
 */
public class DocService {
    public int mnAlarmManagerType;                                                              /** 遅延実行時の設定値※ */
    public int mnPendingIntentFlag;                                                             /** 遅延実行時の設定値※ */
    public Intent mcsIntent;                                                                    /** Service起動用Intent */
    public long mnExecTime;                                                                     /** 遅延実行時の設定 */

    public DocService() {
        mnAlarmManagerType = AlarmManager.RTC;
        mnPendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        mcsIntent = null;
        mnExecTime = 0;
    }
}
