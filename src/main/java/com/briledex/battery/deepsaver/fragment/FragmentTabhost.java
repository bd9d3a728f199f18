/*
 * Builds a five-tab TabHost and starts, inside each tab's content container, the fragment that
 * belongs to that tab. CreateTabHost adds one tab per menu id from 0 to 4, using the id to pick
 * the tab tag, indicator image and container. When the tab changes, the listener turns the tag
 * back into mnMenuID and calls onTabChanged. That method reuses a fragment already registered
 * under the tag, or creates the matching one, and hands it to RFragmentManager.StartFragment. The
 * static helpers push setting screens into a tab's container by menu id, or pop the last one.
 * mnMenuID is the state shared between the listener and onTabChanged, so the listener must set it
 * before onTabChanged runs.
 */
package com.briledex.battery.deepsaver.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.utils.RBaseFragment;
import com.briledex.battery.deepsaver.utils.RFragmentControl;
import com.briledex.battery.deepsaver.utils.RFragmentManager;

public class FragmentTabhost extends RBaseFragment {
	
	public static final int REQUEST_CODE_CALL_LOG_CHOICE = 1;
	
	private static final String TAB_TAG_MENU1 = "tab_tag_menu1";
	private static final String TAB_TAG_MENU2 = "tab_tag_menu2";
	private static final String TAB_TAG_MENU3 = "tab_tag_menu3";
	private static final String TAB_TAG_MENU4 = "tab_tag_menu4";
	private static final String TAB_TAG_MENU5 = "tab_tag_menu5";

	private TabHost mTabHost = null;
	/**
	 * Seeded from the fragment arguments, then overwritten by the tab-change listener before
	 * onTabChanged reads it.
	 */
	private int mnMenuID = 0;

	/**
	 * コンストラクタ
	 */
	public static FragmentTabhost newInstance() {
		FragmentTabhost dFragment = new FragmentTabhost();
		return dFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		mSelfView = inflater.inflate(R.layout.fragment_tabhost, container, false);
		
		mnMenuID = getArguments().getInt("extra_string_menu_id", 0);
		
		mTabHost = (TabHost)mSelfView.findViewById(android.R.id.tabhost);
		// TabHost requires setup before addTab when it is found in an inflated layout instead of
		// hosted by a TabActivity.
		mTabHost.setup();
		LayoutInflater inflate = LayoutInflater.from(getActivity());		
		// The loop bound of 4 covers menu ids 0 to 4, the same range that each Get helper maps.
		for(int nIndex=0; nIndex<=4; nIndex++){
			CreateTabHost(nIndex, inflate, mTabHost);
		}

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {  
			public void onTabChanged(String strTag) {  
				mnMenuID = GetMenuIDFromTag(strTag);
				FragmentTabhost.this.onTabChanged(strTag);
			}
		});
		
		// The listener is registered first, so moving from tab 0, which the first addTab selects,
		// to tab 2 runs onTabChanged. The app therefore opens on the third tab,
		// FragmentSakusakuMain.
		mTabHost.setCurrentTab(2);

