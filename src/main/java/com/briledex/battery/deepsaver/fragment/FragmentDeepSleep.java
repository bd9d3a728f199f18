/*
 * Shows a deep-sleep screen that estimates the remaining battery time and lets the user pick mode
 * 1, 2 or 3, or none (0). onCreateView reads the saved mode and the battery level from the
 * application object, computes mnMinituTime once and wires the four image buttons to onClick. It
 * then draws the saved mode through SetDeepSleepMode. Each mode button calls SetDeepSleepMode in
 * toggle form, which swaps the images, shows half the estimate times the mode number, saves the
 * mode and asks the widget to refresh. The first time the view is created, it also opens the help
 * screen.
 */
package com.briledex.battery.deepsaver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.database.TBatteryInfo;
import com.briledex.battery.deepsaver.innerLib.BatteryApplication;
import com.briledex.battery.deepsaver.innerLib.RIntentManager;
import com.briledex.battery.deepsaver.utils.RBaseFragment;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.briledex.battery.deepsaver.widget.BatteryInfoWidget;

/**
 * ディープスリープ
 * 
 */
public class FragmentDeepSleep extends RBaseFragment implements View.OnClickListener {
	/**
	 * Set in onCreate and read in onCreateView for the current battery level and scale, so
	 * onCreate must run before the view is built.
	 */
	private BatteryApplication mcsApp = null;
    	
