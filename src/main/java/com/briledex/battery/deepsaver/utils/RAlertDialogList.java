/*
 * Shows Android AlertDialog popups through static helpers that each build a fresh
 * AlertDialog.Builder, fill in a message, title, icon, list items or a custom view, and show it at
 * once. Button sets come from an integer selection type that SetAlertButton turns into positive,
 * negative and neutral buttons labelled from string resources. Every RMessageBox overload forwards
 * to RDispMessageBox, filling the arguments it lacks with a null title, type OK, icon 0 or a null
 * listener. The single listener passed in receives every button click and tells the buttons apart
 * by its which argument.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.briledex.battery.deepsaver.R;

public class RAlertDialogList extends AlertDialog {
	/**
	 * Selection types passed as nSelType; NONE (0), or any value not matched in SetAlertButton,
	 * adds no buttons at all.
	 */
	public static int RALERT_MSG_SEL_TYPE_NONE = 0;
	public static int RALERT_MSG_SEL_TYPE_OK = 1;
	public static int RALERT_MSG_SEL_TYPE_CANCEL = 2;
	public static int RALERT_MSG_SEL_TYPE_OK_CANSEL = 3;
	public static int RALERT_MSG_SEL_TYPE_OK_CANSEL_RETRY = 4;
	public static int RALERT_MSG_SEL_TYPE_YES_NO = 5;
	public static int RALERT_MSG_SEL_TYPE_DELETE_CANCEL = 6;
	public static int RALERT_MSG_SEL_TYPE_APP_END = 7;
	private boolean mbCancel = true;
	protected RAlertDialogList(Context csContext) {
		super(csContext);
	}
	public void SetCancelable(boolean bCancel) {
		mbCancel = bCancel;
	}
	/**
	 * Attaches the same listener to every button it adds, so the listener sees
	 * DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL as which; for example
	 * type 4 adds rlib_str_kakunin as positive, rlib_str_cancel as negative and rlib_str_retry as
	 * neutral, while an unmatched type leaves the dialog with no buttons, closable only by back or
	 * an outside touch.
	 */
	private static void SetAlertButton(Context csContext,AlertDialog.Builder builder,int nSelType,DialogInterface.OnClickListener onClickEvent) {
		if (nSelType == RALERT_MSG_SEL_TYPE_OK) {
			builder.setPositiveButton(csContext.getString(R.string.rlib_str_kakunin), onClickEvent);
		} else if (nSelType == RALERT_MSG_SEL_TYPE_CANCEL) {
			builder.setNegativeButton(csContext.getString(R.string.rlib_str_cancel), onClickEvent);
		} else if (nSelType == RALERT_MSG_SEL_TYPE_OK_CANSEL) {
			builder.setPositiveButton(csContext.getString(R.string.rlib_str_kakunin), onClickEvent);
			builder.setNegativeButton(csContext.getString(R.string.rlib_str_cancel), onClickEvent);
		} else if (nSelType == RALERT_MSG_SEL_TYPE_OK_CANSEL_RETRY) {
			builder.setPositiveButton(csContext.getString(R.string.rlib_str_kakunin), onClickEvent);
			builder.setNegativeButton(csContext.getString(R.string.rlib_str_cancel), onClickEvent);
			builder.setNeutralButton(csContext.getString(R.string.rlib_str_retry), onClickEvent);
		} else if (nSelType == RALERT_MSG_SEL_TYPE_YES_NO) {
			builder.setPositiveButton(csContext.getString(R.string.rlib_str_yes), onClickEvent);
			builder.setNegativeButton(csContext.getString(R.string.rlib_str_no), onClickEvent);
		} else if (nSelType == RALERT_MSG_SEL_TYPE_DELETE_CANCEL) {
			builder.setPositiveButton(csContext.getString(R.string.rlib_str_delete), onClickEvent);
			builder.setNegativeButton(csContext.getString(R.string.rlib_str_cancel), onClickEvent);
		} else if (nSelType == RALERT_MSG_SEL_TYPE_APP_END) {
			builder.setPositiveButton(csContext.getString(R.string.rlib_str_app_end), onClickEvent);
			builder.setNegativeButton(csContext.getString(R.string.rlib_str_cancel), onClickEvent);
		}
	}
	/**
	 * A null message or title and an icon id of 0 are simply skipped; with a null listener the
	 * buttons still close the dialog, since AlertDialog dismisses itself after a button click.
	 */
	public static void RDispMessageBox(Context csContext,String strMsg,String strTitle,int nSelType,int nIconResID,DialogInterface.OnClickListener onClickEvent) {
		AlertDialog.Builder alert = new AlertDialog.Builder(csContext);
		if (strMsg != null) {
			alert.setMessage(strMsg);
		}
		if (strTitle != null) {
			alert.setTitle(strTitle);
		}
		if (nIconResID != 0) {
			alert.setIcon(nIconResID);
		}
		SetAlertButton(csContext,alert,nSelType,onClickEvent);
		// The dialog built by show() is not kept, so callers cannot dismiss it from code later.
		alert.show();
	}
	/**
	 * Shows a single OK-type button with no listener, so a click only closes the dialog.
	 */
	public static void RMessageBox(Context csContext,String strMsg) {
		RDispMessageBox(csContext,strMsg,null,RALERT_MSG_SEL_TYPE_OK,0,null);
	}
	public static void RMessageBox(Context csContext,String strMsg,String strTitle) {
		RDispMessageBox(csContext,strMsg,strTitle,RALERT_MSG_SEL_TYPE_OK,0,null);
	}
	public static void RMessageBox(Context csContext,String strMsg,String strTitle,int nIconResID) {
		RDispMessageBox(csContext,strMsg,strTitle,RALERT_MSG_SEL_TYPE_OK,nIconResID,null);
	}
	public static void RMessageBox(Context csContext,String strMsg,int nSelType,DialogInterface.OnClickListener onClickEvent) {
		RDispMessageBox(csContext,strMsg,null,nSelType,0,onClickEvent);
	}
	public static void RMessageBox(Context csContext,String strMsg,int nSelType,int nIConResID,DialogInterface.OnClickListener onClickEvent) {
		RDispMessageBox(csContext,strMsg,null,nSelType,nIConResID,onClickEvent);
	}
	public static void RMessageBox(Context csContext,String strMsg,String strTitle,int nSelType,DialogInterface.OnClickListener onClickEvent) {
		RDispMessageBox(csContext,strMsg,strTitle,nSelType,0,onClickEvent);
	}
	public static void RMessageBox(Context csContext,String strMsg,String strTitle,int nSelType,int nIconResID,DialogInterface.OnClickListener onClickEvent) {
		RDispMessageBox(csContext,strMsg,strTitle,nSelType,nIconResID,onClickEvent);
	}
	/**
	 * Plain item list with no buttons; the listener gets the tapped item's position as which, and
	 * the dialog closes after the tap.
	 */
	public static void DispListDialog(Context csContext,String[] aryString,String strTitle,DialogInterface.OnClickListener onClickEvent) {
		new AlertDialog.Builder(csContext).setTitle(strTitle).setItems(aryString, onClickEvent).show();
	}
	/**
	 * The cancel listener fires on back or an outside touch, not when an item is chosen.
	 */
	public static void DispListDialog(Context csContext,String[] aryString,String strTitle,DialogInterface.OnClickListener onClickEvent,DialogInterface.OnCancelListener onCancelEvent) {
		new AlertDialog.Builder(csContext).setTitle(strTitle).setItems(aryString, onClickEvent).setOnCancelListener(onCancelEvent).show();
	}
	public static void DispListDialog(Context csContext,int nArrayResoceID,String strTitle,DialogInterface.OnClickListener onClickEvent) {
		// A resource id of 0 or below shows nothing and reports nothing.
		if (nArrayResoceID > 0) {
			new AlertDialog.Builder(csContext).setTitle(strTitle).setItems(nArrayResoceID, onClickEvent).show();
			
		}
	}
	/**
	 * An empty array shows nothing, while a null array throws at the length check; item taps pass
	 * the index (0 or more) and keep the dialog open, whereas the OK and Cancel buttons pass
	 * negative which values to the same listener, so the listener must track the chosen index
	 * itself or read it from the list view.
	 */
	public static void DispListChoiceDialog(Context csContext,String[] strList,String strTitle,int nDefaultSelIndex,DialogInterface.OnClickListener onClickEvent) {

		if (strList.length > 0) {
			AlertDialog.Builder csAlert = new AlertDialog.Builder(csContext);
			csAlert.setTitle(strTitle);
			csAlert.setSingleChoiceItems(strList,nDefaultSelIndex,onClickEvent);
			// ***** ok button 선언 *****
			SetAlertButton(csContext,csAlert,RALERT_MSG_SEL_TYPE_OK_CANSEL,onClickEvent);
			csAlert.show();
		}

	}
	/**
	 * bCancel decides whether back or an outside touch may close the dialog; the caller's view is
	 * the body, so the listener reads input from csEditView when the positive button is clicked.
	 */
	public static void RDispEditViewDialog(Context csContext,String strTitle,int nIconResID,int nSelType,boolean bCancel,View csEditView,DialogInterface.OnClickListener onClickEvent) {
		AlertDialog.Builder csAlert = new AlertDialog.Builder(csContext);

		if (nIconResID != 0) {
			csAlert.setIcon(nIconResID);
		}
		csAlert.setCancelable(bCancel);
		csAlert.setTitle(strTitle);
		csAlert.setView(csEditView);
		SetAlertButton(csContext,csAlert,nSelType,onClickEvent);
		csAlert.show();
	}
	/**
	 * Same as the overload above but leaves the builder's default cancelable setting in place.
	 */
	public static void RDispEditViewDialog(Context csContext,String strTitle,int nIconResID,int nSelType,View csEditView,DialogInterface.OnClickListener onClickEvent) {
		AlertDialog.Builder csAlert = new AlertDialog.Builder(csContext);

		if (nIconResID != 0) {
			csAlert.setIcon(nIconResID);
		}
		csAlert.setTitle(strTitle);
		csAlert.setView(csEditView);
		SetAlertButton(csContext,csAlert,nSelType,onClickEvent);
		csAlert.show();
	}

}
