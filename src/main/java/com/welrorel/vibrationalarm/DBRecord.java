/*
 * Holds one alarm row as read from the database; Common.allDataSet builds it from a cursor, in
 * column order. It has getters and no setters, so callers read it but do not modify it through its
 * methods.
 */
package com.welrorel.vibrationalarm;

public class DBRecord {
	protected int id;	// プライマリキー
	private int timeHour;
	private int timeMinute;
	private int vibrationPattern;
	/**
	 * Day flags: scheduleSet treats the value 1 as a chosen day and any other value as not chosen.
	 */
	private int weekMonday;
	private int weekTuesday;
	private int weekWednesday;
	private int weekThursday;
	private int weekFriday;
	private int weekSaturday;
	private int weekSunday;
	/**
	 * allDataSet schedules a record only when this is 1.
	 */
	private int onOff;
	
	// コンストラクタ
	public DBRecord(
			int id,
			int timehour,
			int timeminute,
			int vibrationpattern,
			int weekmonday,
			int weektuesday,
			int weekwednesday,
			int weekthursday,
			int weekfriday,
			int weeksaturday,
			int weeksunday,
			int onoff
			) {
		// The arguments follow the alarm table's column order, the same order allDataSet reads
		// them from the cursor.
		this.id = id;
		this.timeHour = timehour;
		this.timeMinute = timeminute;
		this.vibrationPattern = vibrationpattern;
		this.weekMonday = weekmonday;
		this.weekTuesday = weektuesday;
		this.weekWednesday = weekwednesday;
		this.weekThursday = weekthursday;
		this.weekFriday = weekfriday;
		this.weekSaturday = weeksaturday;
		this.weekSunday = weeksunday;
		this.onOff = onoff;
	}
	// get メソッド
	public int getId() {
		return id;
	}
	public int getTimeHour() {
		return timeHour;
	}
	public int getTimeMinute() {
		return timeMinute;
	}
	public int getVibrationPattern() {
		return vibrationPattern;
	}
	public int getWeekMonday() {
		return weekMonday;
	}
	public int getWeekTuesday() {
		return weekTuesday;
	}
	public int getWeekWednesday() {
		return weekWednesday;
	}
	public int getWeekThursday() {
		return weekThursday;
	}
	public int getWeekFriday() {
		return weekFriday;
	}
	public int getWeekSaturday() {
		return weekSaturday;
	}
	public int getWeekSunday() {
		return weekSunday;
	}
	public int getOnOff() {
		return onOff;
	}
}
