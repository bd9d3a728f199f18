/*
 * Runs as a sticky background service that routes power, battery, screen, configuration, Wi-Fi,
 * Bluetooth and location-provider broadcasts to one receiver, and refreshes the battery widget
 * when the auto-rotate setting or the sync settings change. It also drives a deep-sleep cycle.
 * RegisterDeepSleepMode and RestartDeepSleepMode switch Wi-Fi and mobile data off and set an alarm
 * that broadcasts the release action. ReleaseDeepSleepMode restores the saved network states and
 * sets an alarm that broadcasts the restart action. The static mcsService, assigned in onCreate,
 * is the context these methods use, so none of them work before the service is created. Optionally
 * a foreground notification shows the battery percentage with a matching icon and message.
 */
package com.briledex.battery.deepsaver.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncStatusObserver;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.activity.SplashActivity;
import com.briledex.battery.deepsaver.innerLib.DeviceSetting;
import com.briledex.battery.deepsaver.receiver.BatteryReceiver;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.briledex.battery.deepsaver.widget.BatteryInfoWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implements SyncStatusObserver so the instance itself can be passed to
 * ContentResolver.addStatusChangeListener in onStartCommand.
 */
public class BatteryService extends Service implements SyncStatusObserver{
	
	//電池サービス用のアクション
	public static final String BATTERY_SERVICE_ACTION_RELEASE 			= "battery.service.action.release";
	/**
	 * Both actions are broadcast by the alarms set in SetReleaseDeepSleepMode and
	 * SetReStartDeepSleepMode, and both are in the filter that onStartCommand registers for
	 * mrBatteryReceiver.
	 */
	public static final String BATTERY_SERVICE_ACTION_RESTART 			= "battery.service.action.restart";
	
	/**
	 * Holds the running instance once onCreate has run and is null before that, so
	 * getBatteryService can return null.
	 */
	private static BatteryService mcsService 							= null;
	
	/**
	 * Backed by the preference file preBatteryDapan, which ReminderService also reads.
	 */
	private RPreferences		mcsRPre 								= null;			//データの保存、読込
	
	private BatteryReceiver		mrBatteryReceiver 						= BatteryReceiver.getInstanse();
	
	/**
	 * These two hold the radio states snapshotted in RegisterDeepSleepMode, and
	 * NetworkSettingChange(false) writes them back; until a snapshot is taken both are false.
	 */
	private boolean				mbPreWifiNetwork 						= false;		//wifiの接続状態を保持するよう
	private boolean				mbPreMobileNetwork 						= false;		//モバイルネットの接続状態を保持するよう
	
	/**
	 * Only half of the enable test: isDeepSleep also needs a nonzero pre_key_deepsleep_mode.
	 */
	private boolean				mbDeepSleep 							= false;		//ディープのチェックを管理するよう
	
	/**
	 * Time in ms of the last UnRegisterDeepSleepMode call; 0 means it has not run, which lets the
	 * first RegisterDeepSleepMode take a snapshot.
	 */
	private long				mlPreUnregTime 							= 0;
	
	///========自動回転管理==========
	private SettingsContentObserver	mcsObserver									= null;
	/**
	 * Token from addStatusChangeListener. It is null until registration and is reset after
	 * removal, so onDestroy removes the listener at most once.
	 */
	private Object 					handleObject								= null;
	/**
	 * Last sampled total of received bytes. The -1 start means the first comparison measures from
	 * -1, so 10000 bytes gives a difference of 10001.
	 */
	private long					mlPreTotalRx								= -1;
	
	public static BatteryService getBatteryService(){
		return mcsService;
	}
	
