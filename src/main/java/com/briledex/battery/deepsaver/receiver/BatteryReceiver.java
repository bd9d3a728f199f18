/*
 * Routes system and app broadcasts to the battery service, the home-screen widget or the charge
 * checks. Boot, or an update of this app's own package, starts the service, and radio, location or
 * configuration changes refresh the widget. Screen and user-present events turn deep sleep mode on
 * or off. Battery changes run BatteryChangeChecker, then push the percent to the foreground
 * notification and the widget. BatteryChangeChecker keeps its memory in the preBatteryDapan
 * preferences plus the per-instance bFullCharge flag.
 */
package com.briledex.battery.deepsaver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;

import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.activity.SplashActivity;
import com.briledex.battery.deepsaver.innerLib.RIntentManager;
import com.briledex.battery.deepsaver.service.BatteryService;
import com.briledex.battery.deepsaver.utils.DocNotificationInfo;
import com.briledex.battery.deepsaver.utils.RNotification;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.briledex.battery.deepsaver.widget.BatteryInfoWidget;

public class BatteryReceiver extends BroadcastReceiver {

    /**
     * bFullCharge lives on each instance, so full-charge state carries across calls only on the
     * same object. It is cleared when the battery discharges.
     */
    static final BatteryReceiver csBattery = new BatteryReceiver();
    private boolean bFullCharge = false;

