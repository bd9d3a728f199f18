/*
 * SQLite helper base class: subclasses supply schema creation and upgrade plus conversion between
 * objects and rows, while the base opens a writable database in its constructor and offers update,
 * insert, update-or-insert, query and delete helpers. The database handle is static, so all
 * instances in the process share one connection: the first to open it wins, and later instances
 * reuse it whatever name and version they were given. The write helpers swallow SQLiteException
 * and do nothing when no handle is open, and readDB then returns null. The transaction methods go
 * straight to the handle and expect the begin, setTransactionSuccessful, end order.
 */
package com.briledex.battery.deepsaver.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class RDBBase extends SQLiteOpenHelper {
	private static SQLiteDatabase  m_csDB = null;
	public Context m_csContext = null;

	public abstract void onCreate(SQLiteDatabase db);
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	public abstract Object SetContentValueFromObject(Object oPram,int nSubId);
	public abstract Object SetObjectFromCursor(Cursor c,int nSubId);
	public RDBBase(Context csAppContext,String strDBName,int nDBVersion) {
		super(csAppContext, strDBName, null, nDBVersion);
		m_csContext = csAppContext;
		OpenDB(strDBName,nDBVersion);
	}
	public boolean OpenDB(String strDBName,int nDBVersion) {
		boolean bRet = true;
		if (m_csDB == null) {
			try {
				CloseDB();
				// Opening may run this subclass's onCreate or onUpgrade when the file is new or
				// its version is older; a failure throws SQLiteException, which is caught below
				// and reported as false.
				m_csDB = this.getWritableDatabase();
				if (m_csDB != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
						}
					}).start();
				} else {
					bRet = false;
				}
			} catch (SQLiteException e) {
				bRet = false;
			}
		
		}
		return bRet;
	}
	public void beginTransaction() {
		// Needs an open handle; if OpenDB failed, this and the two methods below throw
		// NullPointerException.
		m_csDB.beginTransaction();
	}
	public void setTransactionSuccessful() {
		m_csDB.setTransactionSuccessful();
	}
	public void endTransaction() {
		m_csDB.endTransaction();
	}
	/**
	 * Clears the shared handle after closing, so the next OpenDB reopens it; because the field is
	 * static, this closes it for every instance.
	 */
	public void CloseDB() {
		if (m_csDB != null) {
			close();
			m_csDB = null;
		}
	}
	@Override
	public synchronized void close() {
		if (m_csDB != null) {
			m_csDB.close();
			super.close();
		}
	}
	/**
	 * No bind arguments are passed, so values must be written into StrWhere; a null where clause
	 * updates every row.
	 */
	public void UpdateDB(String strDBTableName,ContentValues values,String StrWhere) {
		if (m_csDB != null) {
			try {
				m_csDB.update(strDBTableName,values,StrWhere,null);
			} catch (SQLiteException e) {					
			}
		}
	}
	public void InsertDB(String strDBTableName,ContentValues values) {
		if (m_csDB != null) {
			try {
				m_csDB.insert(strDBTableName,null,values);
			} catch (SQLiteException e) {					
			}
		}		
	}
	/**
	 * Update-or-insert: if the update matches no rows or throws, the values are inserted instead,
	 * so with StrWhere "id=5" and no such row, update returns 0 and a new row is added.
	 */
	public void writeDB(String strDBTableName,ContentValues values,String StrWhere) {
		if (m_csDB != null) {
			int colNum = 0;
			try {
				
				colNum = m_csDB.update(strDBTableName,values,StrWhere,null);
			} catch (SQLiteException e) {
				colNum = 0;
			}
			if (colNum == 0) {
				// insert処理
				try {
					m_csDB.insert(strDBTableName,"",values);
				} catch (SQLiteException e) {					
				}
			}
		}
	}
	/**
	 * Runs raw SQL with no bind arguments; the caller owns the returned cursor and must close it,
	 * and gets null on error or when no handle is open.
	 */
	public Cursor readDB(String strSQL) {
		Cursor c = null;
		if (m_csDB != null) {
			try {
				c =  m_csDB.rawQuery(strSQL,null);
			} catch (SQLiteException e) {
				c = null;
			}
		}
		return c;
	}
	/**
	 * A null where clause deletes every row of the table.
	 */
	public void DeleteDB(String strDBTableName,String StrWhere) {
		if (m_csDB != null) {
			try {
				m_csDB.delete(strDBTableName,StrWhere,null);
			} catch (SQLiteException e) {					
			}
		}
	}

}