	/** Preference */
	private RPreferences mcsRPre = null;
	/**
	 * Mode now on screen, 0 to 3; SetDeepSleepMode keeps it in step with the saved preference.
	 */
	private int mnMode = 0;
	/**
	 * Estimated minutes left, computed once per view creation and reused by every later mode
	 * switch without being recomputed.
	 */
	private int mnMinituTime = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcsApp = (BatteryApplication)(mcsActivity.getApplication());
 	}
	
	public static FragmentDeepSleep newInstance() {
    	FragmentDeepSleep fragment = new FragmentDeepSleep();
    	return fragment;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSelfView = inflater.inflate(R.layout.fragment_deep_sleep, container, false);
        
	    // 設定読み込み
        mcsRPre = new RPreferences(mcsActivity, "preBatteryDapan", Context.MODE_PRIVATE);
        mnMode = mcsRPre.GetPreferencesInt("pre_key_deepsleep_mode", 0);
        
        // 残り時間計算
	    int nCapacity = DefBattery.GetBaseBattery();
	    // Ratio of the base capacity to the GetProcessMah value for the sleep-screen id; float
	    // division, so it yields no exception.
	    float fWh = (float)nCapacity / (float)(DefBattery.GetProcessMah(TBatteryInfo.BATTERY_INFO_ID_SLEEP_GAMEN));
	    // Scales by the charge fraction, for example level 50 of scale 100 halves fWh.
	    float fTime = fWh * ((float)(mcsApp.mdBattery.nLevel) / (float)(mcsApp.mdBattery.nScale));
	    // Turns fractional hours into whole minutes: fTime 2.5 gives 2*60 + (int)(60*0.5) = 150.
	    // The cast binds before the multiply, so only the whole hours are multiplied.
	    mnMinituTime = (int)fTime*60 + (int)(60.0f*(fTime-(int)fTime));		// 実残量時間を計算
	    
        // イベントセット
        ImageView iv = null;
        // All four buttons share this fragment as listener; onClick tells them apart by view id.
        iv = (ImageView)mSelfView.findViewById(R.id.ivSetting);
        iv.setOnClickListener(this);
        iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepWeekOnOff);
        iv.setOnClickListener(this);
        iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepStrongOnOff);
        iv.setOnClickListener(this);
        iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepGodOnOff);
        iv.setOnClickListener(this);
 
        
        // ディープスリープ画面の設定
        SetDeepSleepMode(mnMode, true);
        
        // 初回起動チェック
        if(!mcsRPre.GetPreferencesBoolean("pre_key_deep_sleep_syokai_kidou_flag", false)){	//初起動？ 
        	// The flag is saved before the help screen is launched, so help opens only once for
        	// this preference store.
        	mcsRPre.SetPreferencesBoolean("pre_key_deep_sleep_syokai_kidou_flag", true);
			RIntentManager.ExecIntentDeepSleepHelp(getActivity());
		}

 		return mSelfView;
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * ディープスリープのモード設定
	 * @param bTyanto true:指定のみ false:切り替え
	 */
	private void SetDeepSleepMode(int nMode, boolean bTyanto) {
        // With bTyanto false, tapping the button of the mode already saved turns deep sleep off
        // (0); with true, as in onCreateView, the given mode is drawn as is.
        if(bTyanto == false && nMode == mcsRPre.GetPreferencesInt("pre_key_deepsleep_mode", 0)) nMode = 0;		//前と同じ内容なら、0にする

		int nScale = 1;
		
        // A value outside 0 to 3 matches no case, so mnMode and the images stay as they were and
        // nScale stays 1.
        switch(nMode) {
        case 0:	//	ディープスリープなし
        	mnMode = 0;
        	((TextView)(mSelfView.findViewById(R.id.ivDSCloud))).setBackgroundResource(R.drawable.sleepmode_mode_01);
        	((ImageView)(mSelfView.findViewById(R.id.ivDSDroid))).setImageResource(R.drawable.sleepmode_pic_01);

        	ImageView iv = null;
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepWeekOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepStrongOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepGodOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);

        	// A zero multiplier makes the shown time 0, which lands in the minutes-only format
        	// below.
        	nScale = 0;
            break;
        case 1:	//	ウィークディープスリープめーど
        	mnMode = 1;
        	((TextView)(mSelfView.findViewById(R.id.ivDSCloud))).setBackgroundResource(R.drawable.sleepmode_mode_02);
        	((ImageView)(mSelfView.findViewById(R.id.ivDSDroid))).setImageResource(R.drawable.sleepmode_pic_02);

        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepWeekOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_on);
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepStrongOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepGodOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);

        	nScale = 1;
        	break;
        case 2:	//	ストロングディープスリープめーど
        	mnMode = 2;
        	((TextView)(mSelfView.findViewById(R.id.ivDSCloud))).setBackgroundResource(R.drawable.sleepmode_mode_03);
        	((ImageView)(mSelfView.findViewById(R.id.ivDSDroid))).setImageResource(R.drawable.sleepmode_pic_03);

        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepWeekOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepStrongOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_on);
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepGodOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);

        	nScale = 2;
        	break;
        case 3:	//	ゴッドディープスリープめーど
        	mnMode = 3;
        	((TextView)(mSelfView.findViewById(R.id.ivDSCloud))).setBackgroundResource(R.drawable.sleepmode_mode_04);
        	((ImageView)(mSelfView.findViewById(R.id.ivDSDroid))).setImageResource(R.drawable.sleepmode_pic_04);

        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepWeekOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepStrongOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_off);
        	iv = (ImageView)mSelfView.findViewById(R.id.ivDeepSleepGodOnOff);
        	iv.setImageResource(R.drawable.selector_btn_deepsleep_on);

        	nScale = 3;
        	break;
        }
        
        // Integer division truncates before the multiply: 151 minutes gives 75, and mode 2 then
        // gives 150, not 151.
        int NokoriTime = mnMinituTime / 2;
        NokoriTime = NokoriTime * nScale; 	//	残量時間の1/2にモードの倍数を掛ける
        
        // 数字表示
        if(NokoriTime < 60) {
			((TextView)mSelfView.findViewById(R.id.tvTime)).setText(String.format(getString(R.string.text_deep_sleep_nokori_minitu),NokoriTime));
        }
        else if(NokoriTime % 60 == 0) {   
    		((TextView)mSelfView.findViewById(R.id.tvTime)).setText(String.format(getString(R.string.text_deep_sleep_nokori_time), NokoriTime/60));
        }
        else {
    		((TextView)mSelfView.findViewById(R.id.tvTime)).setText(String.format(getString(R.string.text_deep_sleep_nokori_time_minitu), NokoriTime/60, NokoriTime%60));
        }
	    
		// ウィジット更新
		mcsRPre.SetPreferencesInt("pre_key_deepsleep_mode", mnMode);
		// Runs after the mode is saved, so the stored value matches the screen; the next toggle
		// check in this method compares against it.
		BatteryInfoWidget.UpdateWidget(getActivity().getApplicationContext(), 0);
	}

	/**
     * ビュータップ
     * @param v タップしたビュー
     */
    @Override
    public void onClick(View v) {
		// Mode buttons pass false so that a second tap on the active mode switches it off.
		switch(v.getId()) {
		case R.id.ivSetting:
			// 設定画面へ
			FragmentTabhost.DispSettingDeepSleepFragment(mcsFragmentActivity, 1);
			break;
		case R.id.ivDeepSleepWeekOnOff:
			SetDeepSleepMode(1,false);
			break;
		case R.id.ivDeepSleepStrongOnOff:
			SetDeepSleepMode(2,false);
			break;
		case R.id.ivDeepSleepGodOnOff:
			SetDeepSleepMode(3,false);
			break;
		}
    }
   
}
