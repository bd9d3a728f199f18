/*
 * Shows the user-installed apps that have a launcher entry, leaving out system apps and this app,
 * and lets the user select several of them and uninstall them one at a time. A background task
 * fills the shared list maryAppInfo and asks the package manager for each package's size. The
 * sizes arrive later and update or drop entries on the UI thread. Each row's checkbox forwards its
 * click to the list's item-click listener, which toggles the selection and updates the clear
 * button. Uninstalling opens the system delete screen for the first selected entry, and
 * onActivityResult checks whether that package is gone before moving on to the next selected
 * entry.
 */
package com.briledex.battery.deepsaver.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.doc.DocAppInfo;
import com.briledex.battery.deepsaver.utils.RBaseAsyncTask;
import com.briledex.battery.deepsaver.utils.RBaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FragmentAppManager extends RBaseFragment 
	implements View.OnClickListener
{

	private ListView mlvPackage = null;
	
	/**
	 * Backs the adapter. It is filled on the loading thread and changed by size callbacks on the
	 * UI thread, and those two paths lock on the list itself.
	 */
	private ArrayList<DocAppInfo> maryAppInfo = null;
	
	private AdapterPackageList madapPackage = null;
	
	/**
	 * Stays null until GetPackageData runs, and the row binding and onActivityResult use it after
	 * that.
	 */
	private PackageManager mcsPackage = null;
	
	private RAsyncGetPackageData mGetPackage = null;
	
	private static int INTENT_UNINSTALL_REQUEST_CODE = 1;
	/**
	 * Index of the entry whose delete screen is open; onActivityResult reads it to check for that
	 * package and remove it.
	 */
	private int mnDeletePosition = 0;
	
	private static FragmentAppManager instance = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Returns one shared fragment: the first call creates it and every later call reuses it.
	 */
	public static FragmentAppManager newInstance()
	{
		if(instance == null)
			instance = new FragmentAppManager();
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mSelfView = inflater.inflate(R.layout.fragment_app_manager_main, container, false);
		
		// A fresh list is made before the task starts, because GetPackageData, the listeners and
		// ClearBtnChange all read this field.
		maryAppInfo = new ArrayList<DocAppInfo>();
		mlvPackage = (ListView)mSelfView.findViewById(R.id.lvPackage);
		
		mGetPackage = new RAsyncGetPackageData();
		mGetPackage.execute();
		
		((ImageView)mSelfView.findViewById(R.id.ivUnInstall)).setOnClickListener(this);
		((ImageView)mSelfView.findViewById(R.id.ivClear)).setOnClickListener(this);
		
		// The list is still empty here, so the clear button shows its idle image.
		ClearBtnChange();
		
		return mSelfView;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.ivUnInstall:
		{
		    UnInstallApplication();
		    break;
		}
		case R.id.ivClear:
		{
			// Deselects every entry, then refreshes the button image and the rows.
			for(int nIndex = 0; nIndex < maryAppInfo.size(); nIndex++){
				maryAppInfo.get(nIndex).mbSelected = false;
			}
			ClearBtnChange();
			madapPackage.notifyDataSetChanged();
			break;
		}
		}
	}
	
	public void ResetListView(){
		// Each call builds a new adapter over the same list and installs the item listener again.
		madapPackage = new AdapterPackageList(mcsActivity, R.layout.row_package_list, maryAppInfo);
		mlvPackage.setAdapter(madapPackage);
		
		mlvPackage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows report isEnabled as false, so taps on a row itself don't reach this
				// listener; the checkbox calls performItemClick and passes its own view id as the
				// item id.
				DocAppInfo dApp = maryAppInfo.get(position);
				
				// Only clicks forwarded from the row's checkbox toggle the selection
				if(id == R.id.ivSelected){
					if(dApp.mbSelected){
						dApp.mbSelected = false;
					} else {
						dApp.mbSelected = true;
					}
					ClearBtnChange();
				}
			}
		});
		madapPackage.notifyDataSetChanged();
	}
	
	/**
	 * Scans until it finds one selected entry. If it finds one, the button gets its active image,
	 * and if not, its idle image. It then redraws the rows so the checkbox images match.
	 */
	private void ClearBtnChange(){
		boolean bExist = false;
		for(int nIndex = 0; nIndex < maryAppInfo.size(); nIndex++){
			DocAppInfo dDoc = maryAppInfo.get(nIndex);
			if(dDoc.mbSelected){
				bExist = true;
				break;
			}
		}
		if(bExist)
			((ImageView)mSelfView.findViewById(R.id.ivClear)).setImageResource(R.drawable.selector_btn_clear);
		else
			((ImageView)mSelfView.findViewById(R.id.ivClear)).setImageResource(R.drawable.head_btn_clear);
		if(madapPackage != null)
			madapPackage.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The result code is ignored. Whether the uninstall happened is judged by looking the
		// package up again.
		if(INTENT_UNINSTALL_REQUEST_CODE == requestCode){
			
			boolean bDelete = false;
			
			ApplicationInfo csApplicationInfo = null;
			try {
				// If this lookup succeeds, the package is still installed (for example, the user
				// cancelled), and its entry stays in the list.
				csApplicationInfo = mcsPackage.getApplicationInfo(maryAppInfo.get(mnDeletePosition).mcsResoloveInfo.activityInfo.packageName, 0);
			}catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace(); bDelete = true;
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace(); bDelete = true;
			} catch (Exception e) {
				e.printStackTrace(); bDelete = true;
			}
			
			if(bDelete || csApplicationInfo == null){
				try {
					// The empty catch covers a saved index that is no longer inside the list.
					maryAppInfo.remove(mnDeletePosition);
				} catch (IndexOutOfBoundsException e) { }
			}
			
			// Continue with the next selected app, if any
			if(!UnInstallApplication()){
				// Reached once no selected entry remains, so the button and the list are rebuilt.
				ClearBtnChange();
				ResetListView();
			}
		}
	}
	
	/**
	 * Runs on the task's background thread and asks for every activity that answers the launcher
	 * intent.
	 */
	public void GetPackageData(){
		mcsPackage = mcsActivity.getPackageManager();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> appInfoList = mcsPackage.queryIntentActivities(intent, 0);
		
		maryAppInfo.clear();

		for(int nIndex = 0; nIndex < appInfoList.size(); nIndex++){
			boolean bAdd = true;
			ResolveInfo csAppInfo = appInfoList.get(nIndex);
			
			ApplicationInfo csApplicationInfo = null;
			
			try {
				csApplicationInfo = mcsPackage.getApplicationInfo(csAppInfo.activityInfo.packageName, 0);
				// System-flagged apps and this app are skipped; continue also skips the size
				// request for them.
				if( (csApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM ||
					csApplicationInfo.packageName.equals(mcsActivity.getPackageName())){
					continue;
				}
			}catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace(); bAdd = false;
			} catch (Exception e) {
				e.printStackTrace(); bAdd = false;
			}
			
			if(bAdd){
				DocAppInfo dApp = new DocAppInfo();
				dApp.setResoloveInfo(csAppInfo, mcsPackage);
				// Takes the same lock as the size callback, which may already be changing the
				// list.
				synchronized (maryAppInfo) {
					maryAppInfo.add(dApp);
				}
			}

			// getPackageSizeInfo is hidden API, so it is called through reflection. The resolved
			// package name is used, as csApplicationInfo is null when the lookup above failed.
			try {
				Method getPackageSizeInfo = mcsPackage.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
				getPackageSizeInfo.invoke(mcsPackage, csAppInfo.activityInfo.packageName, new IPackageStatsObserver.Stub() {
					
					@Override
					public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded)
							throws RemoteException {
						// Stats come back asynchronously on a binder thread, so the list is changed
						// on the UI thread, under the lock the loading adds take, and the rows are
						// then redrawn. Entries are matched by package name. The loop stops at the
						// first match, so removing that entry does not upset the iteration.
						mcsActivity.runOnUiThread(new Runnable() {
							public void run() {
								synchronized (maryAppInfo) {
									for(int nIndex = 0; nIndex < maryAppInfo.size(); nIndex++){
										DocAppInfo dDoc = maryAppInfo.get(nIndex);
										if(dDoc.mcsResoloveInfo.activityInfo.packageName.equals(pStats.packageName)){
											dDoc.mbSizeGetSumi = true;
											dDoc.mnSize = pStats.codeSize;
											dDoc.mnDataSize = pStats.dataSize;
											
											// A code size of zero or less removes the entry. For
											// example, a reported codeSize of 0 drops that app
											// from the list.
											if(dDoc.mnSize <= 0){
												maryAppInfo.remove(nIndex);
											}
											
											break;
										}
									}
								}
								if(madapPackage != null)
									madapPackage.notifyDataSetChanged();
							}
						});
					}
				});
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Picks the first selected entry, saves its index and clears its flag so that the next call
	 * moves on, then opens the delete screen for its package. It returns false when nothing is
	 * selected. For example, with entries 1 and 3 selected, the first call opens entry 1; if that
	 * package is removed, the old entry 3 is now at index 2, and the next call picks it.
	 */
	public boolean UnInstallApplication(){
		boolean bUnInstall = false;
		for(int nIndex = 0; nIndex < maryAppInfo.size(); nIndex++){
			DocAppInfo dDoc = maryAppInfo.get(nIndex); 
			if(dDoc.mbSelected){
				bUnInstall = true;
				mnDeletePosition = nIndex;
				dDoc.mbSelected = false;
		        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", dDoc.getAppPackagename(), null));
		        mcsFragment.startActivityForResult(intent, INTENT_UNINSTALL_REQUEST_CODE);
		        break;
			}
		}
		return bUnInstall;
	}
	
	@Override
	public void onDestroy() {
		// Stops the loading task when the fragment is destroyed.
		if(mGetPackage != null)
			mGetPackage.cancel(false);
		super.onDestroy();
	}
	
	
	/**
	 * Shows a spinner, loads the package list in the background, then builds the list view and
	 * closes the spinner.
	 */
	public class RAsyncGetPackageData extends RBaseAsyncTask<String, Void, Integer>{
		private ProgressDialog mprogressDialog = null;
		@Override
		protected void onPreExecute() {
			mprogressDialog = new ProgressDialog( mcsActivity );
			mprogressDialog.setMessage(mcsActivity.getString(R.string.text_data_loading));
			mprogressDialog.setIndeterminate(false);
			mprogressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
			// The dialog can't be dismissed by the user while loading runs.
			mprogressDialog.setCancelable(false);
			mprogressDialog.show();
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			GetPackageData();
			// The result value isn't read by onPostExecute.
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			ResetListView();
			DissmissProgress();
		}
		
		protected void onCancel(Integer result) {
			DissmissProgress();
		}
		
		/**
		 * The reference is nulled after dismissing, so a second call finds null and does nothing.
		 */
		private void DissmissProgress(){
			if( mprogressDialog != null )
				mprogressDialog.dismiss();
				mprogressDialog = null;
		}
	}

	/**
	 * Binds each DocAppInfo to a row showing its icon, its size and its label, and a checkbox
	 * whose image follows the entry's selection flag.
	 */
	public class AdapterPackageList extends ArrayAdapter<DocAppInfo> {

		private LayoutInflater minflater = null;
		
		public AdapterPackageList(Context context, int textViewResourceId, ArrayList<DocAppInfo> objects) {
			super(context, textViewResourceId, objects);
			minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public boolean isEnabled(int postion) {
			// Disabling every row leaves the checkbox as the only way to select an entry.
			return false;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder csHolder = null;
			
			// Recycled rows keep their holder in the view tag. The checkbox tag is set again on
			// every bind because a reused row shows a different position.
			if (convertView == null) {
				convertView = minflater.inflate(R.layout.row_package_list, null);
				csHolder = new ViewHolder();
				csHolder.ivAppIcon = (ImageView)convertView.findViewById(R.id.ivAppIcon);
				csHolder.tvPackageName = (TextView)convertView.findViewById(R.id.tvPackageName);
				csHolder.tvAppName = (TextView)convertView.findViewById(R.id.tvAppName);
				csHolder.ivSelected = (ImageView)convertView.findViewById(R.id.ivSelected);
				csHolder.ivSelected.setTag(position);
				convertView.setTag(csHolder);
			} else {
				csHolder = (ViewHolder) convertView.getTag();
				csHolder.ivSelected.setTag(position);
			}
			
			DocAppInfo dAppInfo = getItem(position);
			
			if(dAppInfo != null){
				if(csHolder.ivAppIcon != null)
					csHolder.ivAppIcon.setImageDrawable(dAppInfo.getAppIcon(mcsPackage));
				if(csHolder.tvPackageName != null) {
					// A size of 0 means no stats have been stored yet, so "loading" is shown;
					// otherwise code size plus data size is shown, for example 3,000,000 plus
					// 1,000,000 bytes is formatted as 4,000,000 bytes.
					if(dAppInfo.mnSize != 0){
					csHolder.tvPackageName.setText(Formatter.formatFileSize(mcsActivity, (dAppInfo.mnSize+dAppInfo.mnDataSize)));	
					} else {
						csHolder.tvPackageName.setText(mcsActivity.getString(R.string.loading));
					}
				}
				if(csHolder.tvAppName != null)
					csHolder.tvAppName.setText(dAppInfo.getAppLabel(mcsPackage));
				
				if(csHolder.ivSelected != null){
					if(dAppInfo.mbSelected)
						csHolder.ivSelected.setImageResource(R.drawable.del_checkbox_on);
					else 
						csHolder.ivSelected.setImageResource(R.drawable.del_checkbox_off);
					csHolder.ivSelected.setOnClickListener(new ItemOnClickListener());
				}
			}
			
			return convertView;
		}
		
		// Forwards checkbox clicks to the list's item click listener
		private class ItemOnClickListener implements View.OnClickListener {
			public void onClick(View v) {
				// Passes the row position from the tag and the checkbox id as the item id, which
				// the item listener compares with R.id.ivSelected.
				mlvPackage.performItemClick(v, (Integer)v.getTag(), v.getId());
			}
		}
		
		private class ViewHolder {
			ImageView ivAppIcon = null;
			TextView tvPackageName = null;
			TextView tvAppName = null;
			ImageView ivSelected = null;
		}
	}
}
