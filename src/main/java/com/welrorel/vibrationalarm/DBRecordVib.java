/*
 * Holds one vibration pattern row: its key, its pattern number and its pattern text, set in the
 * constructor and read through getters.
 */
package com.welrorel.vibrationalarm;

public class DBRecordVib {
	protected int vibId;	// プライマリキー
	private int vibNo;
	private String vibPattern;
	
	// コンストラクタ
	public DBRecordVib(
			int vibId,
			int vibNo,
			String vibPattern
			) {
		this.vibId = vibId;
		this.vibNo = vibNo;
		this.vibPattern = vibPattern;
	}
	// get メソッド
	public int getVibId() {
		return vibId;
	}
	public int getVibNo() {
		return vibNo;
	}
	public String getVibPattern() {
		return vibPattern;
	}
}
