package com.briledex.battery.deepsaver.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Content provider over the battery_info table. It handles "battery" for all rows, "battery/#" for
 * one row by _id, and "battery/enable/#" for rows selected by the enable flag.
 */
public class DBBatteryProvider extends ContentProvider {
	public static final String AUTHORITY = "com.briledex.battery.deepsaver.database.dbbatteryprovider";
	
	private static final int MATCHER_CODE_BATTERY_INFO_ALL = 1;
	private static final int MATCHER_CODE_BATTERY_INFO_ID = 2;
	private static final int MATCHER_CODE_BATTERY_INFO_ENABLE = 3;
	private static UriMatcher sturiMatcher = null;
	
	
	private RDBBatteryBase mcsRDB = null;

	static {
		// "#" in a UriMatcher pattern matches digits only. So the path segments copied into SQL
		// below are always numeric.
		sturiMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sturiMatcher.addURI(AUTHORITY, TBatteryInfo.CONTENT_NAME, MATCHER_CODE_BATTERY_INFO_ALL);
		sturiMatcher.addURI(AUTHORITY, TBatteryInfo.CONTENT_NAME + "/#", MATCHER_CODE_BATTERY_INFO_ID);
		sturiMatcher.addURI(AUTHORITY, TBatteryInfo.CONTENT_NAME + "/enable/#", MATCHER_CODE_BATTERY_INFO_ENABLE);
	}

    /**
     * This is called when the content provider is created. Sets up the
     * database helper; the database itself is created on first access.
     *
     * @return false
     */
    @Override
    public boolean onCreate() {
        mcsRDB = new RDBBatteryBase(getContext(), RDBBatteryBase.DB_NAME, RDBBatteryBase.DB_VERSION);
        return false;
    }

