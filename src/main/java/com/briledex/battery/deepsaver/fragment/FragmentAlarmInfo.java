/*
 * Shows the charge-alarm settings screen: a four-row list of charge targets (full, 70, 50 and 30
 * percent), each with an estimated time left and an on/off toggle, plus controls for the alarm
 * sound, the decline-charge notification, the reminder time and the status-bar notification. Every
 * control reads its starting state from the "preBatteryDapan" preferences and writes changes back
 * to them. onCreateView creates mcsRPre before CreateTimeCountData and ResetListView run, because
 * both depend on it. The sound picker returns through onActivityResult, which stores the chosen
 * path and name and then refreshes the label through SetAlarmName.
 */
package com.briledex.battery.deepsaver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.doc.DocAlarmInfo;
import com.briledex.battery.deepsaver.innerLib.BatteryApplication;
import com.briledex.battery.deepsaver.service.BatteryService;
import com.briledex.battery.deepsaver.service.ReminderService;
import com.briledex.battery.deepsaver.utils.DocSoundInfo;
import com.briledex.battery.deepsaver.utils.RAlertDialog;
import com.briledex.battery.deepsaver.utils.RBaseFragment;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.briledex.battery.deepsaver.utils.RSoundChoice;

import java.util.ArrayList;

public class FragmentAlarmInfo extends RBaseFragment {

    private ListView m_lvAlarmSetting = null;
    private AdapterAlarmSetting m_adapAlarmInfo = null;
    /**
     * Backing list shared with the adapter, so toggling a row changes these very items.
     */
    private ArrayList<DocAlarmInfo> m_aryAlarmInfo = null;

    /**
     * Row ids. The toggle listener in the adapter switches on them to pick each row's preference
     * key.
     */
    private static final int ALARM_INFO_ID_FULL = 0;
    private static final int ALARM_INFO_ID_70   = 1;
    private static final int ALARM_INFO_ID_50   = 2;
    private static final int ALARM_INFO_ID_30   = 3;

    private BatteryApplication mcsApp = null;

