/*
 * Shows a fixed list of device-setting items, lets the user change each one, and picks an image by
 * how many items are in a saving state. onCreate fills the static maryPower entries with
 * availability, name, current setting and status text, and puts them in m_aryPowerInfo.
 * onCreateView builds one row per available item and tags each row with its entry. Every user
 * change updates the entry first, then applies it through DeviceSetting, Settings.System or the
 * window, and ends with ResetPowerListView. That method copies entry values back into every row
 * and recounts, so it needs the rows from onCreateView to exist.
 */
package com.briledex.battery.deepsaver.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.doc.DocPowerSavingInfo;
import com.briledex.battery.deepsaver.innerLib.DeviceSetting;
import com.briledex.battery.deepsaver.utils.RAlertDialogList;
import com.briledex.battery.deepsaver.utils.RBaseFragment;

import java.util.ArrayList;

/**
 * 機能：　節電項目リスト表示　Fragment
 */
public class FragmentPowerSavingList extends RBaseFragment
{
    public static FragmentPowerSavingList newInstance() {
        return new FragmentPowerSavingList();
    }

    // 節電項目の情報（表示順）
    public static DocPowerSavingInfo[] maryPower =
		{
    		new DocPowerSavingInfo(0, "", "", false),
    		new DocPowerSavingInfo(1, "", "", false),
    		new DocPowerSavingInfo(3, "", "", false),
    		new DocPowerSavingInfo(4, "", "", false),
    		new DocPowerSavingInfo(2, "", "", false),
    		new DocPowerSavingInfo(6, "", "", false),
    		new DocPowerSavingInfo(5, "", "", false),
		};

    // 画面表示処理
    private LinearLayout m_llSavingList = null;
    // 節電項目の情報リスト
    private ArrayList<DocPowerSavingInfo> m_aryPowerInfo = null;

    // LayoutInflater
    private LayoutInflater mcsinflater = null;
    // 輝度用シークバー
    private SeekBar msbLightSeekBar = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // 節電項目情報の初期化
        m_aryPowerInfo = new ArrayList<DocPowerSavingInfo>();

        // Kept in a field because the row builders inflate their layouts later, from onCreateView.
        mcsinflater = (LayoutInflater)mcsActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The array order is the display order (IDs 0, 1, 3, 4, 2, 6, 5). The entries are static,
        // so each onCreate overwrites the same objects, which every instance of this fragment
        // shares.
        for (int nIndex = 0; nIndex < maryPower.length; nIndex++)
        {
        	DocPowerSavingInfo dDoc = maryPower[nIndex];

        	// dDocの更新
        	switch (dDoc.mnID)
			{
			case 0:
				dDoc.mbExist = DeviceSetting.checkWifiExsit(getActivity().getApplicationContext());
				dDoc.mstrPowerName = (getString(R.string.text_power_saving_wifi_name));
				break;

			case 1:
				dDoc.mbExist = DeviceSetting.checkBluetoothExsit(getActivity().getApplicationContext());
				dDoc.mstrPowerName = (getString(R.string.text_power_saving_bluetooth_name));
				break;

			case 2:
				dDoc.mbExist = DeviceSetting.checkAsyncAutomaticallyExsit(getActivity().getApplicationContext());
				dDoc.mstrPowerName = (getString(R.string.text_power_saving_auto_sync_name));
				break;

			case 3:
				dDoc.mbExist = DeviceSetting.checkGpsExsit(getActivity().getApplicationContext());
				dDoc.mstrPowerName = (getString(R.string.text_power_saving_gps_name));
				break;

			case 4:
				dDoc.mbExist = DeviceSetting.checkOriantationExsit(getActivity().getApplicationContext());
				dDoc.mstrPowerName = (getString(R.string.text_power_saving_auto_oriantation_name));
				break;

			case 5:
				dDoc.mbExist = DeviceSetting.checkLightExsit(getActivity().getApplicationContext());
				dDoc.mstrPowerName = (getString(R.string.text_power_saving_light_name));
				break;

			case 6:
				dDoc.mbExist = DeviceSetting.getScreenTimeoutExsit(getActivity().getApplicationContext());
				dDoc.mstrPowerName = (getString(R.string.text_power_saving_screen_off));
				break;

			default:
				break;
			}

        	// 設定状態を変更
        	dDoc.mbSetting = GetSettingEnable(dDoc);

        	// 状態表示を変更
        	dDoc.mstrPowerStatus = GetStrPowerStatus(dDoc);

        	// Added even when mbExist is false. Only onCreateView filters on mbExist, so
        	// m_aryPowerInfo can hold entries that have no row.
        	m_aryPowerInfo.add(dDoc);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        mSelfView = inflater.inflate(R.layout.fragment_power_saving_list, container, false);

		// Inflate画面
		m_llSavingList = (LinearLayout)mSelfView.findViewById(R.id.llSavingList);


		{
			// Rows follow m_aryPowerInfo order. ID 5 gets the slider row, ID 6 the timeout row
			// with a settings button, and every other ID the toggle row.
			for (DocPowerSavingInfo dDoc : m_aryPowerInfo)
			{
				if (dDoc.mbExist)
				{
					// 明るさ
					if (dDoc.mnID == 5)
					{
						m_llSavingList.addView(GetLightItemView(dDoc));
					}

					// 画面
					else if (dDoc.mnID == 6)
					{
						m_llSavingList.addView(GetScreenOutItemView(dDoc));
					}

					else
					{
						m_llSavingList.addView(GetNomalItemView(dDoc));
					}
				}
			}
		}


        return mSelfView;
    }

