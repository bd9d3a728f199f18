/*
 * Shows a reminder notification at the hour chosen in pre_key_reminder_time_id. SetReminderService
 * computes the milliseconds until that hour and hands them, with an intent for this service, to
 * RService.ExecRService. When the service starts, a one-shot Timer waits 1 s and then starts a
 * worker thread. That thread posts the notification unless the reminder is OFF, registers the next
 * run and stops the service.
 */
package com.briledex.battery.deepsaver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.activity.SplashActivity;
import com.briledex.battery.deepsaver.utils.DocNotificationInfo;
import com.briledex.battery.deepsaver.utils.DocService;
import com.briledex.battery.deepsaver.utils.RNotification;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.briledex.battery.deepsaver.utils.RService;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ReminderService extends Service{

	private Service				m_csService				= null;				//自サービス
	private Timer 				m_csTimer 				= null;				//タイマー
	
	//バックグランドで、所定時刻に通知を表示します
	private Runnable task = new Runnable() {
		public void run() {
			
			//データ読込
			RPreferences csRPre = new RPreferences(m_csService.getApplicationContext(), "preBatteryDapan", Context.MODE_PRIVATE);
            // HOUR13 is the default when unset. OFF skips the notification, but the next run is
            // still registered below.
            int nID = csRPre.GetPreferencesInt("pre_key_reminder_time_id", DefBattery.Reminder.HOUR13.mnID);
            if(nID != DefBattery.Reminder.OFF.mnID){
                //以下、リマインド実行のコード
            	//リマインド作成
                DocNotificationInfo dDoc = new DocNotificationInfo();
                dDoc.mnIconResorceID = R.drawable.ic_launcher; 
                Intent csIntent = new Intent(getApplicationContext(), SplashActivity.class);
                csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dDoc.mstrTitle = "Optimize memory Now!";
                dDoc.mstrMessage = "Save your battery for the rest of the day!";
                dDoc.mcsIntent =csIntent; 
                
                //表示
                RNotification dNL = new RNotification();
                dNL.DispNotification(m_csService.getApplicationContext(), R.string.app_name, dDoc); 
            }
            
            //自分にコールし、再登録
            SetReminderService(m_csService);
            
            // Runs after SetReminderService, so the next start is registered before the service
            // stops itself.
            if(m_csService != null){
        		//自立解放
        		m_csService.stopSelf();
        	}
        }
	};
			
	public void onCreate(){
		super.onCreate();	
		m_csService = this;
	}
	
	@Override
    public IBinder onBind(Intent intent) {
		return null;
	}
	
	//過去更新サービス起動～次回起動時間セット～特定時間に起動させる
	public static void SetReminderService( Context csContext) {
		
		//登録
		DocService dGDocService = new DocService();
		
		dGDocService.mcsIntent			= new Intent(csContext.getApplicationContext(), ReminderService.class);
		dGDocService.mnExecTime			= GetServiceKidouTime( csContext );
		// The delay handed over is relative milliseconds from now, not an absolute time.
		new RService().ExecRService( csContext, dGDocService );
	}
	
	@Override
	public void onStart(Intent intent,int startid){
		//タイマーの登録-----------------------------
		final Timer csTimer = new Timer(false);
		m_csTimer = csTimer;
		// After 1000 ms the task runs on its own thread named disp_Service, not on the Timer
		// thread.
		m_csTimer.schedule(new TimerTask() {
			@Override 
            public void run() {
				Thread thr = new Thread(null, task,"disp_Service");
				thr.start();
				// Cancelling its own timer after the single run lets that timer thread end.
				csTimer.cancel();
			}
		}, 1000);
	}
	
	//リマインダの 起動時刻を求めます
	private static int GetServiceKidouTime(Context context){
		
		RPreferences	csRPre	= new RPreferences(context, "preBatteryDapan", Context.MODE_PRIVATE);
		
		int nID	= csRPre.GetPreferencesInt("pre_key_reminder_time_id", DefBattery.Reminder.HOUR13.mnID);
		Calendar	csCurCal		= Calendar.getInstance();
		
		Calendar csCal = Calendar.getInstance();

		csCurCal.setTimeInMillis(System.currentTimeMillis());
		csCal.setTimeInMillis(System.currentTimeMillis());	
		
		//次の開始時間を求めるにゃ
		
		//一個後～次の時刻が、今の時刻より小さければ 日にちをずらすにゃ
		if(csCal.get(Calendar.HOUR_OF_DAY) >= DefBattery.Reminder.getReminderItem(nID).mnTimeHour){
			csCal.add(Calendar.DAY_OF_MONTH, 1);
		}
		csCal.set(Calendar.HOUR_OF_DAY, DefBattery.Reminder.getReminderItem(nID).mnTimeHour);
		csCal.set(Calendar.MINUTE, 0);
		// Only hour and minute are reset, so the seconds and milliseconds of now carry over and
		// the result is whole minutes. At 14:20:05 with hour 13, the target is 13:00:05 the next
		// day, 81,600,000 ms. At 09:15:30 it is 13:00:30, 13,500,000 ms. At most one day, about
		// 86,400,000 ms, fits in an int.
		return (int)(csCal.getTimeInMillis() - csCurCal.getTimeInMillis()); 
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// The Timer is non-daemon, so it is cancelled here in case the service stops before the
		// task runs.
		if(m_csTimer != null){
			//後のタイマーの無効化
			m_csTimer.cancel();
		}
		if(m_csService != null){
    		//自立解放
			m_csService.stopSelf();
    	}
	}
}
