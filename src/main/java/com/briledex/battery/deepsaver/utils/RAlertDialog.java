/*
 * Builds and shows AlertDialogs in four shapes: message boxes, item lists, radio-button lists and
 * dialogs that wrap a caller-supplied View. The public RMessageBox, RChoiceDialog and
 * REditViewDialog overloads only fill in defaults (no title, icon 0, an OK button) and forward to
 * private RDisp methods. Those methods configure an AlertDialog.Builder, apply this instance's
 * cancelable flag, add buttons through SetAlertButton and call show(). Each call creates and
 * displays a new dialog and returns it; the RAlertDialog object itself is not the returned dialog
 * and mainly carries mbCancelable.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.briledex.battery.deepsaver.R;

/**
 * AlertDialog設定クラス
 *
 */
public class RAlertDialog extends AlertDialog {
	
	/**
	 * Selection types passed as nSelType decide which buttons SetAlertButton adds. NONE, or any
	 * value not listed here, adds no buttons, and such a dialog can then be closed only by
	 * cancelling it, when that is allowed.
	 */
	public static int RALERT_MSG_SEL_TYPE_NONE = 0;
	public static int RALERT_MSG_SEL_TYPE_OK = 1;
	public static int RALERT_MSG_SEL_TYPE_CANCEL = 2;
	public static int RALERT_MSG_SEL_TYPE_OK_CANSEL = 3;
	public static int RALERT_MSG_SEL_TYPE_OK_CANSEL_RETRY = 4;
	public static int RALERT_MSG_SEL_TYPE_YES_NO = 5;
	public static int RALERT_MSG_SEL_TYPE_DELETE_CANCEL = 6;
	public static int RALERT_MSG_SEL_TYPE_APP_END = 7;
	
	/**
	 * Applied to every dialog this instance builds; when false, neither the back key nor a touch
	 * outside the dialog can cancel it.
	 */
	private boolean mbCancelable = true;
	
	/**
	 * コンストラクタ
	 */
	public RAlertDialog(Context csContext) {
		// Keeps the field's default, so dialogs from this instance can be cancelled.
		super(csContext);
	}
	
	public RAlertDialog(Context csContext, boolean bCancelable) {
		super(csContext);
		this.mbCancelable = bCancelable;
	}

	/**
	 * 単一メッセージダイアログ表示メソッド
	 * @param csContext				： メッセージボックスを表示させるContext
	 * @param strMsg				： メッセージボックスのメッセージ
	 */
	public Dialog RMessageBox(Context csContext, String strMsg) {		
		Dialog dlgRetDialog = null;				// 戻り値用
		// A null title leaves the title unset, icon 0 means no icon, and without a listener the OK
		// button only dismisses the dialog.
		dlgRetDialog = RDispMessageBox(csContext, strMsg, null, RALERT_MSG_SEL_TYPE_OK, 0, null);
		return dlgRetDialog;
	}
	
	/**
	 * 単一メッセージダイアログ表示メソッド
	 * @param csContext				： メッセージボックスを表示させるContext
	 * @param strMsg				： メッセージボックスのメッセージ
	 * @param strTitle				： メッセージボックスのタイトル
	 */
	public Dialog RMessageBox(Context csContext, String strMsg, String strTitle) {
		Dialog dlgRetDialog = null;				// 戻り値用		
		dlgRetDialog = RDispMessageBox(csContext, strMsg, strTitle, RALERT_MSG_SEL_TYPE_OK, 0, null);
		return dlgRetDialog;
	}
	
	/**
	 * 単一メッセージダイアログ表示メソッド
	 * @param csContext				： メッセージボックスを表示させるContext
	 * @param strMsg				： メッセージボックスのメッセージ
	 * @param strTitle				： メッセージボックスのタイトル
	 * @param nIconResID			： メッセージボックスのアイコン ResourceID
	 */
	public Dialog RMessageBox(Context csContext, String strMsg, String strTitle, int nIconResID) {
		Dialog dlgRetDialog = null;				// 戻り値用		
		// Only this message-box overload and the six-argument one pass a real icon; the others
		// pass 0.
		dlgRetDialog = RDispMessageBox(csContext, strMsg, strTitle, RALERT_MSG_SEL_TYPE_OK, nIconResID, null);
		return dlgRetDialog;
	}
	