    /**
     * This is called when a client calls
     * {@link android.content.ContentResolver#query(Uri, String[], String,
     * String[], String)}.
     * Only the URI is used to build the query.
     * 
     * @param uri
     *            The URI to query
     * @return A Cursor containing the results of the query
     * @throws IllegalArgumentException
     *             if the Uri could not be handled
     * @see android.content.ContentProvider#query(android.net.Uri,
     *      java.lang.String[], java.lang.String, java.lang.String[],
     *      java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    	// The projection, selection, selectionArgs and sortOrder arguments are ignored. The URI
    	// alone decides the query.
    	String strQuery = "";
    	
    	switch (sturiMatcher.match(uri)) {
    		case MATCHER_CODE_BATTERY_INFO_ALL:
    			strQuery = TBatteryInfo.BASE_SELECT_QUERY
	    				+ " ORDER BY " + TBatteryInfo.COLUMN_INFO_ID;
    			break;
    			
    		case MATCHER_CODE_BATTERY_INFO_ID:
    			// Segment 1 of "battery/<id>" is the row id. For example, battery/5 gives "WHERE
    			// _id = 5".
    			strQuery = TBatteryInfo.BASE_SELECT_QUERY
		    				+ " WHERE _id = " + uri.getPathSegments().get(1)
		    				+ " ORDER BY " + TBatteryInfo.COLUMN_INFO_ID;
    			break;
    			
    		case MATCHER_CODE_BATTERY_INFO_ENABLE:
    			// Segment 2 of "battery/enable/<n>" is the flag. For example, battery/enable/1
    			// gives "WHERE enable = 1".
    			strQuery = TBatteryInfo.BASE_SELECT_QUERY
    						+ " WHERE " + TBatteryInfo.COLUMN_ENABLE + " = " + uri.getPathSegments().get(2)
		    				+ " ORDER BY " + TBatteryInfo.COLUMN_INFO_ID;
    			break;
    			
    			
        	default:
                throw new IllegalArgumentException("Unknown URI " + uri);
    	}
        
        Cursor csRtCursor = mcsRDB.readDB(strQuery);		
    	// Ties the cursor to the queried URI, so a notifyChange on that URI reaches its observers.
    	csRtCursor.setNotificationUri(getContext().getContentResolver(), uri);
		// The cursor is returned already on its first row. A caller that starts with moveToNext
		// skips that row.
		csRtCursor.moveToFirst();
    	       
        return csRtCursor;
    }

    /**
     * This is called when a client calls
     * {@link android.content.ContentResolver#insert(Uri, ContentValues)}.
     * 
     * @param uri
     *            The content:// URI of the insertion request
     * @param values
     *            A set of column_name/value pairs to add to the database
     * @return The URI of the inserted row
     * @throws SQLException
     *             if the insertion fails
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mcsRDB.getWritableDatabase();
        
        // Only the collection URI accepts inserts. Any other URI falls through to the
        // SQLException.
        switch (sturiMatcher.match(uri)) {
        	case MATCHER_CODE_BATTERY_INFO_ALL:
	            long rowId = db.insert(TBatteryInfo.TABLE_NAME, null, values);
	            // SQLiteDatabase.insert returns -1 on failure. Any non-positive id therefore ends
	            // in the SQLException below.
	            if (rowId > 0) {
	                Uri returnUri = ContentUris.withAppendedId(TBatteryInfo.CONTENT_URI, rowId);
	                getContext().getContentResolver().notifyChange(returnUri, null);
	                return returnUri;
	            }
	            break;
    	}
    	

        throw new SQLException("Failed to insert row into " + uri);
    }

    /**
     * This is called when a client calls
     * {@link android.content.ContentResolver#update(Uri, ContentValues,
     * String, String[])}.
     * 
     * @param uri
     *            The URI of the record to update, including its record ID.
     * @param values
     *            A set of column_name/value pairs to update in the database.
     *            Thid must not be null
     * @param selection
     *            An optional SQL WHERE statement without the "WHERE".
     * @param selectionArgs
     *            You way include ?s in selection, which will be replaced by the
     *            values from selctionArgs, in order that they appear in the 
     *            selection. The values will be bound as Strings.
     * @return The number of rows updated
     * @see android.content.ContentProvider#update(android.net.Uri,
     *      android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mcsRDB.getWritableDatabase();
    	
        // Updates work only by row id. A caller's selection is ANDed on. For example, battery/3
        // with "enable = 1" becomes "_id=3 AND (enable = 1)".
        switch (sturiMatcher.match(uri)) {
    		case MATCHER_CODE_BATTERY_INFO_ID:
    			String id = uri.getPathSegments().get(1);
				int count = db.update(TBatteryInfo.TABLE_NAME, values,
				    		TBatteryInfo._ID + "="+ id
				    		+ (!TextUtils.isEmpty(selection)?" AND (" +selection+ ")" :""),
				    		selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
		        return count;
    	}		
        
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * This is called when a client calls
     * {@link android.content.ContentResolver#delete(Uri, String, String[])}.
     * 
     * @param uri
     *            The URI of the whole table
     * @param selection
     *            An optional restriction to apply to rows when deleting
     * @return The number of rows affected
     * @throws IllegalArgumentException
     *             if the Uri could not be handled
     * @see android.content.ContentProvider#delete(android.net.Uri,
     *      java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mcsRDB.getWritableDatabase();
    	
    	
        switch (sturiMatcher.match(uri)) {
		    case MATCHER_CODE_BATTERY_INFO_ALL:
				// Deletes work only on the collection URI.
				int count = db.delete(TBatteryInfo.TABLE_NAME, selection, selectionArgs);
			    getContext().getContentResolver().notifyChange(uri, null);
			    return count;
    	}
        
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * This is called when a client calls
     * {@link android.content.ContentResolver#getType(Uri)}.
     * Returns the MIME type for the table or a single record.
     */
    @Override
    public String getType(Uri uri) {
        // Only the collection and single-row URIs have a MIME type. The enable URI throws here.
        switch (sturiMatcher.match(uri)) {
        	case MATCHER_CODE_BATTERY_INFO_ALL:
                return TBatteryInfo.CONTENT_TYPE;
            case MATCHER_CODE_BATTERY_INFO_ID:
                return TBatteryInfo.CONTENT_ITEM_TYPE;
        }

        throw new IllegalArgumentException("Unknown URI " + uri);
    }


}
