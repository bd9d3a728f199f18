/*
 * Schedules and cancels a one-shot alarm that starts the service described by a DocService. It
 * also computes the delay until the next notification from a target time kept in the
 * "preBatteryDapan" preferences. GetNextNotificationExecTime reuses a stored target that is still
 * in the future and otherwise stores a new one, so repeated calls count down to the same moment.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.Calendar;

public class RService
{

	public static final String PRE_KEY_FORMAT_PRE_NOTIFICATION_SET_DATE = "pre_key_format_pre_notification_set_date";

	public void ExecRService(Context csContext, DocService dDoc)
	{

		long nNow = System.currentTimeMillis();
		// Uses request code 0 with the DocService intent and flag. CancelService builds the same
		// PendingIntent so that AlarmManager.cancel can match it.
		PendingIntent csIntent = PendingIntent.getService(csContext, 0, dDoc.mcsIntent, dDoc.mnPendingIntentFlag);

		AlarmManager csManager = (AlarmManager) csContext.getSystemService(Context.ALARM_SERVICE);
		// The trigger time is now plus mnExecTime milliseconds.
		csManager.set(dDoc.mnAlarmManagerType, nNow + dDoc.mnExecTime, csIntent);

	}

	public void CancelService(Context csContext, DocService dDoc)
	{
		AlarmManager csManager = (AlarmManager) csContext.getSystemService(Context.ALARM_SERVICE);

		PendingIntent csIntent = PendingIntent.getService(csContext, 0, dDoc.mcsIntent, dDoc.mnPendingIntentFlag);

		csManager.cancel(csIntent);

	}

	public static long GetNextNotificationExecTime(Context csContext, int nDay, int nTime)
	{
		long l = 0;
		RPreferences csRPre = new RPreferences(csContext, "preBatteryDapan", Context.MODE_PRIVATE);

		long lTime = GetPreNotificationSetDate(csRPre, 1);

		// -1 means nothing has been stored. A stored target that has already passed also falls
		// through, and a new target is computed.
		if (lTime != -1 && lTime > System.currentTimeMillis())
		{
			l = lTime - System.currentTimeMillis();
		} else
		{

			Calendar csCal = Calendar.getInstance();
			csCal.setTimeInMillis(System.currentTimeMillis());
			csCal.add(Calendar.DAY_OF_MONTH, nDay);
			// Only the hour is replaced, so minutes and seconds come from now: at 14:35 with nDay
			// 1 and nTime 9, the target is 09:35 tomorrow.
			csCal.set(Calendar.HOUR_OF_DAY, nTime);

			SetPreNotificationSetDate(csRPre, 1, csCal.getTimeInMillis());

			l = csCal.getTimeInMillis() - System.currentTimeMillis();
		}
		return l;

	}

	public static void SetPreNotificationSetDate(RPreferences pre, int nID, long lMillsecond)
	{
		pre.SetPreferencesLong(String.format(PRE_KEY_FORMAT_PRE_NOTIFICATION_SET_DATE, nID), lMillsecond);
	}

	public static long GetPreNotificationSetDate(RPreferences pre, int nID)
	{
		return pre.GetPreferencesLong(String.format(PRE_KEY_FORMAT_PRE_NOTIFICATION_SET_DATE, nID), -1);
	}

}
