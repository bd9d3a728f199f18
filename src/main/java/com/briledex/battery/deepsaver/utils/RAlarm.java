package com.briledex.battery.deepsaver.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * アラーム（通知音とバイブレーション）制御クラス
 *
 */
public class RAlarm {	
	private Vibrator m_csVib = null;
	private Context m_csContext = null;
	/**
	 * The pattern is in milliseconds: 1 s off, then 2 s on, repeated three times. Repeat index 0
	 * in vibrate() loops it until cancel().
	 */
	private long[] aryVibPattern = { 1000, 2000, 1000, 2000, 1000, 2000 };
	private MediaPlayer m_mpSound = null;
	private Timer m_csTimer = null;
	
	/**
	 * コンストラクタ
	 */
	public RAlarm(Context csContext) {
		m_csContext = csContext;
	}
	
	/**
	 * アラームスタート処理
	 * @param mpSound		： 鳴動音MediaPlayer
	 * @param bSound		： サウンド鳴動フラグ
	 * @param bVib			： バイブ鳴動フラグ（True：パターンを繰り返し鳴動、False：鳴動しない）
	 * @param nRepeateFlag	： サウンド繰り返し鳴動フラグ（True：繰り返す、False：一回のみ）
	 * @return
	 */
	public synchronized int CallAlarm(MediaPlayer mpSound, boolean bSound, boolean bVib, boolean nRepeateFlag) {
		int nRt = 0;
		// Any running alarm is stopped first so that its player, vibration, timer and locks are
		// released before new ones are taken.
		if (m_mpSound != null || m_csVib != null || m_csTimer != null) {
			StopAlarm();
		}
		
		m_mpSound = mpSound;
		
		// The wake lock and key guard taken here are released again only in StopAlarm.
		RDeviceManager.WakeUpCpuWakeLock(m_csContext);
		RDeviceManager.DisableKeyGuard(m_csContext);
		
		// サウンド鳴動許可
		if (bSound && (m_mpSound != null)) {
			m_mpSound.setLooping(nRepeateFlag);
			m_mpSound.start();			
		}
		
		// バイブ鳴動許可
		if (bVib) {
			m_csVib = (Vibrator)m_csContext.getSystemService(Context.VIBRATOR_SERVICE);
			if (m_csVib != null ){
				m_csVib.vibrate(aryVibPattern, 0);
			}
		}
		
		// タイマ設定（300秒後に自動停止）
		final Timer csTimer = new Timer(false);
		m_csTimer = csTimer;
		m_csTimer.schedule(new TimerTask() {
								public void run() {
									// Only the alarm that started this timer is stopped, not a newer one. StopAlarm
									// cancels this timer; a timer that is no longer current was cancelled already.
									synchronized (RAlarm.this) {
										if (m_csTimer == csTimer) {
											StopAlarm();
										}
									}
								}
							 }, TimeUnit.SECONDS.toMillis(300L));

		return nRt;
	}
	
	/**
	 * アラームリリース処理
	 * 
	 * @return
	 */
	public synchronized int StopAlarm() { 
		int nRt = 0;
		// アラームタイマリリース
		if (m_csTimer != null) {
			m_csTimer.cancel();	
			m_csTimer = null;
		}
		
		// サウンド鳴動停止
		if (m_mpSound != null) {
			// The MediaPlayer passed to CallAlarm is released here, so callers must not reuse it
			// after the alarm stops.
			m_mpSound.stop();
			m_mpSound.release();
			m_mpSound = null; 
		}
		
		// バイブ停止
		if(m_csVib != null) {
			m_csVib.cancel();
			m_csVib = null;
		}
		ReleaseCpuLock();
		RDeviceManager.ReEnableKeyGuard(m_csContext);
	
		return nRt;
	}
	
	/**
	 * WAKELOCK開放
	 */
	private void ReleaseCpuLock() {
		RDeviceManager.ReleaseCpuLock();
	}
}
