/*
 * Shows the battery screen: a battery picture animated by charge percentage, the percentage text,
 * and a list of activities with the time each could run, loaded from the TBatteryInfo content URI
 * through a CursorLoader. onCreate picks the URI and the preferences store, and in one case out of
 * five chooses the rare full-charge pictures. onCreateView binds views, starts the loader and
 * attaches an empty CursorAdapter that onLoadFinished fills. onResume builds five main-thread
 * handlers that pass a message around one of two rings, then ChangeDisBatteryInfo computes the
 * percentage and a Timer starts one ring after 800 ms; onStop clears the handlers. The two tab
 * buttons set mnTimeCountMode, which GetLaterTime reads as each row is bound.
 */
package com.briledex.battery.deepsaver.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.database.TBatteryInfo;
import com.briledex.battery.deepsaver.event.OnRedDotMarketplaceChangedEvent;
import com.briledex.battery.deepsaver.innerLib.BatteryApplication;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentBatteryInfo extends FragmentIgnisAppStore
	implements View.OnClickListener
	{
//////////////////////////////////////////////////////////////////////
//  定数定義
//////////////////////////////////////////////////////////////////////
  //// 時間カウントモード
  private static final int TIME_COUNT_MODE_HOUR = 0; // 時刻
  private static final int TIME_COUNT_MODE_TIME = 1; // 時間


//////////////////////////////////////////////////////////////////////
//  変数定義
//////////////////////////////////////////////////////////////////////
  private ListView                      mlvTimeCount                  = null;     /** ListView                    */
  private BatteryInfoAdapter              madapBatteryInfo           = null ;    /** BatteryInfoAdapter             */
  private Uri                                 mAdapterUri             = null ;    /** AdapterUri                      */
  /**
   * Selects what each row's time column shows: TIME_COUNT_MODE_TIME gives the remaining duration,
   * while TIME_COUNT_MODE_HOUR, the start value, gives the clock time the charge would run out;
   * only the tab buttons in onClick change it.
   */
  private int                                 mnTimeCountMode      = TIME_COUNT_MODE_HOUR;  /** 時間カウントモード */
  private BatteryApplication                       mcsApp                   = null;
  private RPreferences                        mcsRPre             = null;
  /**
   * Timer whose single task starts the picture animation; ChangeDisBatteryInfo replaces it on each
   * call, and onDestroy cancels it.
   */
  private Timer mcsAnimTimer = null;
  private ImageView					mivBattery		= null;
  /**
   * Charge as a whole percentage, set by ChangeDisBatteryInfo and read by the frame getters on the
   * main thread and by the timer task on the timer thread.
   */
  private int		mnPersent	= 0;
  /**
   * Animation handlers built in onResume and nulled in onStop: 1 and 2 alternate the first and
   * second frames every second, while 3, 4 and 5 cycle through the first, second and third frames.
   * Each one posts to the next only if that handler is not null, so nulling them ends the loop.
   */
  private Handler	mhandler1	= null;
  private Handler	mhandler2	= null;
  private Handler	mhandler3	= null;
  private Handler	mhandler4	= null;
  private Handler	mhandler5	= null;
  /**
   * Chosen once per onCreate; when true, charges of 90% and above animate with the rare pictures
   * instead of the full-battery ones.
   */
  private boolean mbRare = false;

  @Bind(R.id.ivIgnisAppStore) ImageView ivIgnisAppStore;


  //////////////////////////////////////////////////////////////////////
  //  メソッド
  //////////////////////////////////////////////////////////////////////
  /**
   * Fragmentオブジェクト生成
   *
   * @return       Fragmentオブジェクト
   */
  public static FragmentBatteryInfo newInstance()
    {
	  FragmentBatteryInfo fragment;
    fragment = new FragmentBatteryInfo();
    return fragment;
    }

  /**
   * 生成.
   */
  @Override
  public void onCreate( Bundle cBundle )
    {
    super.onCreate( cBundle );

    // オプションメニュー有効化
    setHasOptionsMenu(true);

    // mcsActivity comes from the superclass; the application object holds mdBattery, whose nLevel
    // and nScale feed the percentage and every remaining-time figure.
    mcsApp = (BatteryApplication)mcsActivity.getApplication();

    mcsRPre = new RPreferences(mcsActivity, "preBatteryDapan", Context.MODE_PRIVATE);

    // The loader queries this URI and onResume notifies it, so both stay tied to this one value.
    mAdapterUri = TBatteryInfo.GetUriWithEnable(true);

    // 0〜4の乱数が3ならレア画像を使う
    if( GetRandamInt(4,0) == 3 ){
    	// GetRandamInt(4,0) yields 0 to 4 with equal chance, so one draw in five reaches here,
    	// e.g. Math.random() 0.65 gives floor(3.25) = 3.
    	mbRare = true;
    }
    }

	/**
	 * Returns a uniform int from min to max inclusive as floor(random × (max − min + 1)) + min,
	 * e.g. max 4, min 0 and random 0.999 give floor(4.995) = 4.
	 */
	public static int GetRandamInt(int max,int min){
		int ret = (int)Math.floor(Math.random()*(max - min + 1)) + min;
		return ret;
	}

  @Override
  public View onCreateView( LayoutInflater cInflater, ViewGroup cContainer, Bundle cBundle )
    {
    // mSelfView is a superclass field; ChangeDisBatteryInfo and onClick look up child views
    // through it, so it must be set before onResume runs.
    mSelfView = cInflater.inflate(R.layout.fragment_battery_info, cContainer, false);
    // Fills ivIgnisAppStore through the generated ViewBinder; a layout without that id fails here.
    ButterKnife.bind(this, mSelfView);

    mlvTimeCount = (ListView)mSelfView.findViewById(R.id.lvTimeCount);

    mivBattery = (ImageView) mSelfView.findViewById(R.id.ivBattery);

    //// イベントリスナー設定
    mSelfView.findViewById(R.id.btnHour).setOnClickListener(this);
    mSelfView.findViewById(R.id.btnTime).setOnClickListener(this);
    mSelfView.findViewById(R.id.ivSetting).setOnClickListener(this);

    //// ローダ用コールバック設定
    mcsFragmentActivity.getSupportLoaderManager()
		           .initLoader(R.id.token_battery_info_query, null, new BatteryLoaderCallback( mcsActivity) );

    // リストビュー設定
    ResetListView();

    // By this point the loader is started and the adapter it fills is attached; onLoadFinished
    // skips any cursor that arrives while madapBatteryInfo is still null.
    return mSelfView;
    }


  @Override
  public void onResume(){
    super.onResume();

    // Handlers made here belong to the main thread's looper, so their handleMessage may change
    // mivBattery even though the timer task that posts to them runs on another thread.
    this.mhandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mivBattery.setImageResource(GetBatteryImage1());

			// Two-frame ring: frame 1 now, frame 2 one second later, then back to frame 1.
			if( mhandler2 != null ){
				mhandler2.sendMessageDelayed(new Message(), 1000L);
			}
		}
	};

	this.mhandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mivBattery.setImageResource(GetBatteryImage2());

			if( mhandler1 != null ){
				mhandler1.sendMessageDelayed(new Message(), 1000L);
			}
		}
	};
	// Second ring, used at 10–19%: frames 1, 2 and then the third picture, each handler passing
	// control on to the next.
	this.mhandler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mivBattery.setImageResource(GetBatteryImage1());

			if( mhandler4 != null ){
				mhandler4.sendMessageDelayed(new Message(), 1000L);
			}
		}
	};

	this.mhandler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mivBattery.setImageResource(GetBatteryImage2());

			if( mhandler5 != null ){
				mhandler5.sendMessageDelayed(new Message(), 1000L);
			}
		}
	};

	this.mhandler5 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mivBattery.setImageResource(GetBatteryImage3());

			if( mhandler3 != null ){
				// The third frame stays for 2.5 seconds before the ring returns to frame 1, so one
				// full pass takes 4.5 seconds.
				mhandler3.sendMessageDelayed(new Message(), 2500L);
			}
		}
	};

     // Sets the percentage and first frame, then schedules the animation start; it comes after the
     // handler setup because the timer task sends to mhandler1 or mhandler3.
     ChangeDisBatteryInfo();

    // Signals a change on the list URI, so a cursor watching it is re-queried and the rows rebind
    // with the current battery level.
    getActivity().getContentResolver().notifyChange(mAdapterUri, null);
  }

  @Override
  public void onStop(){
    super.onStop();

	// Each handler checks its successor for null before posting. The frames still queued are
	// dropped first, so none of them posts to the handlers that the next onResume makes.
	for( Handler csHandler : new Handler[]{ mhandler1, mhandler2, mhandler3, mhandler4, mhandler5 } ){
		if( csHandler != null ) csHandler.removeCallbacksAndMessages(null);
	}
	this.mhandler1 = null;
	this.mhandler2 = null;
	this.mhandler3 = null;
	this.mhandler4 = null;
	this.mhandler5 = null;
  }





  /**
   * 終了処理
   */
  @Override
  public void onDestroy()
    {
    // ローダ終了
    mcsFragmentActivity.getSupportLoaderManager().destroyLoader( R.id.token_battery_info_query );
    // Timer(false) runs a non-daemon thread, and cancel ends it here.
    if( mcsAnimTimer != null ) mcsAnimTimer.cancel();
    super.onDestroy();
    }

    /**
     * Supplies the ButterKnife-bound image to the superclass hook.
     */
    @Override
    protected ImageView getImageView() {
        return ivIgnisAppStore;
    }

    /**
     * Otto calls this for each posted OnRedDotMarketplaceChangedEvent while the fragment is
     * registered on the bus, and it refreshes the red dot.
     */
    @Subscribe
    public void OnRedDotMarketplaceChangedEvent(OnRedDotMarketplaceChangedEvent e){
        updateRedDotVisibility();
    }

  //////////////////////////////////////////////////////////////////////
  //  イベントリスナ
  //////////////////////////////////////////////////////////////////////
  @Override
  public void onClick(View cView)
    {
    int         nViewResourceID     = 0;

    nViewResourceID = cView.getId();

    switch( nViewResourceID )
      {
      case R.id.ivSetting:
    	  FragmentTabhost.DispSettingFragment(mcsFragmentActivity, 0);
      	break;

      case R.id.btnHour: // 時刻
    	  mnTimeCountMode = TIME_COUNT_MODE_HOUR;
      	((Button)mSelfView.findViewById(R.id.btnHour)).setBackgroundResource(R.drawable.battery_tab01_on);
      	((Button)mSelfView.findViewById(R.id.btnTime)).setBackgroundResource(R.drawable.battery_tab02_off);

      	// Rebinding every visible row makes GetLaterTime read the new mode; the cursor itself is
      	// not reloaded.
      	madapBatteryInfo.notifyDataSetChanged();
        break;

      case R.id.btnTime: // 時間
    	  mnTimeCountMode = TIME_COUNT_MODE_TIME;
      	((Button)mSelfView.findViewById(R.id.btnHour)).setBackgroundResource(R.drawable.battery_tab01_off);
      	((Button)mSelfView.findViewById(R.id.btnTime)).setBackgroundResource(R.drawable.battery_tab02_on);

      	madapBatteryInfo.notifyDataSetChanged();
        break;

      default:
        break;
      }
    }


	/**
	 * 残量に応じたバッテリー画像（アニメーション1コマ目）
	 */
	private int GetBatteryImage1(){
		// Maps the percentage in bands of ten to the first frame: 0–9 gives battery_10, up to
		// 80–89 giving battery_90, and 90 and above gives the rare or battery_100 picture; e.g. 57
		// falls in 50–59 and gives battery_60_01. A negative value keeps 0.
		int nResorceID	= 0;

		if( mnPersent >= 0 && mnPersent <= 9){
			nResorceID	= R.drawable.battery_10_01;
		}else if( 10 <= mnPersent && mnPersent <= 19){
			nResorceID	= R.drawable.battery_20_01;
		}else if( 20 <= mnPersent && mnPersent <= 29){
			nResorceID	= R.drawable.battery_30_01;
		}else if( 30 <= mnPersent && mnPersent <= 39){
			nResorceID	= R.drawable.battery_40_01;
		}else if( 40 <= mnPersent && mnPersent <= 49){
			nResorceID	= R.drawable.battery_50_01;
		}else if( 50 <= mnPersent && mnPersent <= 59){
			nResorceID	= R.drawable.battery_60_01;
		}else if( 60 <= mnPersent && mnPersent <= 69){
			nResorceID	= R.drawable.battery_70_01;
		}else if( 70 <= mnPersent && mnPersent <= 79){
			nResorceID	= R.drawable.battery_80_01;
		}else if( 80 <= mnPersent && mnPersent <= 89){
			nResorceID	= R.drawable.battery_90_01;
		}else if( 90 <= mnPersent){
			if( mbRare ){
				nResorceID	= R.drawable.battery_rare_01;
			}else{
				nResorceID	= R.drawable.battery_100_01;
			}
		}

		return nResorceID;
	}

	/**
	 * 残量に応じたバッテリー画像（アニメーション2コマ目）
	 */
	private int GetBatteryImage2(){
		// Uses the same bands as GetBatteryImage1 but picks the second frame.
		int nResorceID	= 0;

		if( mnPersent >= 0 && mnPersent <= 9){
			nResorceID	= R.drawable.battery_10_02;
		}else if( 10 <= mnPersent && mnPersent <= 19){
			nResorceID	= R.drawable.battery_20_02;
		}else if( 20 <= mnPersent && mnPersent <= 29){
			nResorceID	= R.drawable.battery_30_02;
		}else if( 30 <= mnPersent && mnPersent <= 39){
			nResorceID	= R.drawable.battery_40_02;
		}else if( 40 <= mnPersent && mnPersent <= 49){
			nResorceID	= R.drawable.battery_50_02;
		}else if( 50 <= mnPersent && mnPersent <= 59){
			nResorceID	= R.drawable.battery_60_02;
		}else if( 60 <= mnPersent && mnPersent <= 69){
			nResorceID	= R.drawable.battery_70_02;
		}else if( 70 <= mnPersent && mnPersent <= 79){
			nResorceID	= R.drawable.battery_80_02;
		}else if( 80 <= mnPersent && mnPersent <= 89){
			nResorceID	= R.drawable.battery_90_02;
		}else if( 90 <= mnPersent){
			if( mbRare ){
				nResorceID	= R.drawable.battery_rare_02;
			}else{
				nResorceID	= R.drawable.battery_100_02;
			}
		}

		return nResorceID;
	}

	private int GetBatteryImage3(){
		// The third frame is the same picture for every percentage; only mhandler5 shows it, in
		// the 10–19% ring.
		int nResorceID	= 0;

			nResorceID	= R.drawable.battery_20_03;

		return nResorceID;
	}

	public void ChangeDisBatteryInfo(){
		// Float division keeps the fraction before truncation: nLevel 1 and nScale 3 give 0.333… ×
		// 100, truncated to 33, where integer division would give 0.
		mnPersent =  (int)((float)mcsApp.mdBattery.nLevel / (float)mcsApp.mdBattery.nScale  *  100);

		if( mnPersent >= 0 && mnPersent <= 9){
		   	mivBattery.setImageResource(R.drawable.battery_10_01);
		}else if( 10 <= mnPersent && mnPersent <= 19){
		   	mivBattery.setImageResource(R.drawable.battery_20_01);
		}else if( 20 <= mnPersent && mnPersent <= 29){
		   	mivBattery.setImageResource(R.drawable.battery_30_01);
		}else if( 30 <= mnPersent && mnPersent <= 39){
		   	mivBattery.setImageResource(R.drawable.battery_40_01);
		}else if( 40 <= mnPersent && mnPersent <= 49){
		   	mivBattery.setImageResource(R.drawable.battery_50_01);
		}else if( 50 <= mnPersent && mnPersent <= 59){
		   	mivBattery.setImageResource(R.drawable.battery_60_01);
		}else if( 60 <= mnPersent && mnPersent <= 69){
		   	mivBattery.setImageResource(R.drawable.battery_70_01);
		}else if( 70 <= mnPersent && mnPersent <= 79){
		   	mivBattery.setImageResource(R.drawable.battery_80_01);
		}else if( 80 <= mnPersent && mnPersent <= 89){
		   	mivBattery.setImageResource(R.drawable.battery_90_01);
		}else if( 90 <= mnPersent && mnPersent <= 99){
		   	mivBattery.setImageResource(R.drawable.battery_100_01);
		}else{
		   	// Anything outside 0–99, including 100 and negative values, shows battery_100_01. This
		   	// first picture never uses the rare image; the rare frames appear once the animation
		   	// starts.
		   	mivBattery.setImageResource(R.drawable.battery_100_01);
		}
	   	((TextView) mSelfView.findViewById(R.id.tvBatteryLast)).setText(String.format("%d％", mnPersent));

	   	// 10〜19%は3コマ、それ以外は2コマのアニメーションを開始
	   	// The timer of an earlier resume is ended first, so its thread does not stay behind.
	   	if( mcsAnimTimer != null ) mcsAnimTimer.cancel();
	   	// Non-daemon timer thread that runs one task after 800 ms; the task only posts messages,
	   	// so all drawing stays on the main thread.
	   	mcsAnimTimer = new Timer( false );
	   	mcsAnimTimer.schedule( new TimerTask() {
			        @Override
			        public void run() {
						// The ring is chosen from the percentage at the time the task runs; a null
						// handler, as after onStop, means no animation starts.
						if( 10 <= mnPersent && mnPersent <= 19){
							if( mhandler3 != null ){
								mhandler3.sendEmptyMessage(0);
							}
						}else{
							if( mhandler1 != null ){
						        mhandler1.sendEmptyMessage(0);
							}
						}
			        }
			    }, 800L);
	}

  /**
   * Counts true flags under the keys panda_<level>_1 to panda_<level>_4 in the preBatteryDapan
   * preferences, with missing keys counting as false; e.g. nLevel 30 with panda_30_1 and
   * panda_30_3 set returns 2.
   */
  public int GetCompCount(int nLevel){
    int nCount = 0;

    //当レベルの合計数を算出する
    if(nLevel != -1){
      for(int nIndex = 1 ; nIndex <= 4 ; nIndex++){
        if(mcsRPre.GetPreferencesBoolean( String.format("panda_%d_%d", nLevel,nIndex), false)){
          nCount++;
        }
      }
    }
    //全レベルの合計数を算出する
    else{
      // For nLevel -1, sums the flags of levels 10, 30, 50 and 100, so the result ranges from 0 to
      // 16 here and from 0 to 4 for a single level.
      for(int nlevelCnt = 1 ; nlevelCnt <= 4 ; nlevelCnt++){
        int nTmpLevel = 0;
        switch (nlevelCnt) {
        case 1:
          nTmpLevel = 10;
          break;
        case 2:
          nTmpLevel = 30;
          break;
        case 3:
          nTmpLevel = 50;
          break;
        case 4:
          nTmpLevel = 100;
          break;
        default:
          break;
        }
        for(int nIndex = 1 ; nIndex <= 4 ; nIndex++){
          if(mcsRPre.GetPreferencesBoolean(String.format("panda_%d_%d", nTmpLevel,nIndex), false)){
            nCount++;
          }
        }
      }
    }
    return nCount;
  }

  /**
   * リストビュー設定
   */
  public void ResetListView() {
    // Adapterの生成
	madapBatteryInfo = new BatteryInfoAdapter(getActivity().getApplicationContext(), null, 2);
    // ListViewにAdapterを設定
    mlvTimeCount.setAdapter(madapBatteryInfo);
  }

  /**
   * 残り時間の表示文字列取得
   */
  private String GetLaterTime(int nInfoID) {
	  int		nBaseBattery;
	  float		fTime;
	  int		nHour;
	  int		nMinitu;
	  String	strTime;

	  // Estimated hours = base capacity ÷ the activity's GetProcessMah value × charge fraction;
	  // e.g. 2000 ÷ 800 × 0.5 = 1.25 gives nHour 1 and nMinitu 15, with minutes truncated.
	  nBaseBattery	= DefBattery.GetBaseBattery();
	  fTime			= (float)nBaseBattery / (float)DefBattery.GetProcessMah(nInfoID) * ((float)(mcsApp.mdBattery.nLevel) / (float)mcsApp.mdBattery.nScale);
	  nHour			= (int)fTime;
	  nMinitu		= (int)(60 * (fTime - (float)nHour));

	  // Clock-time mode uses the end time from DefBattery rather than fTime; cal holds the current
	  // time for the day comparison.
	  Calendar csCal = DefBattery.GetCalendarLaterTime(nInfoID, mcsApp.mdBattery.nLevel, mcsApp.mdBattery.nScale);
	  Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(System.currentTimeMillis());

	  if( mnTimeCountMode == TIME_COUNT_MODE_TIME ){
		  strTime	= String.format(mcsActivity.getString(R.string.text_battery_setting_time_format), nHour, nMinitu);
	  }else{
		  // Only the day of the month is compared: a matching day prints hour and minute, and any
		  // other day adds month and day, with MONTH raised by one because Calendar counts months
		  // from zero.
		  if( cal.get(Calendar.DATE) == csCal.get(Calendar.DATE) ){
			  strTime	= String.format(mcsActivity.getString(R.string.text_battery_setting_hour_format), csCal.get(Calendar.HOUR_OF_DAY), csCal.get(Calendar.MINUTE));
		  }else{
			  strTime	= String.format(mcsActivity.getString(R.string.text_battery_setting_hour_day_format), csCal.get(Calendar.MONTH) + 1, csCal.get(Calendar.DATE),csCal.get(Calendar.HOUR_OF_DAY), csCal.get(Calendar.MINUTE));
		  }
    }

	return strTime;
  }

  private String GetBatteryItemName(int nID){
	  // Unknown IDs yield an empty row label.
	  String str = "";

	  switch (nID) {
		case TBatteryInfo.BATTERY_INFO_ID_SLEEP_GAMEN:	// スリープ表示
			str = getString(R.string.text_battery_setting_sleep_display);
			break;

		case TBatteryInfo.BATTERY_INFO_ID_TELEPHONE_TIME:	// 通話時間
			str = getString(R.string.text_battery_setting_telphone_time);
			break;

		case TBatteryInfo.BATTERY_INFO_ID_INTERNET:			// インターネット
			str = getString(R.string.text_battery_setting_internet);
			break;

		case TBatteryInfo.BATTERY_INFO_ID_GAME:		// ゲームプレイ
			str = getString(R.string.text_battery_setting_game_play);
			break;

		case TBatteryInfo.BATTERY_INFO_ID_SOUND_PLAY:		// ミュージック再生
			str = getString(R.string.text_battery_setting_sound_play);
			break;

		case TBatteryInfo.BATTERY_INFO_ID_MOVIE_PLAY:		// ムービー再生
			str = getString(R.string.text_battery_setting_movie_play);
			break;

		case TBatteryInfo.BATTERY_INFO_ID_BOOK_READING:			// 読書
			str = getString(R.string.text_battery_setting_reading);
			break;

		default:
			break;
	  }

	  return str;
  }
  /**
   * BatteryInfoAdapterクラス
   */
  public class BatteryInfoAdapter
    extends CursorAdapter
    {

    ////
    //// メンバ変数定義
    ////
    private LayoutInflater  mInflater   = null;

    ////
    //// コンストラクタ1
    ////
    public BatteryInfoAdapter(Context context, Cursor c, int flags)
      {
      // 親クラスのコンストラクタを呼ぶ
      super(context, c, flags);

      // LayoutInflater取得
      mInflater = LayoutInflater.from(context);
      }

    /**
     * 表示情報の設定
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
      // ViewHolder取得
      ViewHolder  holder  = (ViewHolder)view.getTag();

      // 表示情報の設定
      holder.tvProcessName.setText(GetBatteryItemName(TBatteryInfo.GetInfoID(cursor)));
      // Both labels come from the row's info ID; the time text also depends on mnTimeCountMode and
      // the live battery values rather than on other cursor columns.
      holder.tvTimeCount.setText(GetLaterTime(TBatteryInfo.GetInfoID(cursor)));
    }

    /**
     * 表示項目の生成
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

      // Inflated without a parent, so the row root's own layout parameters are not applied; the
      // ViewHolder saves the two lookups that bindView would otherwise repeat for each row.
      View itemView = mInflater.inflate(R.layout.row_time_count, null);

      ViewHolder  holder              = new ViewHolder();

      // コントロール保存
      holder.tvProcessName           = (TextView)itemView.findViewById(R.id.tvProcessName);
      holder.tvTimeCount             = (TextView)itemView.findViewById(R.id.tvTimeCount);
      itemView.setTag(holder);

      return itemView;
    }

    /*
     *項目クリック設定
     */
    @Override
    public boolean isEnabled(int position) {
      // Every row is disabled, so rows do not respond to taps.
      return false;
    }

    ////
    //// ViewHolderクラス
    ////
    private class ViewHolder
    {
      TextView            tvProcessName = null;
      TextView            tvTimeCount                = null;
    };
  }

  /**
   * BatteryLoaderCallbackクラス
   */
  class BatteryLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor>
    {
    ////
    //// コンストラクタ
    ////
    public BatteryLoaderCallback(Context csContext)
      {
      }

    /**
     * LoadManager生成
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
      {
      // Queries every column of mAdapterUri with no selection or sort order, so the rows come in
      // whatever order the provider returns.
      return new CursorLoader(mcsActivity, mAdapterUri, null, null, null, null);
      }

    /**
     * LoadManager終了
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
      {
      if( madapBatteryInfo != null )
        {
        // swapCursor hands the new cursor to the adapter and returns the old one without closing
        // it; the loader owns and closes its cursors.
        madapBatteryInfo.swapCursor(data);
        }
      }

    /**
     * LoadManagerリセット
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
      {
      }

    } // end of inner class BatteryLoaderCallback

  } // end of class FragmentBatteryInfo