	///=================自動回転を管理する==========================
	//回転管理リスナー
	public class SettingsContentObserver extends ContentObserver {
		/**
		 * onStartCommand passes a null handler, so onChange is delivered on a binder thread rather
		 * than the main thread.
		 */
		public SettingsContentObserver(Handler handler) {
			super(handler);
		}
		
		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}
		
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Any change under the watched rotation setting refreshes the widget through the
			// static service reference.
			BatteryInfoWidget.UpdateWidget(mcsService, 0);
		}
	}
	
	//自動回転リスナーの登録
	public void registerContentObserver(Context csContext) {
		// notifyForDescendants is true, so changes under this URI also notify. mcsObserver must
		// already exist; onStartCommand creates it before calling this.
		csContext.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, mcsObserver);
	}

	//自動回転リスナー解除
	public void unregisterContentObserver(Context csContext) {
		csContext.getContentResolver().unregisterContentObserver(mcsObserver);
	}

	//ディープスリープ有効チェック
	public boolean isDeepSleep(){
		boolean bSleep = false;
		// Both conditions must hold: the in-memory flag from setDeepSleep and a nonzero mode
		// preference. The scheduling and network-switching methods below test this first.
		if(mbDeepSleep && mcsRPre.GetPreferencesInt("pre_key_deepsleep_mode", 0) != 0){
			bSleep = true;
		}
		return bSleep;
	}
	
	public void setDeepSleep(boolean bSleep){
		mbDeepSleep = bSleep;
	}
	
	//サービスの開始用
	public static void StartBatteryService(Context csContext) {
		// Explicit intent; while the service runs, a repeated call just delivers another
		// onStartCommand to the same instance.
		Intent intent = new Intent(csContext, BatteryService.class);
		csContext.startService(intent);
	}

	//サービス生成時に呼び出し
	public void onCreate() {
		super.onCreate();
		//サービスに対する参照を設定
		mcsService = this;
		// Uses mcsService as the context, so the assignment just above must come first.
		mcsRPre = new RPreferences(mcsService, "preBatteryDapan", Context.MODE_PRIVATE);
	}

	//サービス開始時に実行するイベント
	public int onStartCommand(Intent intent, int flags, int startId) {
				
		// Written on every start, including the repeated ones that return early below.
		mcsRPre.SetPreferencesBoolean("pre_key_chage_first_secive_flag",true);
		// The receiver, the observer and the sync listener are registered on the first start only;
		// a later start would add second copies that onDestroy never removes.
		if(mcsObserver != null){
			return START_STICKY;
		}
		///========自動回転画面処理のセット==========
		mcsObserver = new SettingsContentObserver(null);
		
		// mcsObserver, created just above, also serves as the first-start marker checked above.
		IntentFilter csFilter = new IntentFilter();
		//----電池状態-------------------
		csFilter.addAction(BATTERY_SERVICE_ACTION_RELEASE);
		csFilter.addAction(BATTERY_SERVICE_ACTION_RESTART);
		csFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		csFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		
		// Battery-changed is a sticky broadcast, so the receiver also gets the last battery state
		// as soon as it is registered.
		csFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		
		//---ロック、ロック解除を感知-----
		csFilter.addAction(Intent.ACTION_USER_PRESENT);
		csFilter.addAction(Intent.ACTION_SCREEN_ON);			//パワー「on」
		csFilter.addAction(Intent.ACTION_SCREEN_OFF);			//パワー「off」
		
		//画面回転を確認する。
		csFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		
		//----------------------------------------
		csFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		csFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		
		//GPS off 対応
		csFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
		
		// A single receiver instance handles every action in the filter; onDestroy unregisters it.
		registerReceiver(mrBatteryReceiver, csFilter);
		
		registerContentObserver(this);
		//同期対応 Synchronize対応
		handleObject = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS,this);
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed. The new
		// instance starts with a null mcsObserver, so it registers everything again.
		return START_STICKY;
	}
	
	//サービスが終了する際に呼び出し
	public void onDestroy() {
		// Removes the foreground notification before the listeners are torn down.
		StopForegroundBattery();
		//同期対応 synchronize対応
		if(handleObject != null){
			ContentResolver.removeStatusChangeListener(handleObject);
			// Cleared so that a second onDestroy skips the removal.
			handleObject = null;
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example when onStartCommand never ran. Both catch blocks discard the
		// error.
		try{
			unregisterReceiver(mrBatteryReceiver);
			unregisterContentObserver(this);
			
		}catch(IllegalArgumentException e){
			
		}catch(Exception e){
		}
		super.onDestroy();
	}

	/**
	 * Returning null means clients can only start this service, not bind to it.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Starts deep sleep. With pre_key_setting_ds_stream on and received traffic still growing, it
	 * defers itself in 5 s steps on new threads. Otherwise it sets the release alarm and switches
	 * Wi-Fi and mobile data off.
	 */
	public void RegisterDeepSleepMode(){
		//有効チェック
		if(isDeepSleep()){
			//1. 送受信中でないチェック
			//2. wifi, pakatto 状態の保持
			if(mlPreUnregTime == 0 || System.currentTimeMillis() > mlPreUnregTime + 20 * 1000){
				// Takes a fresh snapshot only if UnRegisterDeepSleepMode never ran or ran more
				// than 20 s ago. If unregister ran at t and this runs at t+10 s, the states saved
				// earlier are kept.
				mbPreWifiNetwork = DeviceSetting.getWifiEnabled(mcsService);
				mbPreMobileNetwork = DeviceSetting.getMobileDataEnabledMethod(mcsService);
			}

				//パケットの送受信
				if(mcsRPre.GetPreferencesBoolean("pre_key_setting_ds_stream", false) == true && TrafficStats.getTotalRxBytes() - mlPreTotalRx > 5000 && TrafficStats.getTotalRxBytes() > 0){
						
					// Reached only when more than 5000 bytes arrived since the last sample. A
					// getTotalRxBytes result of -1 on devices without support fails the > 0 test.
					// Example: with the sample at -1 and 10000 bytes total, 10001 > 5000, so the
					// sample becomes 10000 and the check repeats in 5 s; if only 2000 more bytes
					// arrive by then, the else branch runs.
					mlPreTotalRx = TrafficStats.getTotalRxBytes();
						
					//次ループ待ち 5 秒経ったら発動します
					new Thread(
						new Runnable(){
							public void run(){
								try {
									// Each wait runs on a fresh thread, so the retry and its
									// network switching run off the original caller's thread. An
									// interrupt ends the chain without switching the networks off.
									Thread.sleep(5 * 1000);
									RegisterDeepSleepMode();
		       						
		       					} catch (InterruptedException e) {
		       						e.printStackTrace();
		       					}
							}
						}
					).start();
						
				}else{
					//送受信中でないので、次の送受信設定
					SetReleaseDeepSleepMode();
					//wifi, pakatto 状態のOFF
					NetworkSettingChange(true);
				}
				
		}
	}
	
	public void UnRegisterDeepSleepMode(){
		// Records the time that RegisterDeepSleepMode's 20 s snapshot window is measured from,
		// then writes the saved states back.
		mlPreUnregTime = System.currentTimeMillis();
		//wifi, pakatto 状態の変更 を行う
		NetworkSettingChange(false);
	}
	
	//ディープスリープモード解除
	public void ReleaseDeepSleepMode(){
		//次の受信モード待ちへ入る
		SetReStartDeepSleepMode();
		//wifi, pakatto 状態の変更 即時
		NetworkSettingChange(false);
	}
	
	//ディープスリープモードリスタート
	public void RestartDeepSleepMode(){
		//== 1.有効チェック
		if(isDeepSleep()){
			//== 2.次の受信待ち登録を行う
			SetReleaseDeepSleepMode();
			//wifi, pakatto 状態の変更 を行う
			NetworkSettingChange(true);
		}
	}

	//ディープスリープモード停止
	public void CancelDeepSleepMode(){
		// Rebuilds intents that match those in SetReleaseDeepSleepMode and
		// SetReStartDeepSleepMode: the same actions and request codes 3000 and 3001.
		// AlarmManager.cancel only removes alarms whose PendingIntent matches. No isDeepSleep
		// check is made here, and the network states are not touched.
		Intent intent = new Intent(BatteryService.BATTERY_SERVICE_ACTION_RELEASE);
		PendingIntent 	sender = PendingIntent.getBroadcast(mcsService, 3000, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		Intent intentS = new Intent(BatteryService.BATTERY_SERVICE_ACTION_RESTART);
		PendingIntent 	senderS = PendingIntent.getBroadcast(mcsService, 3001, intentS, PendingIntent.FLAG_CANCEL_CURRENT);
		
		AlarmManager am = (AlarmManager) mcsService.getSystemService(Context.ALARM_SERVICE);
		//サービスの Alarmのキャンセル
		am.cancel(sender);
		am.cancel(senderS);
	}

	/**
	 * Sets the release broadcast by pre_key_deepsleep_mode. Mode 1 adds 5 minutes, so a call at
	 * 10:00 fires at 10:05; mode 2 fires at 10:30; mode 3 sets nothing. Any other nonzero mode
	 * sets the alarm at the current time. Mode 0 never gets past isDeepSleep.
	 */
	public void SetReleaseDeepSleepMode(){
		if(isDeepSleep()){
			Intent	intent 	= new Intent(BatteryService.BATTERY_SERVICE_ACTION_RELEASE);
			// With the fixed request code and FLAG_CANCEL_CURRENT, each call cancels the previous
			// release PendingIntent, so only the latest schedule can fire.
			PendingIntent 	sender = PendingIntent.getBroadcast(mcsService, 3000, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			
			AlarmManager am = (AlarmManager) mcsService.getSystemService(Context.ALARM_SERVICE);
			
			Calendar			calNow		= Calendar.getInstance();

			calNow.setTimeInMillis(System.currentTimeMillis());
			
			int	nMode	= mcsRPre.GetPreferencesInt("pre_key_deepsleep_mode", 0);
			
			if(nMode == 1){
				calNow.add(Calendar.MINUTE,    5);
			}else if(nMode == 2){
				calNow.add(Calendar.MINUTE,   30);
			}
			
			//モード 3 はアラームを登録しない
			if(nMode != 3){
				// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
				am.set(AlarmManager.RTC_WAKEUP,   calNow.getTimeInMillis(), sender);
			}
		}
	}
	
	/**
	 * Sets the restart broadcast by pre_key_setting_ds_tuusin_kankaku: 0 gives 1 minute, 1 (also
	 * the value when unset) gives 3, 2 gives 5, and any other value gives the current time.
	 * Request code 3001 keeps it separate from the release alarm.
	 */
	public void SetReStartDeepSleepMode(){
		if(isDeepSleep()){
			Intent	intent 	= new Intent(BatteryService.BATTERY_SERVICE_ACTION_RESTART);
			PendingIntent 	sender = PendingIntent.getBroadcast(mcsService, 3001, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			
			AlarmManager am = (AlarmManager) mcsService.getSystemService(Context.ALARM_SERVICE);
			
			Calendar			calNow		= Calendar.getInstance();

			calNow.setTimeInMillis(System.currentTimeMillis());
			
			int	nSetting	= mcsRPre.GetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", 1);
			if(nSetting == 0){
				calNow.add(Calendar.MINUTE,    1);
			}else if(nSetting == 1){
				calNow.add(Calendar.MINUTE,    3);					//180 s be fixed.
			}else if(nSetting == 2){
				calNow.add(Calendar.MINUTE,    5);					//300 s be fixed.
			}
			
			// Unlike the release alarm, no setting skips scheduling here.
			am.set(AlarmManager.RTC_WAKEUP,   calNow.getTimeInMillis(), sender);
		}
	}

	//ディープスリープを設定時にWifi, Packetのな設定をOFFにしたり、ONにしたりします
	public void NetworkSettingChange(boolean bDSMode){
		//有効チェック
		if(isDeepSleep()){
			// true switches both radios off. false writes back the snapshot from
			// RegisterDeepSleepMode; if no snapshot was taken, both are set to false and so stay
			// off.
			if(bDSMode){
				//ディープスリープ時の動作
				DeviceSetting.setWifiEnabled(mcsService, false);
				DeviceSetting.setMobileDataEnabledMethod(mcsService, false);
			}else{
				//ディープスリープでない時の動作
				DeviceSetting.setWifiEnabled(mcsService, mbPreWifiNetwork);
				DeviceSetting.setMobileDataEnabledMethod(mcsService, mbPreMobileNetwork);
			}
		}
	}
	
	//========バッテリー残量表示===========
	//通知のセット
	public void StartForegroundBattery(int nPersent){
		// Defaults to true when unset. When it is false nothing is posted, and a notification that
		// is already showing is left as it is.
		if(mcsRPre.GetPreferencesBoolean("pre_key_setting_notification_foregraound", true)){
			//通知バーの作成
			Notification csNotification = new Notification();
			// getIconResorceID returns 0 for any percentage outside 0 to 100.
			csNotification.icon = getIconResorceID(nPersent);
			try{
				// The notification time comes from a fixed constant string rather than the current
				// time; the catch uses the current time only if parsing throws.
				csNotification.when = new SimpleDateFormat("yyyy/MM/dd").parse("2010/5/20").getTime();
	        }catch(Exception e){
	        	csNotification.when = System.currentTimeMillis();
	        }
			
			//Intentの用意
		    Intent csIntent = new Intent(getApplicationContext(), SplashActivity.class);
					   
		    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
		    // updates its extras.
		    PendingIntent pendIntent = PendingIntent.getActivity(mcsService, 0, csIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.view_notification_battery);
			
			// The text_notification_level string is a format that receives the percentage as its
			// only argument.
			contentView.setTextViewText(R.id.tvBattery, String.format(mcsService.getString(R.string.text_notification_level), nPersent));
			contentView.setTextViewText(R.id.tvSetumei, GetForegroundMsg(nPersent));
			
			//contentViewの設定
			csNotification.contentView		= contentView;
			csNotification.contentIntent	= pendIntent;
			
			// The same id on every call means a later call with a new percentage replaces the
			// shown notification instead of adding another.
			mcsService.startForeground(R.id.notification_id_battery, csNotification);
		}
	}
	//電池状態に応じた メッセージの表示
	private String GetForegroundMsg(int nPersent){
		String strMsg = "";
			 // Buckets of ten with the upper bound inclusive: 10 maps to msg_10, 11 to msg_20 and
			 // 45 to msg_50. Negative values and values above 100 return the empty string.
			 if(     0 <= nPersent && nPersent <= 10){strMsg = getString(R.string.text_foreground_msg_10);
		}else if(11 <= nPersent && nPersent <= 20){strMsg = getString(R.string.text_foreground_msg_20);
		}else if(21 <= nPersent && nPersent <= 30){strMsg = getString(R.string.text_foreground_msg_30);
		}else if(31 <= nPersent && nPersent <= 40){strMsg = getString(R.string.text_foreground_msg_40);
		}else if(41 <= nPersent && nPersent <= 50){strMsg = getString(R.string.text_foreground_msg_50);
		}else if(51 <= nPersent && nPersent <= 60){strMsg = getString(R.string.text_foreground_msg_60);
		}else if(61 <= nPersent && nPersent <= 70){strMsg = getString(R.string.text_foreground_msg_70);
		}else if(71 <= nPersent && nPersent <= 80){strMsg = getString(R.string.text_foreground_msg_80);
		}else if(81 <= nPersent && nPersent <= 90){strMsg = getString(R.string.text_foreground_msg_90);
		}else if(91 <= nPersent && nPersent <=100){strMsg = getString(R.string.text_foreground_msg_100);
		}
		return strMsg;
	}
	
	//通知の解除
	public void StopForegroundBattery(){
		// true also removes the notification; the service keeps running.
		mcsService.stopForeground(true);
	}
	
	//電池残量に対応するアイコンIDに変換
		public int getIconResorceID(int nPersent){
			// Cases 0 and 1 both use battery_notification_1, and cases 2 to 100 use the drawable
			// with the same number. Any other value falls to default and returns 0.
			int nResorceID = 0;
			switch(nPersent){
			case 0:
				nResorceID = R.drawable.battery_notification_1;
				break;
			case 1:
				nResorceID = R.drawable.battery_notification_1;
				break;
			case 2:
				nResorceID = R.drawable.battery_notification_2;
				break;
			case 3:
				nResorceID = R.drawable.battery_notification_3;
				break;
			case 4:
				nResorceID = R.drawable.battery_notification_4;
				break;
			case 5:
				nResorceID = R.drawable.battery_notification_5;
				break;
			case 6:
				nResorceID = R.drawable.battery_notification_6;
				break;
			case 7:
				nResorceID = R.drawable.battery_notification_7;
				break;
			case 8:
				nResorceID = R.drawable.battery_notification_8;
				break;
			case 9:
				nResorceID = R.drawable.battery_notification_9;
				break;
			case 10:
				nResorceID = R.drawable.battery_notification_10;
				break;
			case 11:
				nResorceID = R.drawable.battery_notification_11;
				break;
			case 12:
				nResorceID = R.drawable.battery_notification_12;
				break;
			case 13:
				nResorceID = R.drawable.battery_notification_13;
				break;
			case 14:
				nResorceID = R.drawable.battery_notification_14;
				break;
			case 15:
				nResorceID = R.drawable.battery_notification_15;
				break;
			case 16:
				nResorceID = R.drawable.battery_notification_16;
				break;
			case 17:
				nResorceID = R.drawable.battery_notification_17;
				break;
			case 18:
				nResorceID = R.drawable.battery_notification_18;
				break;
			case 19:
				nResorceID = R.drawable.battery_notification_19;
				break;
			case 20:
				nResorceID = R.drawable.battery_notification_20;
				break;
			case 21:
				nResorceID = R.drawable.battery_notification_21;
				break;
			case 22:
				nResorceID = R.drawable.battery_notification_22;
				break;
			case 23:
				nResorceID = R.drawable.battery_notification_23;
				break;
			case 24:
				nResorceID = R.drawable.battery_notification_24;
				break;
			case 25:
				nResorceID = R.drawable.battery_notification_25;
				break;
			case 26:
				nResorceID = R.drawable.battery_notification_26;
				break;
			case 27:
				nResorceID = R.drawable.battery_notification_27;
				break;
			case 28:
				nResorceID = R.drawable.battery_notification_28;
				break;
			case 29:
				nResorceID = R.drawable.battery_notification_29;
				break;
			case 30:
				nResorceID = R.drawable.battery_notification_30;
				break;
			case 31:
				nResorceID = R.drawable.battery_notification_31;
				break;
			case 32:
				nResorceID = R.drawable.battery_notification_32;
				break;
			case 33:
				nResorceID = R.drawable.battery_notification_33;
				break;
			case 34:
				nResorceID = R.drawable.battery_notification_34;
				break;
			case 35:
				nResorceID = R.drawable.battery_notification_35;
				break;
			case 36:
				nResorceID = R.drawable.battery_notification_36;
				break;
			case 37:
				nResorceID = R.drawable.battery_notification_37;
				break;
			case 38:
				nResorceID = R.drawable.battery_notification_38;
				break;
			case 39:
				nResorceID = R.drawable.battery_notification_39;
				break;
			case 40:
				nResorceID = R.drawable.battery_notification_40;
				break;
			case 41:
				nResorceID = R.drawable.battery_notification_41;
				break;
			case 42:
				nResorceID = R.drawable.battery_notification_42;
				break;
			case 43:
				nResorceID = R.drawable.battery_notification_43;
				break;
			case 44:
				nResorceID = R.drawable.battery_notification_44;
				break;
			case 45:
				nResorceID = R.drawable.battery_notification_45;
				break;
			case 46:
				nResorceID = R.drawable.battery_notification_46;
				break;
			case 47:
				nResorceID = R.drawable.battery_notification_47;
				break;
			case 48:
				nResorceID = R.drawable.battery_notification_48;
				break;
			case 49:
				nResorceID = R.drawable.battery_notification_49;
				break;
			case 50:
				nResorceID = R.drawable.battery_notification_50;
				break;
			case 51:
				nResorceID = R.drawable.battery_notification_51;
				break;
			case 52:
				nResorceID = R.drawable.battery_notification_52;
				break;
			case 53:
				nResorceID = R.drawable.battery_notification_53;
				break;
			case 54:
				nResorceID = R.drawable.battery_notification_54;
				break;
			case 55:
				nResorceID = R.drawable.battery_notification_55;
				break;
			case 56:
				nResorceID = R.drawable.battery_notification_56;
				break;
			case 57:
				nResorceID = R.drawable.battery_notification_57;
				break;
			case 58:
				nResorceID = R.drawable.battery_notification_58;
				break;
			case 59:
				nResorceID = R.drawable.battery_notification_59;
				break;
			case 60:
				nResorceID = R.drawable.battery_notification_60;
				break;
			case 61:
				nResorceID = R.drawable.battery_notification_61;
				break;
			case 62:
				nResorceID = R.drawable.battery_notification_62;
				break;
			case 63:
				nResorceID = R.drawable.battery_notification_63;
				break;
			case 64:
				nResorceID = R.drawable.battery_notification_64;
				break;
			case 65:
				nResorceID = R.drawable.battery_notification_65;
				break;
			case 66:
				nResorceID = R.drawable.battery_notification_66;
				break;
			case 67:
				nResorceID = R.drawable.battery_notification_67;
				break;
			case 68:
				nResorceID = R.drawable.battery_notification_68;
				break;
			case 69:
				nResorceID = R.drawable.battery_notification_69;
				break;
			case 70:
				nResorceID = R.drawable.battery_notification_70;
				break;
			case 71:
				nResorceID = R.drawable.battery_notification_71;
				break;
			case 72:
				nResorceID = R.drawable.battery_notification_72;
				break;
			case 73:
				nResorceID = R.drawable.battery_notification_73;
				break;
			case 74:
				nResorceID = R.drawable.battery_notification_74;
				break;
			case 75:
				nResorceID = R.drawable.battery_notification_75;
				break;
			case 76:
				nResorceID = R.drawable.battery_notification_76;
				break;
			case 77:
				nResorceID = R.drawable.battery_notification_77;
				break;
			case 78:
				nResorceID = R.drawable.battery_notification_78;
				break;
			case 79:
				nResorceID = R.drawable.battery_notification_79;
				break;
			case 80:
				nResorceID = R.drawable.battery_notification_80;
				break;
			case 81:
				nResorceID = R.drawable.battery_notification_81;
				break;
			case 82:
				nResorceID = R.drawable.battery_notification_82;
				break;
			case 83:
				nResorceID = R.drawable.battery_notification_83;
				break;
			case 84:
				nResorceID = R.drawable.battery_notification_84;
				break;
			case 85:
				nResorceID = R.drawable.battery_notification_85;
				break;
			case 86:
				nResorceID = R.drawable.battery_notification_86;
				break;
			case 87:
				nResorceID = R.drawable.battery_notification_87;
				break;
			case 88:
				nResorceID = R.drawable.battery_notification_88;
				break;
			case 89:
				nResorceID = R.drawable.battery_notification_89;
				break;
			case 90:
				nResorceID = R.drawable.battery_notification_90;
				break;
			case 91:
				nResorceID = R.drawable.battery_notification_91;
				break;
			case 92:
				nResorceID = R.drawable.battery_notification_92;
				break;
			case 93:
				nResorceID = R.drawable.battery_notification_93;
				break;
			case 94:
				nResorceID = R.drawable.battery_notification_94;
				break;
			case 95:
				nResorceID = R.drawable.battery_notification_95;
				break;
			case 96:
				nResorceID = R.drawable.battery_notification_96;
				break;
			case 97:
				nResorceID = R.drawable.battery_notification_97;
				break;
			case 98:
				nResorceID = R.drawable.battery_notification_98;
				break;
			case 99:
				nResorceID = R.drawable.battery_notification_99;
				break;
			case 100:
				nResorceID = R.drawable.battery_notification_100;
				break;
			default:
				break;
			}
			
			return nResorceID;
		}
		
		//synchronize対応
		@Override
		public void onStatusChanged(int which) {
			// Called through the listener registered in onStartCommand with
			// SYNC_OBSERVER_TYPE_SETTINGS, so a change to sync settings refreshes the widget.
			BatteryInfoWidget.UpdateWidget(mcsService, 0);	
		}
}
