/*
 * Carries one alarm's values in the alarm table's column order, with a getter and a setter for
 * each field so callers can change them after construction. A list of these is passed to
 * DBAdapter.updateOnOffAll. That method reads only changeId and changeOnOff from each element and
 * writes the on/off value to the row with that id.
 */
package com.welrorel.vibrationalarm;

public class DataList {
	/**
	 * Matched against the _id column when updateOnOffAll writes the on/off value.
	 */
	private int changeId	;
	private int changeTimeHour	;
	private int changeTimeMinute	;
	private int changeVibrationPattern	;
	private int changeWeekMonday	;
	private int changeWeekTuesday	;
	private int changeWeekWednesday;
	private int changeWeekThursday	;
	private int changeWeekFriday	;
	private int changeWeekSaturday	;
	private int changeWeekSunday	;
	/**
	 * Bound as the new onoff value by updateOnOffAll; allDataSet later schedules the row only when
	 * this stored value is 1.
	 */
	private int changeOnOff	;
	
	/**
	 * The parameters run id first and on/off last, in the same order as DBRecord's constructor.
	 */
	public DataList(
			int changeid	,
			int changetimehour	,
			int changetimeminute	,
			int changevibrationpattern	,
			int changeweekmonday	,
			int changeweektuesday	,
			int changeweekwednesday,
			int changeweekthursday	,
			int changeweekfriday	,
			int changeweeksaturday	,
			int changeweeksunday	,
			int changeonoff	
			) {
		this.changeId	= changeid;	
		this.changeTimeHour	= changetimehour;	
		this.changeTimeMinute	= changetimeminute;
		this.changeVibrationPattern	= changevibrationpattern;
		this.changeWeekMonday	= changeweekmonday;
		this.changeWeekTuesday	= changeweektuesday;
		this.changeWeekWednesday= changeweekwednesday;
		this.changeWeekThursday	= changeweekthursday;
		this.changeWeekFriday	= changeweekfriday;
		this.changeWeekSaturday	= changeweeksaturday;
		this.changeWeekSunday	= changeweeksunday;
		this.changeOnOff	= changeonoff;	
}
	public int getChangeId() {
		return changeId;
	}
	/**
	 * Changing the id makes updateOnOffAll write to a different row.
	 */
	public void setChangeId(int changeId) {
		this.changeId = changeId;
	}
	/**
	 * The time, pattern and day fields are not read by updateOnOffAll, so changing them has no
	 * effect on that update.
	 */
	public int getChangeTimeHour() {
		return changeTimeHour;
	}
	public void setChangeTimeHour(int changeTimeHour) {
		this.changeTimeHour = changeTimeHour;
	}
	public int getChangeTimeMinute() {
		return changeTimeMinute;
	}
	public void setChangeTimeMinute(int changeTimeMinute) {
		this.changeTimeMinute = changeTimeMinute;
	}
	public int getChangeVibrationPattern() {
		return changeVibrationPattern;
	}
	public void setChangeVibrationPattern(int changeVibrationPattern) {
		this.changeVibrationPattern = changeVibrationPattern;
	}
	public int getChangeWeekMonday() {
		return changeWeekMonday;
	}
	public void setChangeWeekMonday(int changeWeekMonday) {
		this.changeWeekMonday = changeWeekMonday;
	}
	public int getChangeWeekTuesday() {
		return changeWeekTuesday;
	}
	public void setChangeWeekTuesday(int changeWeekTuesday) {
		this.changeWeekTuesday = changeWeekTuesday;
	}
	public int getChangeWeekWednesday() {
		return changeWeekWednesday;
	}
	public void setChangeWeekWednesday(int changeWeekWednesday) {
		this.changeWeekWednesday = changeWeekWednesday;
	}
	public int getChangeWeekThursday() {
		return changeWeekThursday;
	}
	public void setChangeWeekThursday(int changeWeekThursday) {
		this.changeWeekThursday = changeWeekThursday;
	}
	public int getChangeWeekFriday() {
		return changeWeekFriday;
	}
	public void setChangeWeekFriday(int changeWeekFriday) {
		this.changeWeekFriday = changeWeekFriday;
	}
	public int getChangeWeekSaturday() {
		return changeWeekSaturday;
	}
	public void setChangeWeekSaturday(int changeWeekSaturday) {
		this.changeWeekSaturday = changeWeekSaturday;
	}
	public int getChangeWeekSunday() {
		return changeWeekSunday;
	}
	public void setChangeWeekSunday(int changeWeekSunday) {
		this.changeWeekSunday = changeWeekSunday;
	}
	public int getChangeOnOff() {
		return changeOnOff;
	}
	/**
	 * The value set here becomes the row's onoff column once the list is passed to updateOnOffAll.
	 */
	public void setChangeOnOff(int changeOnOff) {
		this.changeOnOff = changeOnOff;
	}

}
