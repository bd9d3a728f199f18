/*
 * Holds one power-saving entry. The constructor sets its id, name, status text and setting flag,
 * and mbExist starts false.
 */
package com.briledex.battery.deepsaver.doc;

public class DocPowerSavingInfo {

	public int mnID = 0;

	public String mstrPowerName = "";
	public String mstrPowerStatus = "";
	public boolean mbSetting = false;

	public boolean mbExist = false;

	public DocPowerSavingInfo(int nID, String strPowerName,
			String strPowerStatus, boolean bSeting) {
		mnID = nID;
		mstrPowerName = strPowerName;
		mstrPowerStatus = strPowerStatus;
		mbSetting = bSeting;
	}

}
