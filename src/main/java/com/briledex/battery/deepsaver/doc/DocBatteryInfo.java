package com.briledex.battery.deepsaver.doc;

/**
 * The charge percentage is nLevel / nScale * 100; nScale stays 0 until it is set.
 */
public class DocBatteryInfo {

	// health status
	public int nHealth = 1;
	// status plugged
	public int nPlugged = 1;
	// status
	public int nStatus = 1;

	/*** バッテリー最大容量 ***/
	public int nScale = 0;
	/*** バッテリー残量 ***/
	public int nLevel = 0;
	/*** 電圧 ***/
	public int nVoltage = 0;
	/*** 温度 ***/
	public float fTemperatue = 0.0f;

}