    @Override
    public void onResume()
    {
    	// Redraws rows from the stored entries and recounts; device state is not re-read here.
    	super.onResume();

    	// 節電項目の表示
    	ResetPowerListView();
    }

    /**
     * 機能：　Itemが、ボタンの形を作成する
     * param dDoc　表示用OBJ
     *
     * IS:　正常
     */
    private View	GetNomalItemView(DocPowerSavingInfo dDoc)
    {
    	// Inflated without a parent; the caller adds it to m_llSavingList.
    	View vView = mcsinflater.inflate(R.layout.view_power_saving_item, null);
    	// タグの登録
    	vView.setTag(dDoc);

    	// ON/OFFボタン
    	final ToggleButton tbTgl =
        (ToggleButton)vView.findViewById(R.id.tbSetting);
    	// The button carries its entry, so the listener finds the entry from the clicked view
    	// instead of a captured variable.
    	tbTgl.setTag(dDoc);
    	tbTgl.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				// ON/OFFを変更使用
				DocPowerSavingInfo dDoc = (DocPowerSavingInfo)v.getTag();
	        	// Flips the stored flag rather than reading the button, so the entry drives the
	        	// display. ResetPowerListView then sets the button's checked state from it.
	        	dDoc.mbSetting = !dDoc.mbSetting;

	        	// 設定変更
	        	ChangeSetting(dDoc.mnID, dDoc.mbSetting);

	        	// 状態表示を変更
	        	dDoc.mstrPowerStatus = GetStrPowerStatus(dDoc);

	        	// Viewを更新
	        	ResetPowerListView();
			}
		});

        // 絵
        ImageView ivSaving  =
                (ImageView)vView.findViewById(R.id.ivSaving);
        // The icon is chosen by item ID through DefBattery, the same way for every row type.
        ivSaving.setImageResource(DefBattery.GetImageResorceID(dDoc.mnID));


        return vView;
    }

    /**
     * 機能：　画面時間を取得　＆設定するitem
     * param dDoc　表示用OBJ
     *
     * IS:　正常
     */
    private View	GetScreenOutItemView(DocPowerSavingInfo dDoc)
    {
    	View vView = mcsinflater.inflate(R.layout.view_power_saving_item_setting, null);
    	// タグの登録
    	vView.setTag(dDoc);

    	// 設定ボタン
    	ImageView ivStting =
        (ImageView)vView.findViewById(R.id.ivSetting);
    	ivStting.setTag(dDoc);
    	ivStting.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(final View v)
			{
				final DocPowerSavingInfo dDoc = (DocPowerSavingInfo)v.getTag();

				// The positions of these strings must match the index mapping in the OK branch
				// below.
				String[] strItems = getResources().getStringArray(R.array.screen_timeout_list);

				RAlertDialogList.DispListChoiceDialog(mcsActivity, strItems, mcsActivity.getString(R.string.text_select),
                        0, new DialogInterface.OnClickListener() {
                    // Kept per listener. It starts at the index shown checked, so OK without
                    // picking an item writes that choice (index 0, 15 seconds).
                    int mnSelected = 0;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button applies the choice. Any other which value, such as a
                        // tapped list index, is just stored in mnSelected.
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            int nMillTime = 0;

                            // とりうる値：15秒 / 30秒 / 1分 / 2分 / 10分 / 30分
                            if (mnSelected == 0) // 15秒
                            {
                                // Example: index 3 maps to 2 * 60 * 1000 = 120000 ms, which
                                // GetStrPowerStatus then shows as 2 minutes.
                                nMillTime = 15 * 1000;
                            } else if (mnSelected == 1) // 30秒
                            {
                                nMillTime = 30 * 1000;
                            } else if (mnSelected == 2) // 1分
                            {
                                nMillTime = 60 * 1000;
                            } else if (mnSelected == 3) // 2分
                            {
                                nMillTime = 2 * 60 * 1000;
                            } else if (mnSelected == 4) // 10分
                            {
                                nMillTime = 10 * 60 * 1000;
                            } else if (mnSelected == 5) // 30分
                            {
                                nMillTime = 30 * 60 * 1000;
                            }

                            // After writing, the status is rebuilt by reading the same setting
                            // back, so the row shows the stored value.
                            Settings.System.putInt(mcsActivity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, nMillTime);
                            // 状態表示を変更
                            dDoc.mstrPowerStatus = GetStrPowerStatus(dDoc);

                            // Viewを更新
                            ResetPowerListView();

                        } else {
                            mnSelected = which;
                        }
                    }
                });

			}
		});

        // 絵
        ImageView ivSaving  =
                (ImageView)vView.findViewById(R.id.ivSaving);
        ivSaving.setImageResource(DefBattery.GetImageResorceID(dDoc.mnID));


        return vView;
    }

    /**
     * 機能：　輝度用自動or手動を設定するitem
     * param dDoc　表示用OBJ
     *
     * IS:　正常
     */
    private View	GetLightItemView(DocPowerSavingInfo dDoc)
    {
    	View vView = mcsinflater.inflate(R.layout.view_power_saving_slider, null);
    	// タグの登録
    	vView.setTag(dDoc);



    	// 輝度を調整
    	if (dDoc.mbSetting)
    	{
    		msbLightSeekBar =
	                (SeekBar)vView.findViewById(R.id.seekBar1);
    		// 下げる
    		ImageView ivMinus = (ImageView)vView.findViewById(R.id.ivSliderMinus);
    		ivMinus.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					if (msbLightSeekBar != null)
					{
						// Uses 1 rather than 0 because onProgressChanged ignores 0, so the lowest
						// step is still applied.
						msbLightSeekBar.setProgress(1);
					}

				}
			});

    		// 上げる
    		ImageView ivPlus = (ImageView)vView.findViewById(R.id.ivSliderPlus);
    		ivPlus.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					if (msbLightSeekBar != null)
					{
						// 100 equals the max set below, so this is the top of the range.
						msbLightSeekBar.setProgress(100);
					}

				}
			});

    		// Max and starting value are set before the listener is attached, so loading the
    		// current brightness does not write it back.
    		msbLightSeekBar.setMax(100);
    		msbLightSeekBar.setProgress(DeviceSetting.getLightPersent(mcsActivity.getApplicationContext()));
    		// The seek bar carries its row, not the entry, so onProgressChanged can reach that
    		// row's tvStatus.
    		msbLightSeekBar.setTag(vView);
    		msbLightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					// 0以上のみ有効
					if (progress > 0)
					{
				    	// ID 5 is always in m_aryPowerInfo, because every maryPower entry is
				    	// added in onCreate, so this is never null.
				    	DocPowerSavingInfo dDoc = GetPowerListFromID(5);

			        	// 状態表示を変更
			        	dDoc.mstrPowerStatus = String.format(mcsActivity.getString(R.string.text_power_saving_status_persent), progress);


		        		// 文字を変更
		        		TextView tvStatus = (TextView)((View)seekBar.getTag()).findViewById(R.id.tvStatus);
		        		// Updates this row at once; the ResetPowerListView call below writes the
		        		// same text again from the entry.
		        		tvStatus.setText(dDoc.mstrPowerStatus);

		    			DeviceSetting.setLightEnabled(mcsActivity.getApplicationContext(), progress);

		    			// 計算
		    			int nBrightNess = (int) ((float)progress / (float)100 * 255.0f);
		    			// 設定用に変換
		    			float brf = (float)nBrightNess / 255.0f;
		    	        // Example: progress 50 gives 50 / 100 * 255 = 127.5, truncated to 127,
		    	        // then 127 / 255 ≈ 0.498. This changes only this activity's window, apart
		    	        // from the setLightEnabled call above.
		    	        WindowManager.LayoutParams lp = mcsActivity.getWindow().getAttributes();
		    	        lp.screenBrightness = brf;
		    	        mcsActivity.getWindow().setAttributes(lp);

				    	// Viewを更新
				    	ResetPowerListView();
					}
				}
			});

    	}
    	else
    	{
    		// 素材
    		LinearLayout llSeek = (LinearLayout)vView.findViewById(R.id.llSlider);
    		// Hides the slider and shows llAutoLight instead. The status text is hidden because
    		// GetStrPowerStatus returns an empty string in this case.
    		llSeek.setVisibility(View.GONE);

    		// 文字を変更
    		LinearLayout llAutoLight = (LinearLayout)vView.findViewById(R.id.llAutoLight);
    		llAutoLight.setVisibility(View.VISIBLE);

        	// 状態表示を変更
    		TextView tvStatus = (TextView)vView.findViewById(R.id.tvStatus);
    		tvStatus.setVisibility(View.GONE);
    	}

        return vView;
    }


    /**
     * 機能：　節電項目のリストの View制御
     *
     * IS:　正常
     */
    private void		ResetPowerListView()
    {
    	// View表示しながら、節電になっているものをカウントする
    	int nOffCount = 0;

    	// After the loop the count picks the image: 0–1 saving items give eco_go_txt_04, 2–3 give
    	// _03, 4–5 give _02, and 6 or more give _01.
    	for (int nIndex = 0; nIndex < m_llSavingList.getChildCount(); nIndex++)
    	{
    		View vView = m_llSavingList.getChildAt(nIndex);

    		// Each row builder tags its row with its entry, so this cast holds for every child.
    		DocPowerSavingInfo dDoc = (DocPowerSavingInfo)vView.getTag();

    		// 節電になっている項目をカウントする
    		if (dDoc.mnID != 5)
    		{
	    		// Items other than 5 count as saving when their setting is false. ID 6 is always
	    		// true from GetSettingEnable and has no toggle, so it never adds to the count.
	    		if (!dDoc.mbSetting)
	    		{
		    		nOffCount += 1;
	    		}
    		}
    		else
    		{
    			// Item 5 counts when its setting is false, or when it is true and brightness is at
    			// most 60 percent. For example, 60 counts and 61 does not.
    			if (!dDoc.mbSetting)
    			{
    	    		nOffCount += 1;
    			}
        		else if (DeviceSetting.getLightPersent(mcsActivity.getApplicationContext()) <= 60) // 60%以下なら節電とする
        		{
    	    		nOffCount += 1;
        		}
    		}

    		// 名前を変更
    		TextView tvPName = (TextView)vView.findViewById(R.id.tvProcessName);
    		tvPName.setText(dDoc.mstrPowerName);

    		// 文字を変更
    		TextView tvStatus = (TextView)vView.findViewById(R.id.tvStatus);
    		tvStatus.setText(dDoc.mstrPowerStatus);

    		// ON/OFFボタン
    		if ((dDoc.mnID != 5) && (dDoc.mnID != 6))
			{
	    		ToggleButton tbTgl =
	    		(ToggleButton)vView.findViewById(R.id.tbSetting);
	    		// Sets the checked state from the entry, so the button matches the flag that
	    		// ChangeSetting applied.
	    		tbTgl.setChecked(dDoc.mbSetting);
			}

    	}



		// 節電になっている項目の数によって、パンダの画像を変更
		if (0 <= nOffCount && nOffCount <= 1)
		{
            ((ImageView)mSelfView.findViewById(R.id.ivPandaImage)).setImageResource(R.drawable.eco_go_txt_04);
		}
        else if (2 <= nOffCount && nOffCount <= 3)
        {
            ((ImageView)mSelfView.findViewById(R.id.ivPandaImage)).setImageResource(R.drawable.eco_go_txt_03);
        }
        else if (4 <= nOffCount && nOffCount <= 5)
        {
            ((ImageView)mSelfView.findViewById(R.id.ivPandaImage)).setImageResource(R.drawable.eco_go_txt_02);
        }
        else if (6 <= nOffCount)
        {
            ((ImageView)mSelfView.findViewById(R.id.ivPandaImage)).setImageResource(R.drawable.eco_go_txt_01);
        }
    }

    /**
     * 機能：　リストの順番をもとに、OBJのIDを利用して正しい情報を取得する。
     * 指定のID情報がないときは、nullになる
     *
     *
     * param nID リストとして保有しているIDを利用して、正しい情報を取得する
     * @return 指定のID情報がないときは、null
     *
     * IS:　正常　異常：nullが返される
     */
    private DocPowerSavingInfo	GetPowerListFromID(int nID)
    {
    	// A linear scan that returns the first entry with a matching ID, or null. The IDs in
    	// maryPower are distinct, so the first match is the only one.
    	DocPowerSavingInfo dRT = null;

        for (int nIndex = 0; nIndex < m_aryPowerInfo.size(); nIndex++)
        {
        	if (m_aryPowerInfo.get(nIndex).mnID == nID)
        	{
        		dRT = m_aryPowerInfo.get(nIndex);
        		break;
        	}
        }

        return dRT;
    }

    /* アクティビティが終了したとき */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// GPS設定画面からの戻り
    	if (requestCode == 7) {
    		// Item 3 is in m_aryPowerInfo whether or not it has a row. Its state is read again
    		// from the device because ChangeSetting does not pass the requested flag for this
    		// item.
    		DocPowerSavingInfo dDoc = GetPowerListFromID(3);

    		// 設定状態を変更
    		dDoc.mbSetting = GetSettingEnable(dDoc);

    		// 状態表示を変更
    		dDoc.mstrPowerStatus = GetStrPowerStatus(dDoc);

    		ResetPowerListView();
    	}
    }

    /**
     * 機能：　各項目の設定状態を取得
     *
     *
     * param dDoc 対象のデータ
     * @return　設定状態　不明なIDはfalse
     *
     * IS:　正常
     */
    public boolean	GetSettingEnable(DocPowerSavingInfo dDoc)
    {
    	boolean bRt = false;

    	// 設定状態を変更
    	switch (dDoc.mnID)
        {
        	case 0:
        		bRt = DeviceSetting.getWifiEnabled(mcsActivity.getApplicationContext());
        		break;

        	case 1:
        		bRt = DeviceSetting.getBluetoothEnabled(mcsActivity.getApplicationContext());
        		break;

        	case 2:
        		bRt = DeviceSetting.getAsyncAutomaticallyEnabled(mcsActivity.getApplicationContext());
        		break;

        	case 3:
        		bRt = DeviceSetting.getGpsEnabled(mcsActivity.getApplicationContext());
        		break;

        	case 4:
        		bRt = DeviceSetting.getOriantationEnabled(mcsActivity.getApplicationContext());
        		break;

        	// 明るさ
        	case 5:
        		bRt = DeviceSetting.getLightEnabled(mcsActivity.getApplicationContext());
        		break;

        	case 6:
        		// ID 6 has no on/off state. True keeps its row out of the saving count.
        		bRt = true;
        		break;
        }

    	return bRt;
    }

    // 設定状態の表示を作成　XXになっている場合がおおいので、各自の処理で表示しています。
    private String GetStrPowerStatus(DocPowerSavingInfo dDoc)
    {
    	// Unknown IDs return this empty string.
    	String strStatus = "";

    	// 設定状態を変更
    	switch (dDoc.mnID)
        {
        	case 0:
        	case 1:
        	case 3:
        		// IDs 0, 1 and 3 use on/off wording; IDs 2 and 4 use enabled/disabled wording.
        		if (dDoc.mbSetting)
        		{
        			strStatus = getString(R.string.text_status_on);
        		}
        		else
        		{
        			strStatus = getString(R.string.text_status_off);
        		}
        		break;

        	case 2:
        	case 4:
        		if (dDoc.mbSetting)
        		{
        			strStatus = getString(R.string.text_status_enable);
        		}
        		else
        		{
        			strStatus = getString(R.string.text_status_desable);
        		}
        		break;

        	// 明るさ
        	case 5:
        		if (dDoc.mbSetting) // 自動は表示しない
        		{
	        		// The percentage comes from the device, not from the slider, so it matches
	        		// what ResetPowerListView later compares against 60.
	        		int nProgress = DeviceSetting.getLightPersent(mcsActivity.getApplicationContext());
	
	        		strStatus = String.format(mcsActivity.getString(R.string.text_power_saving_status_persent), nProgress);
        		}
        		else
        		{
        			strStatus = "";
        		}
        		break;

        	case 6:
        		int nTime = 0;
        		try {
					// If the setting is not found, nTime stays 0 and the row shows 0 seconds.
					nTime = Settings.System.getInt(mcsActivity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}

        		// Under one minute shows seconds; otherwise whole minutes by integer division. For
        		// example, 30000 shows 30 seconds and 90000 shows 1 minute.
        		if (nTime < 1000 * 60)
        		{
            		strStatus = String.format(mcsActivity.getString(R.string.text_screen_timeout_seconds), nTime/1000);
        		}
        		else
        		{
            		strStatus = String.format(mcsActivity.getString(R.string.text_screen_timeout_minitus), nTime/(1000 * 60));
        		}
        		break;

        }

    	return strStatus;
    }


    /**
     * 機能：　各項目の設定状態を　ON/OFF変更　明るさ・スリープ関係をのぞく
     *
     *
     * param PowerID 対象の項目ID
     * param bEnable 有効かか否か
     *
     * IS:　正常
     */
    private void ChangeSetting(int PowerID, boolean bEnable)
    {
    	// 設定状態を変更
    	switch (PowerID)
        {
        	// Only IDs 0 to 4 are handled. For 5, 6 or any other ID, nothing changes.
        	case 0:
        		DeviceSetting.setWifiEnabled(mcsActivity.getApplicationContext(), bEnable);
        		break;

        	case 1:
        		DeviceSetting.setBluetoothEnabled(mcsActivity.getApplicationContext(), bEnable);
        		break;

        	case 2:
        		DeviceSetting.setAsyncAutomaticallyEnabled(mcsActivity.getApplicationContext(), bEnable);
        		break;

        	case 3:
        		// GPS passes the activity and this fragment instead of bEnable. The resulting
        		// state is read back in onActivityResult when request code 7 returns.
        		DeviceSetting.setGpsEnabled(mcsFragmentActivity, this);
        		break;

        	case 4:
        		DeviceSetting.setOriantationEnabled(mcsActivity.getApplicationContext(), bEnable);
        		break;
        }

    }
}