    private RPreferences mcsRPre = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // mcsApp supplies mdBattery, whose level and scale drive the time estimates and the
        // status-bar percentage.
        mcsApp = (BatteryApplication) mcsActivity.getApplication();
    }
    public FragmentAlarmInfo() {}

    public static FragmentAlarmInfo newInstance() {
        FragmentAlarmInfo fragment = new FragmentAlarmInfo();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSelfView = inflater.inflate(R.layout.fragment_alarm_info, container, false);
        m_lvAlarmSetting = (ListView) mSelfView.findViewById(R.id.lvAlarmSetting);
        // Must be created before CreateTimeCountData, which reads each alarm's saved state from
        // it.
        mcsRPre = new RPreferences(mcsActivity,
                "preBatteryDapan", Context.MODE_PRIVATE);
        CreateTimeCountData();
        ResetListView();

        ((LinearLayout) mSelfView.findViewById(R.id.llMenuItem)).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
            // The request code must match the check in onActivityResult.
            RSoundChoice.ExecIntentSoundChoiceForResult(mcsActivity, mcsFragment, RSoundChoice.RLIB_INTENT_REQUEST_SOUND_CHOICE);
            }
        });

        ((ToggleButton) mSelfView.findViewById(R.id.tbNotificationSetting)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is attached before setChecked below, so the initial setChecked also
                // runs it whenever it changes the toggle's state, writing the same value back.
                mcsRPre.SetPreferencesBoolean("pre_key_decline_chage_notification_flag", isChecked);
            }
        });
        ((ToggleButton) mSelfView.findViewById(R.id.tbNotificationSetting)).setChecked(mcsRPre.GetPreferencesBoolean("pre_key_decline_chage_notification_flag", true));

        ((TextView) mSelfView.findViewById(R.id.tvReminderTime)).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                // HOUR13 is the default when no reminder has been saved yet.
                int nID = mcsRPre.GetPreferencesInt("pre_key_reminder_time_id", DefBattery.Reminder.HOUR13.mnID);
                String[] str = new String[DefBattery.Reminder.values().length];
                // Each Reminder's mnID is used directly as an array index, so the ids must cover 0
                // to values().length-1 with no gaps or repeats, or this fails or leaves null
                // labels.
                for (DefBattery.Reminder item : DefBattery.Reminder.values()) {
                    str[item.mnID] = item.mstrTime;
                }
                RAlertDialog dialog = new RAlertDialog(mcsActivity);
                dialog.RChoiceDialog(mcsActivity, str, "Reminder Time", nID, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog position is stored as the reminder id, which relies on the
                        // array being built in id order above; getReminderItem maps it back to its
                        // label.
                        mcsRPre.SetPreferencesInt("pre_key_reminder_time_id", which);
                        ((TextView) mSelfView.findViewById(R.id.tvReminderTime)).setText(DefBattery.Reminder.getReminderItem(mcsRPre.GetPreferencesInt("pre_key_reminder_time_id", DefBattery.Reminder.HOUR13.mnID)).mstrTime);
                        // リマインダーのAlarmマネージャーを設定し直す
                        ReminderService.SetReminderService(mcsActivity);
                    }
                });
            }
        });
        ((TextView) mSelfView.findViewById(R.id.tvReminderTime)).setText(DefBattery.Reminder.getReminderItem(mcsRPre.GetPreferencesInt("pre_key_reminder_time_id", DefBattery.Reminder.HOUR13.mnID)).mstrTime);

        ((ToggleButton) mSelfView.findViewById(R.id.tbNotificationStatusBar)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mcsRPre.SetPreferencesBoolean("pre_key_setting_notification_foregraound", isChecked);
                if (isChecked) {
                    if(BatteryService.getBatteryService() != null) {
                        // Percent is level over scale times 100, truncated; level 45 of scale 100
                        // gives 45. This only runs when a BatteryService instance exists, so
                        // toggling with no service running only saves the preference.
                        BatteryService.getBatteryService().StartForegroundBattery((int) ((float) (mcsApp.mdBattery.nLevel) / mcsApp.mdBattery.nScale * 100));
                    }
                } else {
                    if(BatteryService.getBatteryService() != null) {
                        BatteryService.getBatteryService().StopForegroundBattery();
                    }
                }
            }
        });
        ((ToggleButton) mSelfView.findViewById(R.id.tbNotificationStatusBar)).setChecked(mcsRPre.GetPreferencesBoolean("pre_key_setting_notification_foregraound", true));
        //---  Low Battery 文言 -------------
        Spanned spanned = Html.fromHtml(getString(R.string.text_charge_low_notification));
        ((TextView) mSelfView.findViewById(R.id.tvNotificationText)).setText(spanned);
        // Shows the saved sound name, or the sound-off text, when the view is first built.
        SetAlarmName();
        return mSelfView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions are needed: a matching request code, an OK result and non-null
        // data; otherwise nothing is saved.
        if (requestCode == RSoundChoice.RLIB_INTENT_REQUEST_SOUND_CHOICE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RSoundChoice.RLIB_INTENT_EXTRA_SOUND_URI);
            DocSoundInfo dDoc = RSoundChoice.GetSoundInfo(mcsActivity, uri);
            // Path and name are saved together; SetAlarmName later reads only the name.
            mcsRPre.SetPreferencesStr("pre_key_select_alarm_file_path", dDoc.strFilePath);
            mcsRPre.SetPreferencesStr("pre_key_select_alarm_file_name", dDoc.strSoundName);
            SetAlarmName();
        }
    }

    private void SetAlarmName() {
        String strName = mcsRPre.GetPreferencesStr("pre_key_select_alarm_file_name", "");
        // An empty saved name means no sound was chosen, so the sound-off text is shown.
        if (strName.length() > 0) {
            ((TextView) mSelfView.findViewById(R.id.tvAlarmName)).setText(strName);
        } else {
            ((TextView) mSelfView.findViewById(R.id.tvAlarmName)).setText(getString(R.string.text_sound_off));
        }
    }
    /**
     * Builds the four rows in display order. Only the full-charge alarm defaults to on; the 70, 50
     * and 30 percent rows default to off until saved otherwise.
     */
    public void CreateTimeCountData() {

        m_aryAlarmInfo = new ArrayList<DocAlarmInfo>();

        DocAlarmInfo dDoc = new DocAlarmInfo();
        dDoc.nID = ALARM_INFO_ID_FULL;
        dDoc.strJyudenPersent = getString(R.string.text_full_charge);
        // Each row's time text is computed once here from the current battery level, so it stays
        // fixed until the list is rebuilt.
        dDoc.strTime = GetBatteryChageTime(100);
        dDoc.bAlarmSetting = mcsRPre.GetPreferencesBoolean("pre_key_alarm_full_chage", true);
        m_aryAlarmInfo.add(dDoc);

        DocAlarmInfo dDoc1 = new DocAlarmInfo();
        dDoc1.nID = ALARM_INFO_ID_70;
        dDoc1.strJyudenPersent = getString(R.string.text_70_charge);
        dDoc1.strTime = GetBatteryChageTime(70);
        dDoc1.bAlarmSetting = mcsRPre.GetPreferencesBoolean("pre_key_alarm_70_chage", false);
        m_aryAlarmInfo.add(dDoc1);

        DocAlarmInfo dDoc2 = new DocAlarmInfo();
        dDoc2.nID = ALARM_INFO_ID_50;
        dDoc2.strJyudenPersent = getString(R.string.text_50_charge);
        dDoc2.strTime = GetBatteryChageTime(50);
        dDoc2.bAlarmSetting = mcsRPre.GetPreferencesBoolean("pre_key_alarm_50_chage", false);
        m_aryAlarmInfo.add(dDoc2);

        DocAlarmInfo dDoc3 = new DocAlarmInfo();
        dDoc3.nID = ALARM_INFO_ID_30;
        dDoc3.strJyudenPersent = getString(R.string.text_30_charge);
        dDoc3.strTime = GetBatteryChageTime(30);
        dDoc3.bAlarmSetting = mcsRPre.GetPreferencesBoolean("pre_key_alarm_30_chage", false);
        m_aryAlarmInfo.add(dDoc3);


    }

    /**
     * Returns a minutes-left text for reaching nPersent, or the done text when the current percent
     * already meets or exceeds it.
     */
    public String GetBatteryChageTime(int nPersent) {
        String strTime;
        // Truncated to a whole percent. A zero scale makes the float division Infinity or NaN,
        // which the int cast turns into Integer.MAX_VALUE or 0.
        int nCurPersent = (int) ((float) (mcsApp.mdBattery.nLevel) / mcsApp.mdBattery.nScale * 100);
        if (nCurPersent < nPersent) {
            // mAh still needed is the remaining fraction of the base capacity. Example: at 40%
            // aiming for 100%, if GetBaseBattery returned 3000 this would give 3000 × 0.6 = 1800.
            int nChageMah = (int) (DefBattery.GetBaseBattery() * ((float) (nPersent - nCurPersent) / 100));
            // Hours follow as mAh needed divided by the charge rate; continuing the example, a
            // rate of 1200 gives 1.5 hours.
            float fTime = (float) nChageMah / DefBattery.GetBaseChageBattery();
            int nHour = (int) fTime;
            // The fractional hour becomes whole minutes, truncated: 0.5 × 60 = 30, so the example
            // formats 1 × 60 + 30 = 90 minutes.
            int nMinitu = (int) (((fTime - nHour) * 60));
            strTime = String.format(getString(R.string.text_nokori_charge_time), (nHour * 60 + nMinitu));
        } else {
            strTime = getString(R.string.text_charge_end_sumi);
        }
        return strTime;
    }


    /**
     * Wraps m_aryAlarmInfo directly, so CreateTimeCountData must run first or the adapter gets a
     * null list.
     */
    public void ResetListView() {
        m_adapAlarmInfo = new AdapterAlarmSetting(getActivity(), R.layout.row_alarm_setting, m_aryAlarmInfo);
        m_lvAlarmSetting.setAdapter(m_adapAlarmInfo);

    }

    /**
     * Inflates and binds the alarm rows, and saves each row's toggle change to its preference key.
     */
    public class AdapterAlarmSetting extends ArrayAdapter<DocAlarmInfo> {
        private LayoutInflater m_inflater = null;

        @Override
        public boolean isEnabled(int postion) {
            // Rows never take clicks; only the toggle inside each row reacts.
            return false;
        }

        public AdapterAlarmSetting(Context context, int textViewResourceId,
                                   ArrayList<DocAlarmInfo> objects) {
            super(context, textViewResourceId, objects);
            m_inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vRow = convertView;
            final ViewHolder csHolder;
            // A row view is inflated once and its child views are cached in a ViewHolder tag;
            // recycled rows reuse the holder.
            if (vRow == null) {
                vRow = m_inflater.inflate(R.layout.row_alarm_setting, null);
                csHolder = new ViewHolder();
                csHolder.llBackground = (LinearLayout) vRow.findViewById(R.id.llBackground);
                csHolder.tvJyudenPersent = (TextView) vRow.findViewById(R.id.tvJyudenPersent);
                csHolder.tvTime = (TextView) vRow.findViewById(R.id.tvTime);
                csHolder.tbSetting = (ToggleButton) vRow.findViewById(R.id.tbAlarmSetting);

                vRow.setTag(csHolder);
            } else {
                csHolder = (ViewHolder) vRow.getTag();
            }
            DocAlarmInfo dDoc = this.getItem(position);
            if (dDoc != null) {

                if (csHolder.tvJyudenPersent != null) {
                    csHolder.tvJyudenPersent.setText(dDoc.strJyudenPersent);
                }
                if (csHolder.tvTime != null) {
                    csHolder.tvTime.setText(dDoc.strTime);
                }
                if (csHolder.tbSetting != null) {
                    // The tag carries the current item, so the listener always updates the item
                    // now bound to this row, even when the view has been recycled from another
                    // position.
                    csHolder.tbSetting.setTag(dDoc);
                    // The listener is replaced before setChecked so that a recycled row's old
                    // listener cannot write this row's state under another row's key.
                    csHolder.tbSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            DocAlarmInfo dDoc = (DocAlarmInfo) buttonView
                                    .getTag();
                            // The in-memory item is updated too, so when a row is rebound it shows
                            // the new state without rereading preferences.
                            dDoc.bAlarmSetting = isChecked;
                            // An id outside the four known ids updates only the item and saves
                            // nothing.
                            switch (dDoc.nID) {
                                case ALARM_INFO_ID_FULL:
                                    mcsRPre.SetPreferencesBoolean("pre_key_alarm_full_chage", isChecked);
                                    break;
                                case ALARM_INFO_ID_70:
                                    mcsRPre.SetPreferencesBoolean("pre_key_alarm_70_chage", isChecked);
                                    break;
                                case ALARM_INFO_ID_50:
                                    mcsRPre.SetPreferencesBoolean("pre_key_alarm_50_chage", isChecked);
                                    break;
                                case ALARM_INFO_ID_30:
                                    mcsRPre.SetPreferencesBoolean("pre_key_alarm_30_chage", isChecked);
                                    break;
                            }
                        }
                    });

                    // Runs after the new listener is set, so it may fire the listener and save the
                    // same value again, which leaves the stored state unchanged.
                    if (dDoc.bAlarmSetting) {
                        csHolder.tbSetting.setChecked(true);
                    } else {
                        csHolder.tbSetting.setChecked(false);
                    }
                }
            }
            return vRow;
        }

        /**
         * Cache of one row's child views, held in the row's tag.
         */
        private class ViewHolder {
            public LinearLayout llBackground = null;
            public TextView tvJyudenPersent = null;
            public TextView tvTime = null;
            public ToggleButton tbSetting = null;
        }
    }


}
