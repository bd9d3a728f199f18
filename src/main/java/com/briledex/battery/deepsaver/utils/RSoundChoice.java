/*
 * Activity that lets the user pick a sound from either the ringtone picker or a file, then returns
 * the chosen URI to its caller. onCreate shows a two-item list dialog, and the click listener
 * launches the matching picker with request code 5 or 6. onActivityResult reads the URI from that
 * picker's result, attaches it under RLIB_INTENT_EXTRA_SOUND_URI and finishes. GetSoundInfo
 * separately turns such a URI into artist, album, title, file path and album art through
 * MediaStore queries.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.briledex.battery.deepsaver.R;

public class RSoundChoice extends Activity
{
	private Activity m_csActivity = null;

	public final static String RLIB_INTENT_EXTRA_SOUND_URI = "rlib_intent_extra_sound_uri";

	public final static int RLIB_INTENT_REQUEST_SOUND_CHOICE = 1;

	public static void ExecIntentSoundChoiceForResult(Activity csActivity, int nRequestCode)
	{
		Intent csIntent = new Intent(Intent.ACTION_VIEW);
		// The target class name is built from the app's package name, so it resolves to this class
		// only while that package is com.briledex.battery.deepsaver.
		csIntent.setClassName(csActivity.getPackageName(), csActivity.getPackageName() + ".utils.RSoundChoice");
		csActivity.startActivityForResult(csIntent, nRequestCode);
	}

	public static void ExecIntentSoundChoiceForResult(Activity csActivity, Fragment csFragment, int nRequestCode)
	{
		Intent csIntent = new Intent(Intent.ACTION_VIEW);
		csIntent.setClass(csActivity, RSoundChoice.class);
		// Started through the fragment, so the result arrives in that fragment's onActivityResult.
		csFragment.startActivityForResult(csIntent, nRequestCode);
	}

	public static DocSoundInfo GetSoundInfo(Activity csActivity, Uri uri)
	{
		DocSoundInfo dDoc = new DocSoundInfo();

		// An empty DocSoundInfo is returned when uri is null or the cursor does not hold exactly
		// one row.
		if (uri != null)
		{
			Cursor csSoundCursor = csActivity.managedQuery(uri, null, null, null, null);

			if (csSoundCursor != null && csSoundCursor.getCount() == 1)
			{
				if (csSoundCursor.moveToFirst())
				{
					try
					{
						// A missing column makes getColumnIndexOrThrow throw
						// IllegalArgumentException, which this outer block does not catch, so it
						// reaches the caller.
						int nColumnIndex = csSoundCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
						dDoc.strArtistName = csSoundCursor.getString(nColumnIndex);

						nColumnIndex = csSoundCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
						dDoc.strAlbumName = csSoundCursor.getString(nColumnIndex);

						nColumnIndex = csSoundCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
						dDoc.strSoundName = csSoundCursor.getString(nColumnIndex);

						nColumnIndex = csSoundCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
						dDoc.strFilePath = csSoundCursor.getString(nColumnIndex);

						nColumnIndex = csSoundCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ID);
						dDoc.strAlbumID = csSoundCursor.getString(nColumnIndex);

						try
						{
							Cursor csAlbumCursor = csActivity.managedQuery(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Albums._ID + "=?", new String[] { dDoc.strAlbumID }, null);

							// A null album cursor throws NullPointerException here, which passes
							// the inner catch and makes the whole result null.
							if (csAlbumCursor.moveToFirst())
							{
								nColumnIndex = csAlbumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
								dDoc.strImage = csAlbumCursor.getString(nColumnIndex);
							}

						} catch (IllegalArgumentException e)
						{
							// album art is optional
						}

					} catch (NullPointerException e)
					{
						dDoc = null;
					}
				}
			}
		}

		return dDoc;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		m_csActivity = this;

		String[] strSelect = { m_csActivity.getString(R.string.sound_ringtone_select), m_csActivity.getString(R.string.sound_myfile_select) };

		RAlertDialogList.DispListDialog(m_csActivity, strSelect, "", ChoiceSound_ClickListener, new DialogInterface.OnCancelListener()
		{

			public void onCancel(DialogInterface dialog)
			{
				// Finishing without setResult hands the caller RESULT_CANCELED.
				m_csActivity.finish();

			}
		});
	}

	DialogInterface.OnClickListener ChoiceSound_ClickListener = new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog, int item)
		{
			if (item == 0)
			{
				// Request codes 5 and 6 must match the checks in onActivityResult.
				ROtherIntent.ExecIntentSoundSelectRingtoneForResult(m_csActivity, 0, m_csActivity.getString(R.string.alarm_sound), 5);
			} else if (item == 1)
			{
				ROtherIntent.ExecIntentSoundSelectMyFileForResult(m_csActivity, 6);
			}

			dialog.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Uri uri = null;

		if (requestCode == 5 && resultCode == RESULT_OK)
		{
			uri = (Uri) data.getExtras().get(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		} else if (requestCode == 6 && resultCode == RESULT_OK)
		{
			uri = data.getData();
		}

		// Without a URI no result is set, so the caller gets RESULT_CANCELED. Otherwise the
		// picker's own result intent is returned with the extra added.
		if (uri != null)
		{
			data.putExtra(RLIB_INTENT_EXTRA_SOUND_URI, uri);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
