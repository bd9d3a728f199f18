/*
 * Holds the schema names, URIs and MIME types for the battery_info table. Its static helpers read
 * its columns from a cursor and build ContentValues for the provider and the database helper.
 * CONTENT_URI, GetUriWithID and GetUriWithEnable build the three URI shapes that the provider
 * matches.
 */
package com.briledex.battery.deepsaver.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class TBatteryInfo implements BaseColumns {
    
    /**
     * These values are stored in the info_id column; the database helper seeds one row for each.
     */
    public static final int BATTERY_INFO_ID_SLEEP_GAMEN = 0;
    public static final int BATTERY_INFO_ID_TELEPHONE_TIME = 1;
    public static final int BATTERY_INFO_ID_INTERNET = 2;
    public static final int BATTERY_INFO_ID_GAME = 3;
    public static final int BATTERY_INFO_ID_SOUND_PLAY = 4;
    public static final int BATTERY_INFO_ID_MOVIE_PLAY = 5;
    public static final int BATTERY_INFO_ID_BOOK_READING = 6;
    
    public static final String CONTENT_NAME = "battery";
    
    // Table content provider
    public static final String CONTENT_TYPE = 
        "vnd.android.cursor.dir/vnd.gudon." + CONTENT_NAME;
    
    /**the MIME type of a single item */
    public static final String CONTENT_ITEM_TYPE = 
        "vnd.android.cursor.item/vnd.gudon." + CONTENT_NAME;
    
    /*
     * Creates a contant which contains the Uri for table battery_info
     * via its content provider. URI used by content Providers
     * */
    public static final Uri CONTENT_URI = 
        Uri.parse("content://" + DBBatteryProvider.AUTHORITY + "/" + CONTENT_NAME);

    
    public static final String TABLE_NAME = "battery_info";
    
    /* definition of col names */
    public static final String COLUMN_INFO_ID = "info_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ENABLE = "enable";
    
    /**
     * The provider appends WHERE and ORDER BY clauses to this text, so it must end at the table
     * name.
     */
    public static final String BASE_SELECT_QUERY = "SELECT "
                                        + _ID + ", "
                                        + COLUMN_INFO_ID + ", "
                                        + COLUMN_NAME + ", "
                                        + COLUMN_ENABLE
                                        + " FROM " + TABLE_NAME;

    // _ID from BaseColumns
	public static long GetId(Cursor cursor){
    	return cursor.getLong(cursor.getColumnIndex(_ID));
    }
    
    public static int GetInfoID(Cursor cursor) {
    	return cursor.getInt(cursor.getColumnIndex(COLUMN_INFO_ID));
    }
    
    public static boolean GetEnable(Cursor cursor) {
    	// Only a stored 1 reads as true; 0 or any other value reads as false.
    	return (cursor.getInt(cursor.getColumnIndex(COLUMN_ENABLE)) == 1 ? true : false);
    }
    
    public static ContentValues CreateValues(boolean bEnable) {
    	// Passing -1 leaves info_id out of the values, so an update built this way changes only
    	// enable.
    	return CreateValues(-1, bEnable);
    }    
    public static ContentValues CreateValues(int nInfoID, boolean bEnable) {
    	ContentValues cntValues = new ContentValues();

    	// Because -1 marks an omitted info_id, an info ID of -1 can never be stored through this
    	// method.
    	if(nInfoID != -1) {
    		cntValues.put(COLUMN_INFO_ID, nInfoID);		 
    	}
    	

    	if(bEnable) {
    		cntValues.put(COLUMN_ENABLE, 1);
    	} else {
    		cntValues.put(COLUMN_ENABLE, 0);
    	}
    	
		return cntValues;
    }
    
    
    public static Uri GetUri() {
		 return CONTENT_URI;
    }
    
    /**
     * For lID 5 the URI ends in battery/5, which the provider matches as a single row.
     */
    public static Uri GetUriWithID(long lID) {
    	return ContentUris.withAppendedId(CONTENT_URI, lID);
    }
    
    public static Uri GetUriWithEnable(boolean bEnable) {
    	if(bEnable ) {
    		// For true the URI ends in battery/enable/1, which the provider turns into a query on
    		// enable = 1.
    		return Uri.parse(String.format(CONTENT_URI + "/enable/%d", 1));
    	} else {
    		return Uri.parse(String.format(CONTENT_URI + "/enable/%d", 0));
    	}
    }
    
}
