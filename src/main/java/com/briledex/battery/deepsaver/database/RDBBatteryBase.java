/*
 * Defines the SQLite database behind the battery provider. On first creation it builds the
 * battery_info table and seeds one enabled row per info ID, all inside one transaction. The
 * object-mapping hooks from the base class are present but return empty or null results for every
 * object type.
 */
package com.briledex.battery.deepsaver.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briledex.battery.deepsaver.utils.RDBBase;

import java.util.ArrayList;

public class RDBBatteryBase extends RDBBase {
	public static final String DB_NAME = "RIgnisBattery.db";
	public static final int DB_VERSION = 1;
	
	public static final String TRIGGER_DEL_ALBUM = "triggerdelAlbum";

	private Context mcsContext = null;

	public RDBBatteryBase(Context csAppContext, String strDBName, int nDBVersion) {
		super(csAppContext, strDBName, nDBVersion);
		mcsContext = csAppContext;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// The table and its seed rows share one transaction; if either step throws,
			// endTransaction runs without setTransactionSuccessful and both are rolled back.
			db.beginTransaction();
			
			
		    {
		    	StringBuilder csSqlStringBuilder = new StringBuilder();
				csSqlStringBuilder.append("create table " + TBatteryInfo.TABLE_NAME + " (");
				// _ID comes from BaseColumns and autoincrements, so in a new table the seeded rows
				// get ids 1 to 7 in insert order.
				csSqlStringBuilder.append(TBatteryInfo._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
				csSqlStringBuilder.append(TBatteryInfo.COLUMN_INFO_ID + " INTEGER,");
				csSqlStringBuilder.append(TBatteryInfo.COLUMN_NAME + " TEXT,");
				csSqlStringBuilder.append(TBatteryInfo.COLUMN_ENABLE + " INTEGER");
				csSqlStringBuilder.append(")");
																			
				db.execSQL(csSqlStringBuilder.toString());
		    }
		    
			InsertVersion1(db);
			

         
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();           
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int nOldVersion, int nNewVersion) {
	}

	private void UpdateVersion2(SQLiteDatabase db) {
	}
	
	private void UpdateVersion3(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			
         
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();           
        }
	}
	
	
	
	/**
	 * CreateValues gives each row only info_id and enable = 1, so name stays NULL; the seven IDs 0
	 * to 6 go in ascending order.
	 */
	private void InsertVersion1(SQLiteDatabase db) {
		{
			db.insert(TBatteryInfo.TABLE_NAME, null, TBatteryInfo.CreateValues(TBatteryInfo.BATTERY_INFO_ID_SLEEP_GAMEN, true));
			db.insert(TBatteryInfo.TABLE_NAME, null, TBatteryInfo.CreateValues(TBatteryInfo.BATTERY_INFO_ID_TELEPHONE_TIME, true));
			db.insert(TBatteryInfo.TABLE_NAME, null, TBatteryInfo.CreateValues(TBatteryInfo.BATTERY_INFO_ID_INTERNET, true));
			db.insert(TBatteryInfo.TABLE_NAME, null, TBatteryInfo.CreateValues(TBatteryInfo.BATTERY_INFO_ID_GAME, true));
			db.insert(TBatteryInfo.TABLE_NAME, null, TBatteryInfo.CreateValues(TBatteryInfo.BATTERY_INFO_ID_SOUND_PLAY, true));
			db.insert(TBatteryInfo.TABLE_NAME, null, TBatteryInfo.CreateValues(TBatteryInfo.BATTERY_INFO_ID_MOVIE_PLAY, true));
			db.insert(TBatteryInfo.TABLE_NAME, null, TBatteryInfo.CreateValues(TBatteryInfo.BATTERY_INFO_ID_BOOK_READING, true));
			

		}
	}	
	
	/**
	 * Ignores both arguments and returns a new empty list.
	 */
	public ArrayList<Object> ReadCursorData(ArrayList<Object> ary, int nObjectType) { 
        ArrayList<Object> aryRt = new ArrayList<Object>();
		return aryRt;
	}

	@Override
	public Object SetObjectFromCursor(Cursor csCursor, int nObjectType) {
        switch (nObjectType) {
	    	default:
	            return null;
        }
	}

	@Override
	public ContentValues SetContentValueFromObject(Object csObject, int nObjectType) {
		ContentValues csContentValue = new ContentValues();
		
		switch (nObjectType) {
		 	default:
       	}

		return csContentValue;
	}
}
