/*
 * Turns a DocNotificationInfo into a PendingIntent and a notification, then posts it under the
 * given id.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Posts the notification a DocNotificationInfo describes; a tap starts its intent.
 */
public class RNotification {

	public void DispNotification(Context csContext, int nID, DocNotificationInfo dDoc) {
		// nID is both the request code and the notification id, so a later call with the same id
		// replaces this notification.
		PendingIntent csPending = PendingIntent.getActivity(csContext, nID, dDoc.mcsIntent, dDoc.mnPendingIntentFlag);

		Notification csNotification = new Notification.Builder(csContext)
				.setSmallIcon(dDoc.mnIconResorceID)
				.setContentTitle(dDoc.mstrTitle)
				.setContentText(dDoc.mstrMessage)
				.setTicker(dDoc.mstrTitle)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(csPending)
				.build();
		// ORed in after build so the flags that build() set are kept.
		csNotification.flags |= dDoc.mnNotificationFlag;

		NotificationManager csManager = (NotificationManager) csContext.getSystemService(Context.NOTIFICATION_SERVICE);
		csManager.notify(nID, csNotification);
	}
}
