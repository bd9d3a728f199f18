/*
 * Serializable holder for a process's id, name and mAh figure, two time-count texts, and a setting
 * flag that starts true.
 */
package com.briledex.battery.deepsaver.doc;

import java.io.Serializable;

public class DocButteryTimeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public int nProcessID = 0;
	public int nProcessMah = 0;
	public String strProcessName = "";

	public String strTimeCountTime = "";
	public String strTimeCountHour = "";
	public boolean bSetting = true;
}