		return mSelfView;
	}
	
	/**
	 * Returns false only while the FragmentManager holds back-stack entries. With no entries, or
	 * with no FragmentManager, it returns true.
	 */
	public boolean IsAppEnd(){
		FragmentManager dFM = getFragmentManager();
		if (dFM != null){
			if (dFM.getBackStackEntryCount() > 0){
				return false;
			}else{
				return true;
			}
		}
		return true;
	}
	
	/**
	 * タブの切り替えの動作。アプリスタートもここ
	 * @param strTabTag	タブのTag
	 */
	public void onTabChanged(String strTabTag){
		FragmentManager dFragmentMamager = getFragmentManager();
		RFragmentControl dFragmentControl = null;
		// A fragment already registered under the tab tag is reused rather than replaced. The two
		// branches build the same control and differ only in where the fragment comes from.
		if (dFragmentMamager.findFragmentByTag(strTabTag) == null){
			//作成
			if (mnMenuID == 0){
				// Worked case: tag "tab_tag_menu4" gives mnMenuID 3, which starts
				// FragmentPowerSavingList in R.id.tab_menu_4 under tag "tab_tag_menu4".
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						FragmentBatteryInfo.newInstance(), 
						GetTabSetContentResorceID(0), 
						true, 
						0, 
						null, 
						GetTabTag(0));
			}else
			if (mnMenuID == 1){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						FragmentDeepSleep.newInstance(),
						GetTabSetContentResorceID(1), 
						true, 
						0, 
						null, 
						GetTabTag(1));
			}else
			if (mnMenuID == 2){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						FragmentSakusakuMain.newInstance(),
						GetTabSetContentResorceID(2), 
						true, 
						0, 
						null, 
						GetTabTag(2));
			}else
			if (mnMenuID == 3){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						FragmentPowerSavingList.newInstance(),
						GetTabSetContentResorceID(3), 
						true, 
						0, 
						null, 
						GetTabTag(3));
			}else
			if (mnMenuID == 4){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						FragmentAppManager.newInstance(),
						GetTabSetContentResorceID(4), 
						true, 
						0, 
						null, 
						GetTabTag(4));
			}
		}else{
			//すでにあるので再利用
			if (mnMenuID == 0){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						dFragmentMamager.findFragmentByTag(strTabTag),
						GetTabSetContentResorceID(0), 
						true, 
						0, 
						null, 
						GetTabTag(0));
			}else
			if (mnMenuID == 1){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						dFragmentMamager.findFragmentByTag(strTabTag),
						GetTabSetContentResorceID(1), 
						true, 
						0, 
						null, 
						GetTabTag(1));
			}else
			if (mnMenuID == 2){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						dFragmentMamager.findFragmentByTag(strTabTag),
						GetTabSetContentResorceID(2), 
						true, 
						0, 
						null, 
						GetTabTag(2));
			}else
			if (mnMenuID == 3){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						dFragmentMamager.findFragmentByTag(strTabTag),
						GetTabSetContentResorceID(3), 
						true, 
						0, 
						null, 
						GetTabTag(3));
			}else
			if (mnMenuID == 4){
				dFragmentControl = new RFragmentControl(
						mcsFragmentActivity, 
						dFragmentMamager.findFragmentByTag(strTabTag),
						GetTabSetContentResorceID(4), 
						true, 
						0, 
						null, 
						GetTabTag(4));
			}
		}
		
		// A menu id outside 0 to 4 leaves the control null, so nothing is started.
		if (dFragmentControl != null)
			RFragmentManager.StartFragment(dFragmentControl);
	}
	
	public static void DispCallChoiceFragment(FragmentActivity csActivity, int nMenuID){
	}
	
	public static void DispSettingFragment(FragmentActivity csActivity, int nMenuID){
		Bundle csBundle = new Bundle();
		
		// Shows FragmentAlarmInfo in the container of the tab given by nMenuID, under tag
		// "tag_alarm_info". It passes false, 1 and an empty Bundle where the tab roots pass true,
		// 0 and null.
		RFragmentControl dControl = new RFragmentControl(
				csActivity, 
				FragmentAlarmInfo.newInstance(), 
				GetTabSetContentResorceID(nMenuID), 
				false, 
				1, 
				csBundle,
				"tag_alarm_info");
		RFragmentManager.StartFragment(dControl);
	}

	public static void DispSettingDeepSleepFragment(FragmentActivity csActivity, int nMenuID){
		Bundle csBundle = new Bundle();
		
		// Opens FragmentSettingDeepSleep the same way, under tag "tag_setting_deep_sleep". That
		// screen's back button returns through PopFragment below.
		RFragmentControl dControl = new RFragmentControl(
				csActivity, 
				FragmentSettingDeepSleep.newInstance(), 
				GetTabSetContentResorceID(nMenuID), 
				false, 
				1, 
				csBundle,
				"tag_setting_deep_sleep");
		RFragmentManager.StartFragment(dControl);
	}
	
	/**
	 * 一つ前のFragmentに戻す
	 */
	public static void PopFragment(FragmentActivity csActivity){
		RFragmentManager.PopFragment(csActivity);
	}

	/**
	 * TabHostに表示するViewを作成
	 * @param nTabMenuID MenuID
	 * @param inflate LayoutInflater.from(getActivity())
	 * @param csTabHost TabHost
	 */
	private void CreateTabHost(int nTabMenuID, LayoutInflater inflate, TabHost csTabHost){
		// The indicator view is inflated without a parent, and TabHost attaches it when the tab is
		// added.
		View vtabItem = inflate.inflate(R.layout.view_tab_host_item, null);
		((ImageView)vtabItem.findViewById(R.id.ivTabItemImage)).setImageResource(
				GetTabItemImageResorceID(nTabMenuID));
		TabHost.TabSpec csSpec = csTabHost.newTabSpec(GetTabTag(nTabMenuID));
		csSpec.setIndicator(vtabItem);
		// The tab's content is the container view with this id, which is also where onTabChanged
		// places the tab's fragment.
		csSpec.setContent(GetTabSetContentResorceID(nTabMenuID));
		csTabHost.addTab(csSpec);
	}

	/**
	 * MenuIDからFragmentTabHost(layout xml)のContentのIDを取得
	 * @param nTabMenuID MenuID
	 */
	private static int GetTabSetContentResorceID(int nTabMenuID){
		int nRID = 0;
		// Ids outside 0 to 4 match no case, and 0 is returned.
		switch(nTabMenuID){
		case 0:
			nRID = R.id.tab_menu_1;
			break;
		case 1:
			nRID = R.id.tab_menu_2;
			break;
		case 2:
			nRID = R.id.tab_menu_3;
			break;
		case 3:
			nRID = R.id.tab_menu_4;
			break;
		case 4:
			nRID = R.id.tab_menu_5;
			break;
		}

		return nRID;
	}
	
	/**
	 * MenuIDから(定数)TagIDを取得
	 * @param nTabMenuID MenuID
	 */
	private static String GetTabTag(int nTabMenuID){
		String strTag = "";
		// An unknown id leaves the initial value, which no tab created here uses as its tag.
		switch(nTabMenuID){
		case 0:
			strTag = TAB_TAG_MENU1;
			break;
		case 1:
			strTag = TAB_TAG_MENU2;
			break;
		case 2:
			strTag = TAB_TAG_MENU3;
			break;
		case 3:
			strTag = TAB_TAG_MENU4;
			break;
		case 4:
			strTag = TAB_TAG_MENU5;
			break;
		}
		
		return strTag;
	}
	
	/**
	 * MenuIDからメニューの画像(selecter)を取得
	 * @param nTabMenuID MemuID
	 */
	private static int GetTabItemImageResorceID(int nTabMenuID){
		int nRID = 0;
		switch(nTabMenuID){
		case 0:
			nRID = R.drawable.selecter_menu_1;
			break;
		case 1:
			nRID = R.drawable.selecter_menu_2;
			break;
		case 2:
			nRID = R.drawable.selecter_menu_3;
			break;
		case 3:
			nRID = R.drawable.selecter_menu_4;
			break;
		case 4:
			nRID = R.drawable.selecter_menu_5;
			break;
		}
		
		return nRID;
	}
	
	/**
	 * (定数)TagからMenuIDを返す
	 */
	private static int GetMenuIDFromTag(String strTag){
		int nMenuID = 0;
		// The inverse of GetTabTag. An unrecognised tag falls back to 0, the first tab.
		if (strTag.equals(TAB_TAG_MENU1)){
			nMenuID = 0;
		}else
		if (strTag.equals(TAB_TAG_MENU2)){
			nMenuID = 1;
		}else
		if (strTag.equals(TAB_TAG_MENU3)){
			nMenuID = 2;
		}else
		if (strTag.equals(TAB_TAG_MENU4)){
			nMenuID = 3;
		}else
		if (strTag.equals(TAB_TAG_MENU5)){
			nMenuID = 4;
		}
		
		return nMenuID;
	}

}
