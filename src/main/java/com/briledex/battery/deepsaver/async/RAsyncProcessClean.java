/*
 * Stops other apps' running processes from a background task. doInBackground first pairs each
 * running process with the first activity its process name resolves to as a package. It then walks
 * that list and stops each process that is not this app, not a system-high-priority filter's
 * owner, not a home launcher, and at or past the importance threshold picked by a fixed level. It
 * returns 0 when it finishes and -1 when a cancellation check sees the task cancelled.
 */
package com.briledex.battery.deepsaver.async;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.briledex.battery.deepsaver.doc.DocProcessInfo;
import com.briledex.battery.deepsaver.utils.RBaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class RAsyncProcessClean  extends RBaseAsyncTask<String, Void, Integer>{
	/**
	 * Supplies the system services and this app's package name; the constructor must receive a
	 * non-null Activity, or doInBackground fails on its first use of it.
	 */
	private Activity mcsActivity = null;

	public RAsyncProcessClean(Activity csActivity) {
		mcsActivity = csActivity;
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Integer doInBackground(String... params) {
		
		
		// When the task is already cancelled, the scan is skipped and the check after this block
		// returns -1.
		if(!isCancelled()) {
			ArrayList<DocProcessInfo> aryTaskInfo = new ArrayList<DocProcessInfo>();
			ActivityManager activityManager = (ActivityManager) mcsActivity.getSystemService(Context.ACTIVITY_SERVICE);
			PackageManager packageManager = mcsActivity.getPackageManager();
			List<RunningAppProcessInfo> runningApp = activityManager.getRunningAppProcesses();
	        for ( RunningAppProcessInfo app : runningApp ) {
	        	// Any exception for one process is caught below, so only that process is left out
	        	// and the scan goes on.
	        	try {
		            // Limiting a blank intent to the process name as a package lists that
		            // package's activities; a process name that is not an installed package's name
		            // resolves to nothing and is left out.
		            Intent  intent = new Intent();
		            intent.setPackage(app.processName);
		            List<ResolveInfo> appInfoList = mcsActivity.getPackageManager().queryIntentActivities( intent, 0 );
		            if(appInfoList != null && appInfoList.size() > 0) {
		            	DocProcessInfo dDoc = new DocProcessInfo(app, appInfoList.get(0));
		            	
		                aryTaskInfo.add(dDoc);
		                if(dDoc.csResolveInfo.filter != null) {
			                if(dDoc.csResolveInfo.filter.countCategories() > 0) {
			                	dDoc.csResolveInfo.filter.getCategory(0);
			                	
			                }
		                }
		            }
	        		
	        	} catch(NullPointerException e) {
	        		
	        	} catch(Exception e) {
	        		
	        	}
	            
	        }
	        
	        
	        // Every activity that answers the home action is collected, so launcher packages are
	        // never stopped.
	        Intent csIntent = new Intent();
	        csIntent.setAction(Intent.ACTION_MAIN);
	        csIntent.addCategory(Intent.CATEGORY_HOME);
	        List<ResolveInfo> csHomeAppInfoList = packageManager.queryIntentActivities( csIntent, 0 );
	        
			int nKillProcessCount = 0;
			// Level 9 falls in the weakest band, so the threshold becomes IMPORTANCE_BACKGROUND; a
			// level outside 1 to 10 would leave it at 100.
			int nSakusakuLevel = 9;

			for(int nIndex=0; nIndex<aryTaskInfo.size(); nIndex++) {
				DocProcessInfo dDoc = aryTaskInfo.get(nIndex);
				
				// Checked before each candidate, so a cancellation stops the loop before the next
				// process is stopped.
				if(isCancelled()) {
					return -1;
				}
				
				// This app's own process is never stopped.
				if(!dDoc.csRuningInfo.processName.equals(mcsActivity.getPackageName())) {
					if(dDoc.csResolveInfo.filter != null) {
						// Entries whose resolved filter has the system-high priority are skipped.
						if(dDoc.csResolveInfo.filter.getPriority() == IntentFilter.SYSTEM_HIGH_PRIORITY) {
							continue;	
						}
					}

	
					boolean bNoDelete = false;
					// The loop keeps going after a match; one match is enough to protect the
					// process.
					for(int nHomeIndex=0;nHomeIndex<csHomeAppInfoList.size(); nHomeIndex++) {
						if(dDoc.csResolveInfo.activityInfo.packageName.equals(
								csHomeAppInfoList.get(nHomeIndex).activityInfo.packageName)) {
							bNoDelete = true;
						}
					}
					
					
					// 消してはいけないタスク
					if(bNoDelete == false) {
						
						int nDeleteImportance = 100;
						switch(nSakusakuLevel) {
	        				// 強
	        				case 1:
	        				case 2:
	        					nDeleteImportance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	        					break;
	        					
	        				// ちょっと強
	        				case 3:
	        				case 4:
	        					nDeleteImportance = RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE;
	        					break;		        					
	        					
	        				// 普通
	        				case 5:
	        				case 6:
	        					nDeleteImportance = RunningAppProcessInfo.IMPORTANCE_SERVICE;
	        					break;		        					

	        				// 弱
	        				case 7:
	        				case 8:
	        				case 9:
	        				case 10:
	        					nDeleteImportance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		        					break;
						}
						
						// A larger importance value is less important: the threshold and every
						// less important process are stopped.
						if(dDoc.csRuningInfo.importance >= nDeleteImportance) {
							// The count goes up before the name check, so processes spared by that
							// check are still counted.
							nKillProcessCount++;
							
				            // Processes whose name contains this literal are counted but left
				            // running.
				            if(dDoc.csRuningInfo.processName.indexOf("ignis") == -1) {
		
								// The process is killed by pid first; the same name is then passed
								// to killBackgroundProcesses as a package name.
								android.os.Process.killProcess(dDoc.csRuningInfo.pid);
								
								activityManager.killBackgroundProcesses(dDoc.csRuningInfo.processName);
								
				            }
	
						}
					}
				}
			}
		}
				

		
		{
			if(isCancelled())
				return -1;
		}			
		
		
		// 0 means the pass ran to the end, and -1 means a cancellation was seen.
		return (isCancelled()) ? -1 : 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
	}
	
	protected void onProgressUpdate(Integer... progress) {

	}
	
	protected void onCancel(Integer result) {
	}
}
