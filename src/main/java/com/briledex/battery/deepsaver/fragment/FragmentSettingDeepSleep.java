/*
 * Shows a deep-sleep settings screen whose on/off switch and three interval buttons mirror two
 * values kept in the "preBatteryDapan" preferences file. onCreateView inflates the layout, opens
 * the preferences, wires every button to onClick and paints the images from the stored values.
 * Each click writes a value and then calls SetSettingDeepSleepStream or SetSettingDeepSleepNet, so
 * the images always follow the stored state. The two image refreshers and onClick all read
 * mcsRPre, so they only work once onCreateView has run.
 */
package com.briledex.battery.deepsaver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.innerLib.BatteryApplication;
import com.briledex.battery.deepsaver.innerLib.RIntentManager;
import com.briledex.battery.deepsaver.utils.RBaseFragment;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.mopub.mobileads.MoPubView;

public class FragmentSettingDeepSleep extends RBaseFragment implements View.OnClickListener {
	
	private BatteryApplication mcsApp = null;
	/**
	 * Created in onCreateView rather than in onCreate, so it is null until the view exists.
	 */
	private RPreferences mcsRPre = null;
	
	private MoPubView mAdView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mcsApp = (BatteryApplication)mcsActivity.getApplication();
	}

	/**
	 * コンストラクタ
	 */
	public static FragmentSettingDeepSleep newInstance() {
		FragmentSettingDeepSleep dFragment = new FragmentSettingDeepSleep();
		return dFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		mSelfView = inflater.inflate(R.layout.fragment_setting_deep_sleep, container, false);
		
		// The file name must match wherever else these two keys are read, or the settings written
		// here are not seen there.
		mcsRPre = new RPreferences(mcsActivity, "preBatteryDapan", Context.MODE_PRIVATE);
		
		((ImageView)mSelfView.findViewById(R.id.ivDSSetting)).setOnClickListener(this);
		((ImageView)mSelfView.findViewById(R.id.ivTutorial)).setOnClickListener(this);
		((ImageView)mSelfView.findViewById(R.id.iv60s)).setOnClickListener(this);
		((ImageView)mSelfView.findViewById(R.id.iv3m)).setOnClickListener(this);
		((ImageView)mSelfView.findViewById(R.id.iv5m)).setOnClickListener(this);
		((ImageView)mSelfView.findViewById(R.id.ivSetting)).setOnClickListener(this);
		((ImageView)mSelfView.findViewById(R.id.ivBack)).setOnClickListener(this);
		
		// Paints both groups of images from the stored values before the user can click anything.
		SetSettingDeepSleepStream();
		SetSettingDeepSleepNet();
		
		//広告処理
		Handler handler = new Handler();
		// The ad view has auto-refresh turned off, so it loads one ad per view creation.
		mAdView = (MoPubView) mSelfView.findViewById(R.id.adview);
		mAdView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
		mAdView.setAutorefreshEnabled(false);
		// Posting defers loadAd to a later pass of the current thread's message loop, after
		// onCreateView has returned the view.
		handler.post( new Runnable() {
			public void run() {
				mAdView.loadAd();
			}
		});
		
		//ここまで

		return mSelfView;
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	/**
	 * ディープスリープ設定　OK、NGの設定処理
	 */
	private void SetSettingDeepSleepStream(){
		// When the key has never been written, the default false makes the switch show as off.
		boolean bStream = mcsRPre.GetPreferencesBoolean("pre_key_setting_ds_stream", false);
		
		if (bStream){
			((ImageView)mSelfView.findViewById(R.id.ivDSSetting)).setImageResource(R.drawable.selector_btn_on);
		}else{
			((ImageView)mSelfView.findViewById(R.id.ivDSSetting)).setImageResource(R.drawable.selector_btn_off);
		}
	}
	
	/**
	 * ディープスリープ設定　通信間隔の処理
	 */
	private void SetSettingDeepSleepNet(){
		// The stored value picks the highlighted button: 0 is 60s, 1 is 3m and 2 is 5m, and 1 is
		// also the default when the key is absent. Any other value matches no case and leaves all
		// three images as they were.
		int nSetting = mcsRPre.GetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", 1);
		switch(nSetting){
		case 0:
			((ImageView)mSelfView.findViewById(R.id.iv60s)).setImageResource(R.drawable.selector_btn_60s_on);
			((ImageView)mSelfView.findViewById(R.id.iv3m)).setImageResource(R.drawable.selector_btn_3m_off);
			((ImageView)mSelfView.findViewById(R.id.iv5m)).setImageResource(R.drawable.selector_btn_5m_off);
			break;
		case 1:
			((ImageView)mSelfView.findViewById(R.id.iv60s)).setImageResource(R.drawable.selector_btn_60s_off);
			((ImageView)mSelfView.findViewById(R.id.iv3m)).setImageResource(R.drawable.selector_btn_3m_on);
			((ImageView)mSelfView.findViewById(R.id.iv5m)).setImageResource(R.drawable.selector_btn_5m_off);
			break;
		case 2:
			((ImageView)mSelfView.findViewById(R.id.iv60s)).setImageResource(R.drawable.selector_btn_60s_off);
			((ImageView)mSelfView.findViewById(R.id.iv3m)).setImageResource(R.drawable.selector_btn_3m_off);
			((ImageView)mSelfView.findViewById(R.id.iv5m)).setImageResource(R.drawable.selector_btn_5m_on);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Every branch that writes a preference refreshes the images that depend on it right
		// after, so the screen never shows a stale state.
		switch(view.getId()){
		//設定を初期値に戻す
		case R.id.ivSetting:
			// The reset writes the same values that the readers use as defaults, so after a reset
			// the screen looks as it does before anything was saved.
			mcsRPre.SetPreferencesBoolean("pre_key_setting_ds_stream", false);
			
			mcsRPre.SetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", 1);
			
			SetSettingDeepSleepStream();
			SetSettingDeepSleepNet();
			
			break;
		case R.id.ivDSSetting:
			// Reads the current value and stores its opposite: true becomes false and false
			// becomes true.
			boolean bStream = mcsRPre.GetPreferencesBoolean("pre_key_setting_ds_stream", false);
			if (bStream){
				//true→false
				mcsRPre.SetPreferencesBoolean("pre_key_setting_ds_stream", false);				
			}else{
				//false→true
				mcsRPre.SetPreferencesBoolean("pre_key_setting_ds_stream", true);				
			}
			SetSettingDeepSleepStream();
			break;
		case R.id.iv60s:
			mcsRPre.SetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", 0);
			SetSettingDeepSleepNet();
			break;
		case R.id.iv3m:
			mcsRPre.SetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", 1);
			SetSettingDeepSleepNet();
			break;
		case R.id.iv5m:
			mcsRPre.SetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", 2);
			SetSettingDeepSleepNet();
			break;
		//チュートリアルの処理
		case R.id.ivTutorial:
			RIntentManager.ExecIntentDeepSleepHelp(mcsActivity);
			break;
		case R.id.ivBack:
			// Leaves this screen through the shared back-stack helper instead of finishing the
			// activity.
			FragmentTabhost.PopFragment(mcsFragmentActivity);
			break;
		}
	}
}