    /**
     * Returns the shared instance created at class load, so every caller that uses it sees the
     * same bFullCharge.
     */
    public static BatteryReceiver getInstanse() {
        return csBattery;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the first matching action branch runs, and any other action is ignored. The
        // package-replaced check compares the data string against "package:" plus this app's
        // package name, so updates of other apps do nothing.
        if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) ||
                (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) &&
                        (("package:" + context.getPackageName()).equals(intent.getDataString())) //自分のパッケージのみ
                )){
            //自動起動
            BatteryService.StartBatteryService(context);
        }
        else if( intent.getAction().equals(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION) ||
                intent.getAction().equals(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED) ||
                intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION) ||
                intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)
                ){

            //GPS切り替えでバッテリー情報更新
            BatteryInfoWidget.UpdateWidget(context, 0);


        }
        else if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
            // The checker runs first, so its alerts and low-battery notice are issued before the
            // foreground notification and widget are refreshed with the same percent.
            BatteryChangeChecker(context, intent);

            //バッテリーINSTリスナー
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0);
            // Level is scaled to a whole percent and truncated: level 150 of scale 200 gives 75,
            // and 199 of 200 gives 99 rather than 100.
            int batteryPct = (int)((float)level / (float)scale * 100);

            BatteryService.getBatteryService().StartForegroundBattery(batteryPct);//バッテリー％通知更新

            // バッテリ残量ウィジット更新
            BatteryInfoWidget.UpdateWidget(context, batteryPct);

        }
        else if(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED) ||
                intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED))
        {
            //電源接続・切断では何もしない
        }
        else if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
            //ユーザーの利用再開を検出
            BatteryService.getBatteryService().setDeepSleep(false);

            //タイマーリセット
            BatteryService.getBatteryService().CancelDeepSleepMode();

        }
        else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
            //スリープモードキャンセル
            BatteryService.getBatteryService().UnRegisterDeepSleepMode();
        }
        else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
            //SCREEN OFFでディープスリープモードONに
            BatteryService.getBatteryService().setDeepSleep(true);

            //スリープモードに入る
            BatteryService.getBatteryService().RegisterDeepSleepMode();
        }
        else if(intent.getAction().equals(BatteryService.BATTERY_SERVICE_ACTION_RESTART)){
            //ディープスリープモード再開
            BatteryService.getBatteryService().RestartDeepSleepMode();
        }
        else if(intent.getAction().equals(BatteryService.BATTERY_SERVICE_ACTION_RELEASE)){
            //ディープスリープモード解除
            BatteryService.getBatteryService().ReleaseDeepSleepMode();

        }

    }

    public void BatteryChangeChecker(Context context , Intent intent){
        int status = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

        // Statuses other than charging, full or discharging, such as not charging or unknown, skip
        // every check here and leave the stored percent and the first-start flag unchanged.
        if (BatteryManager.BATTERY_STATUS_CHARGING == status || BatteryManager.BATTERY_STATUS_FULL == status ||
                BatteryManager.BATTERY_STATUS_DISCHARGING == status
                ){


            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0);
            int batteryPct = (int)((float)level / (float)scale * 100);


            final RPreferences csRPre = new RPreferences(context.getApplicationContext(), "preBatteryDapan", Context.MODE_PRIVATE);
            // The default of -1 means the first reading after the preference is empty counts as a
            // change, so it is stored and may trigger an alert.
            int preBatteryPct = csRPre.GetPreferencesInt("pre_key_chage_pre_persent", -1);//毎回毎回上書き
            // This is read before the flag is cleared at the end of the method, so a stored true
            // skips the threshold alerts for exactly one qualifying broadcast.
            final boolean bFirstStart =csRPre.GetPreferencesBoolean("pre_key_chage_first_secive_flag",false);

            if(batteryPct >20){
                //20%超では通知済みフラグをFALSEに設定
                csRPre.SetPreferencesBoolean("pre_key_disp_notification_sumi_flag", false);
            }
            else if(csRPre.GetPreferencesBoolean("pre_key_decline_chage_notification_flag", true) &&
                    !csRPre.GetPreferencesBoolean("pre_key_disp_notification_sumi_flag", false)){
                //20%以下の通知は、20%超に戻るまで一度だけ
                DocNotificationInfo dDoc = new DocNotificationInfo();
                // The notice needs the decline-notification setting, which is on by default. The
                // notified flag then blocks repeats: readings of 20, 19 and 18 give one notice,
                // and a rise to 21 re-arms it.
                dDoc.mnIconResorceID = R.drawable.ic_launcher;
                dDoc.mstrTitle = context.getString(R.string.app_name);
                // The current percent fills the format placeholder in the low-battery message
                // text.
                dDoc.mstrMessage = String.format(context.getString(R.string.text_low_battery_notice), batteryPct);
                dDoc.mcsIntent = new Intent(context.getApplicationContext(), SplashActivity.class);
                new RNotification().DispNotification(context.getApplicationContext(), R.string.text_charge_low_notification, dDoc);
                csRPre.SetPreferencesBoolean("pre_key_disp_notification_sumi_flag", true);
            }

            // Unplugging ends the full charge, so the alerts fire again until the next 100%.
            if(BatteryManager.BATTERY_STATUS_DISCHARGING == status){
                bFullCharge = false;
            }

            // Each change is saved before the alert checks, so an alert skipped by the first-start
            // flag or the full-charge lock is not retried at the same percent.
            if(preBatteryPct != batteryPct){
                csRPre.SetPreferencesInt("pre_key_chage_pre_persent", batteryPct);

                // Repeated equal readings are filtered out above. Once the 100% alert sets
                // bFullCharge, no alert fires from this instance until the battery discharges.
                if(!bFirstStart && !bFullCharge){
                    // Only exact percents match, and the chain picks at most one alert per change.
                    // The 100% alert is on unless disabled, and the others are off unless enabled.
                    // Discharging clears bFullCharge first, so an enabled 70% alert fires when
                    // draining down to 70, and also when charging up to 70 if no full charge has
                    // locked the instance.
                    if(batteryPct == 100 && csRPre.GetPreferencesBoolean("pre_key_alarm_full_chage",true)){
                        //100%アラート
                        RIntentManager.ExecIntentAlarmDialog(context.getApplicationContext(), batteryPct);
                        bFullCharge = true;
                    }
                    else if(batteryPct == 70 && csRPre.GetPreferencesBoolean("pre_key_alarm_70_chage",false)){
                        //70%アラート
                        RIntentManager.ExecIntentAlarmDialog(context.getApplicationContext(), batteryPct);
                    }
                    else if(batteryPct == 50 && csRPre.GetPreferencesBoolean("pre_key_alarm_50_chage",false)){
                        //50%アラート
                        RIntentManager.ExecIntentAlarmDialog(context.getApplicationContext(), batteryPct);
                    }
                    else if(batteryPct == 30 && csRPre.GetPreferencesBoolean("pre_key_alarm_30_chage",false)){
                        //30%アラート
                        RIntentManager.ExecIntentAlarmDialog(context.getApplicationContext(), batteryPct);
                    }
                }
            }

            // Cleared on every qualifying broadcast, whether or not the percent changed.
            csRPre.SetPreferencesBoolean("pre_key_chage_first_secive_flag", false);
        }
    }

}
