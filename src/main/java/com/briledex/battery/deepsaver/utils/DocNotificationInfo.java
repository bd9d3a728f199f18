/*
 * Holds the values used to build one notification: the icon, the title and body text, the
 * notification flags and the Intent to wrap in a PendingIntent. The constructor fills in defaults
 * so a caller sets only what differs: no icon, empty texts, a PendingIntent flag that updates an
 * existing matching one, and a notification that clears itself when tapped.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * データ構造（通知）
 */
public class DocNotificationInfo {
    public int mnIconResorceID;                                                             /** 通知設定用の表示用アイコン */
    public int mnPendingIntentFlag;                                                         /** PendingIntent生成時のフラグ */
    public String mstrTitle;                                                                /** 通知設定用のメッセージ（タイトル） */
    public String mstrMessage;                                                              /** 通知設定用のメッセージ（本文） */
    public int  mnNotificationFlag;                                                         /** 通知のフラグ */
    public Intent mcsIntent;                                                                /** 通知設定実行時の遅延Intent */

    public DocNotificationInfo(){
        mnIconResorceID = 0;
        mnPendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        mstrTitle = "";
        mstrMessage = "";
        mnNotificationFlag = Notification.FLAG_AUTO_CANCEL;
        mcsIntent = null;
    }
}