	/**
	 * 単一メッセージダイアログ表示メソッド
	 * @param csContext				： メッセージボックスを表示させるContext
	 * @param strMsg				： メッセージボックスのメッセージ
	 * @param nSelType				： メッセージボックスの選択種別
	 */
	public Dialog RMessageBox(Context csContext, String strMsg, int nSelType) {
		Dialog dlgRetDialog = null;				// 戻り値用	
		// The caller picks the buttons but gives no listener, so any button only dismisses the
		// dialog.
		dlgRetDialog = RDispMessageBox(csContext, strMsg, null, nSelType, 0, null);
		return dlgRetDialog;
	}
	
	/**
	 * 単一メッセージダイアログ表示メソッド
	 * @param csContext				： メッセージボックスを表示させるContext
	 * @param strMsg				： メッセージボックスのメッセージ
	 * @param nSelType				： メッセージボックスの選択種別
	 * @param onClickEvent			： メッセージボックスのクリック時処理Obj
	 */
	public Dialog RMessageBox(Context csContext, String strMsg, String strTitle, int nSelType, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;				// 戻り値用	
		// The same onClickEvent receives every button; the which argument tells them apart, for
		// example DialogInterface.BUTTON_POSITIVE for OK and BUTTON_NEGATIVE for cancel.
		dlgRetDialog = RDispMessageBox(csContext, strMsg, strTitle, nSelType, 0, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * 単一メッセージダイアログ表示メソッド
	 * @param csContext				： メッセージボックスを表示させるContext
	 * @param strMsg				： メッセージボックスのメッセージ
	 * @param nSelType				： メッセージボックスの選択種別
	 * @param nIconResID			： メッセージボックスのアイコン ResourceID
	 * @param onClickEvent			： メッセージボックスのクリック時処理Obj
	 */
	public Dialog RMessageBox(Context csContext, String strMsg, String strTitle, int nSelType, int nIconResID, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;				// 戻り値用
		dlgRetDialog = RDispMessageBox(csContext, strMsg, strTitle, nSelType, nIconResID, onClickEvent);
		return dlgRetDialog;
	}

	/**
	 * リスト型選択ダイアログ
	 * @param csContext
	 * @param strList
	 * @return
	 */
	public Dialog RChoiceDialog(Context csContext, String[] strList, String strTitle, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		// Plain item list without buttons: tapping an item calls onClickEvent with that item's
		// index as which, and the dialog then closes by itself.
		dlgRetDialog = RDispSingleChoiceDialog(csContext, strList, strTitle, 0, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * リスト型選択ダイアログ
	 * @param csContext
	 * @param strList
	 * @return
	 */
	public Dialog RChoiceDialog(Context csContext, String[] strList, String strTitle, int nResorceID, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		dlgRetDialog = RDispSingleChoiceDialog(csContext, strList, strTitle, nResorceID, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * ラジオボタンダイアログ型選択リスト
	 * @param csContext
	 * @param strList
	 * @return
	 */
	public Dialog RChoiceDialog(Context csContext, String[] strList, String strTitle, int nSelType, int nDefaultSelIndex, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		// This overload takes nSelType before nDefaultSelIndex and always passes icon 0.
		dlgRetDialog = RDispSingleChoiceDialog(csContext, strList, strTitle, nSelType, 0, nDefaultSelIndex, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * ラジオボタンダイアログ型選択リスト
	 * @param csContext
	 * @param strList
	 * @return
	 */
	public Dialog RChoiceDialog(Context csContext, String[] strList, String strTitle, int nResorceID, int nSelType, int nDefaultSelIndex, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		// The parameters arrive as nResorceID then nSelType, but the private method takes nSelType
		// before the icon ID, so the arguments are swapped back here; keep that order if either
		// signature changes.
		dlgRetDialog = RDispSingleChoiceDialog(csContext, strList, strTitle, nSelType, nResorceID, nDefaultSelIndex, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * リスト型選択ダイアログ
	 * @param csContext
	 * @param nArrayID
	 * @return
	 */
	public Dialog RChoiceDialog(Context csContext, int nArrayID, String strTitle, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		// Same as the string-array list, but the items are read from the array resource nArrayID.
		dlgRetDialog = RDispSingleChoiceDialog(csContext, nArrayID, strTitle, 0, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * リスト型選択ダイアログ
	 * @param csContext
	 * @param nArrayID
	 * @return
	 */
	public Dialog RChoiceDialog(Context csContext, int nArrayID, String strTitle, int nResorceID, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		dlgRetDialog = RDispSingleChoiceDialog(csContext, nArrayID, strTitle, nResorceID, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * ラジオボタンダイアログ型選択リスト
	 * @param csContext
	 * @param nArrayID
	 * @return
	 */
	public Dialog RChoiceDialog(Context csContext, int nArrayID, String strTitle, int nSelType, int nDefaultSelIndex, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		dlgRetDialog = RDispSingleChoiceDialog(csContext, nArrayID, strTitle, nSelType, 0, nDefaultSelIndex, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * ラジオボタンダイアログ型選択リスト
	 * @param csContext
	 * @param nArrayID
	 * @return
	 */
	public Dialog RChoiceDialog(Context csContext, int nArrayID, String strTitle, int nResorceID, int nSelType, int nDefaultSelIndex, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		// Same swap of icon ID and nSelType as in the string-array overload.
		dlgRetDialog = RDispSingleChoiceDialog(csContext, nArrayID, strTitle, nSelType, nResorceID, nDefaultSelIndex, onClickEvent);
		return dlgRetDialog;
	}

	/**
	 * 任意のViewを持った入力ダイアログ設定AlertDialog
	 * @param csContext			： ダイアログを表示させるContext
	 * @param strTitle			： ダイアログのタイトル
	 * @param nIconResID		： ダイアログに表示させるアイコンのResourceID
	 * @param csEditView		： ダイアログに表示させる任意のView
	 * @return
	 */
	public Dialog REditViewDialog(Context csContext, String strTitle, int nIconResID, int nSelType, View csEditView, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		dlgRetDialog = RDispEditViewDialog(csContext, strTitle, nIconResID, nSelType, csEditView, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * 任意のViewを持った入力ダイアログ設定AlertDialog
	 * @param csContext			： ダイアログを表示させるContext
	 * @param strTitle			： ダイアログのタイトル
	 * @param csEditView		： ダイアログに表示させる任意のView
	 * @return
	 */
	public Dialog REditViewDialog(Context csContext, String strTitle, int nSelType, View csEditView, DialogInterface.OnClickListener onClickEvent) {
		Dialog dlgRetDialog = null;
		// Passes icon 0, so this variant shows no icon.
		dlgRetDialog = RDispEditViewDialog(csContext, strTitle, 0, nSelType, csEditView, onClickEvent);
		return dlgRetDialog;
	}
	
	/**
	 * メッセージボックス設定AlertDialog
	 * ダイアログを表示する
	 * @param csContext				： メッセージボックスを表示させるContext
	 * @param strMsg				： メッセージボックスのメッセージ
	 * @param nSelType				： メッセージボックスの選択種別
	 * @param nIconResID			： メッセージボックスのアイコン ResourceID
	 * @param onClickEvent			： メッセージボックスのクリック時処理Obj
	 */
	private Dialog RDispMessageBox(Context csContext, String strMsg, String strTitle, int nSelType, int nIconResID, DialogInterface.OnClickListener onClickEvent) {
		// Message, title and icon are set only when given (non-null or non-zero); a missing one
		// keeps the builder's default.
		AlertDialog.Builder alert = new AlertDialog.Builder(csContext);
		// ダイアログ作成
		if (strMsg != null) {
			alert.setMessage(strMsg);
		}
		if (strTitle != null) {
			alert.setTitle(strTitle);				
		}
		if (nIconResID != 0) {
			alert.setIcon(nIconResID);
		}
		// The flag has to be on the builder before show(), because show() creates the dialog from
		// the builder's settings at that moment.
		alert.setCancelable(mbCancelable);
		SetAlertButton(csContext, alert, nSelType, onClickEvent);
		// show() creates the dialog, displays it and returns it, so the caller can later dismiss
		// it through the returned reference.
		return alert.show();				
	}
	
	/**
	 * リスト型選択ダイアログ表示処理
	 */
	private Dialog RDispSingleChoiceDialog(Context csContext, String[] strList, String strTitle, int nIconResID, DialogInterface.OnClickListener onClickEvent) {
		AlertDialog.Builder alert = new AlertDialog.Builder(csContext);
		// Unlike the radio-button variants, the title is set here even when strTitle is null.
		alert.setTitle(strTitle);
		if (nIconResID != 0) {
			alert.setIcon(nIconResID);
		}
		// No buttons are added for plain item lists, so picking an item is the only way to choose.
		alert.setItems(strList, onClickEvent);
		alert.setCancelable(mbCancelable);
		return alert.show();
	}
	
	/**
	 * リスト型選択ダイアログ表示処理
	 */
	private Dialog RDispSingleChoiceDialog(Context csContext, int nArrayID, String strTitle, int nIconResID, DialogInterface.OnClickListener onClickEvent) {
		AlertDialog.Builder alert = new AlertDialog.Builder(csContext);
		alert.setTitle(strTitle);
		if (nIconResID != 0) {
			alert.setIcon(nIconResID);
		}
		alert.setItems(nArrayID, onClickEvent);
		alert.setCancelable(mbCancelable);
		return alert.show();
	}
	
	/**
	 * ラジオボタンダイアログ表示処理
	 */
	private Dialog RDispSingleChoiceDialog(Context csContext, String[] strList, String strTitle, int nSelType, int nIconResID, int nDefaultSelIndex, DialogInterface.OnClickListener onClickEvent) {
		AlertDialog.Builder alert = new AlertDialog.Builder(csContext);
		if (strTitle != null) {
			alert.setTitle(strTitle);
		}
		if (nIconResID != 0) {
			alert.setIcon(nIconResID);
		}
		// nDefaultSelIndex is the initially checked item, and -1 checks none. Tapping a radio item
		// calls onClickEvent with its index but leaves the dialog open.
		alert.setSingleChoiceItems(strList, nDefaultSelIndex, onClickEvent);
		alert.setCancelable(mbCancelable);
		// The buttons share onClickEvent with the radio items. Item taps deliver an index of 0 or
		// more, while button taps deliver the negative BUTTON_POSITIVE, BUTTON_NEGATIVE or
		// BUTTON_NEUTRAL constants, so one listener can tell a selection from a confirmation.
		SetAlertButton(csContext, alert, nSelType, onClickEvent);
		return alert.show();        
	}
	
	/**
	 * ラジオボタンダイアログ表示処理
	 */
	private Dialog RDispSingleChoiceDialog(Context csContext, int nArrayID, String strTitle, int nSelType, int nIconResID, int nDefaultSelIndex, DialogInterface.OnClickListener onClickEvent) {
		AlertDialog.Builder alert = new AlertDialog.Builder(csContext);
		if (strTitle != null) {
			alert.setTitle(strTitle);
		}
		if (nIconResID != 0) {
			alert.setIcon(nIconResID);
		}

		// Works like the string-array version, but the items are read from the array resource
		// nArrayID.
		alert.setSingleChoiceItems(nArrayID, nDefaultSelIndex, onClickEvent);
		alert.setCancelable(mbCancelable);
		SetAlertButton(csContext, alert, nSelType, onClickEvent);
		return alert.show();
	}
	
	/**
	 * 任意のViewを持った入力ダイアログ設定AlertDialog
	 * @param csContext			： ダイアログを表示させるContext
	 * @param strTitle			： ダイアログのタイトル
	 * @param nIconResID		： ダイアログに表示させるアイコンのResourceID
	 * @param csEditView		： ダイアログに表示させる任意のView
	 */
	private Dialog RDispEditViewDialog(Context csContext, String strTitle, int nIconResID, int nSelType, View csEditView, DialogInterface.OnClickListener onClickEvent) {
		AlertDialog.Builder alert = new AlertDialog.Builder(csContext);
		if (nIconResID != 0) {
			alert.setIcon(nIconResID);
		}
		if (strTitle != null) {
			alert.setTitle(strTitle);
		}
		// A null view gives a dialog with only a title, an icon and buttons.
		if (csEditView != null) {
			alert.setView(csEditView);
		}
		alert.setCancelable(mbCancelable);
		// A button click runs onClickEvent and then dismisses the dialog, so the listener should
		// read any input from csEditView during that call.
		SetAlertButton(csContext, alert, nSelType, onClickEvent);
		return alert.show();				
	}
	

	/**
	 * メッセージボックスのボタン設定処理
	 */
	private void SetAlertButton(Context csContext, AlertDialog.Builder builder, int nSelType, DialogInterface.OnClickListener onClickEvent) {
		// Each branch adds buttons with labels from string resources, all wired to the same
		// onClickEvent. For example, nSelType 4 (OK_CANSEL_RETRY) adds three buttons: positive
		// with the rlib_str_kakunin text, negative with cancel and neutral with retry. Type 2
		// (CANCEL) adds only a negative button.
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
			// APP_END differs from OK_CANSEL only in the positive button's label; both use the
			// same positive and negative slots.
			builder.setPositiveButton(csContext.getString(R.string.rlib_str_app_end), onClickEvent);
			builder.setNegativeButton(csContext.getString(R.string.rlib_str_cancel), onClickEvent);
		}
	}
}
