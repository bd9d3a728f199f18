/*
 * Plain holder for one alarm row: id, charge label, time text, switch state.
 */
package com.briledex.battery.deepsaver.doc;

public class DocAlarmInfo {
	public int nID = 0;
	public String strJyudenPersent = "";
	public String strTime = "";
	public boolean bAlarmSetting = false;
}
