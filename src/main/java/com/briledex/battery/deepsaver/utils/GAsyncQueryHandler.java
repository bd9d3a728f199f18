/*
 * Adapts AsyncQueryHandler so that a subclass must handle all four completion callbacks. Each
 * override runs the base implementation first and then forwards the same token, cookie and result
 * to a matching abstract method. The token and cookie are the ones passed when the operation was
 * started, which lets one handler tell several pending operations apart.
 */
package com.briledex.battery.deepsaver.utils;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * AsyncQueryHandler
 * デフォルト処理の後、各完了通知を抽象メソッドへ転送する
 */
public abstract class GAsyncQueryHandler extends AsyncQueryHandler {
	public GAsyncQueryHandler(ContentResolver cr) {
		super(cr);
	}
	
	@Override
	public void onQueryComplete(int nToken, Object cookie, Cursor cursor) {
		super.onQueryComplete(nToken, cookie, cursor);
		onQueryCompleted(nToken, cookie, cursor);
	}
	
	@Override
	public void onInsertComplete(int nToken, Object cookie, Uri uri) {
		super.onInsertComplete(nToken, cookie, uri);
		onInsertCompleted(nToken, cookie, uri);
	}
	
	@Override
	public void onUpdateComplete(int nToken, Object cookie, int result) {
		super.onUpdateComplete(nToken, cookie, result);
		onUpdateCompleted(nToken, cookie, result);
	}
	
	@Override
	public void onDeleteComplete(int nToken, Object cookie, int result) {
		super.onDeleteComplete(nToken, cookie, result);
		onDeleteCompleted(nToken, cookie, result);
	}
	
	/**
	 * Nothing in this class closes the Cursor, so the subclass's onQueryCompleted is where it has
	 * to be closed.
	 */
	public abstract void onQueryCompleted(int nToken, Object cookie, Cursor cursor);	
	public abstract void onInsertCompleted(int nToken, Object cookie, Uri uri);
	public abstract void onUpdateCompleted(int nToken, Object cookie, int result);
	public abstract void onDeleteCompleted(int nToken, Object cookie, int result);
}
