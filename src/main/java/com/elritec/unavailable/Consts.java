/*
 * Names the private SharedPreferences file and the keys of the settings stored in it, each paired
 * where needed with the fallback passed to the getter when the key is absent. GlobalFunctions,
 * Responding, WidgetControl and WidgetProvider all open PREF_FILE_NAME and look values up by these
 * strings, so renaming a key strands whatever is already saved under the old one. A fallback's
 * type matches its getter: Boolean for getBoolean, Long for getLong, String for getString.
 */
package com.elritec.unavailable;

public class Consts
{
	public static final String PREF_FILE_NAME = "UnavailablePrefFile";
	public static final boolean DEBUG = false;
	
	// SAVED SETTINGS STRINGS
	public static final String enabled = "app_enabled";
	/**
	 * False means a fresh install does not reply until the flag is saved true, which WidgetControl
	 * does by flipping it on each widget toggle.
	 */
	public static final Boolean enabledDef = false;
	
	public static final String showNotifi = "show_notification";
	public static final Boolean showNotifiDef = true;
	
	/**
	 * Gates whether WidgetControl touches the ringer at all; the silent and vibrate flags below
	 * only matter when this is true.
	 */
	public static final String volumeControl = "silent_mode";
	public static final Boolean volumeControlDef = false;
	
	/**
	 * WidgetControl checks silent and vibrate separately, so with both true it sets silent and
	 * then vibrate, and vibrate is the mode left in place.
	 */
	public static final String silentMode = "silent_rad_mode";
	public static final Boolean silentModeDef = true;
	
	public static final String vibrateMode = "vibrate_rad_mode";
	public static final Boolean vibrateModeDef = false;
	
	public static final String array = "array";
	public static final String arrayDef = null;
	
	public static final String version = "version";
	public static final int versionDef = 0;
	
	public static final String fromWidget = "from_widget";
	public static final Boolean fromWidgetDef = false;
	
	/**
	 * No fallback here: readers pass the default_response string resource instead.
	 */
	public static final String responseMessage = "response_message";
	
	/**
	 * Null makes logMessage start a new log; otherwise entries are appended separated by "~".
	 */
	public static final String responseLog = "response_log";
	public static final String responseLogDef = null;
	
	public static final String lastNumber = "last_number";
	public static final String lastNumberDef = null;
	
	/**
	 * Zero places the last reply far in the past, so the first message from any number passes
	 * Responding's one-minute check.
	 */
	public static final String lastTime = "last_time";
	public static final Long lastTimeDef = 0L;
	
	public static final String whtblkEnabled = "white_black_list_enabled";
	public static final Boolean whtblkEnabledDef = false;

	public static final String whtblkWhite = "white_black_set_white";
	/**
	 * True treats the numbered list as numbers to reply to; false treats it as numbers to skip.
	 */
	public static final Boolean whtblkWhiteDef = true;
	
	/**
	 * The ten slots are read together by Responding.whtblkCheck.
	 */
	public static final String whtblkList1 = "white_black_list_1";
	public static final String whtblkList1Def = null;
	
	public static final String whtblkList2 = "white_black_list_2";
	public static final String whtblkList2Def = null;
	
	public static final String whtblkList3 = "white_black_list_3";
	public static final String whtblkList3Def = null;
	
	public static final String whtblkList4 = "white_black_list_4";
	public static final String whtblkList4Def = null;
	
	public static final String whtblkList5 = "white_black_list_5";
	public static final String whtblkList5Def = null;
	
	public static final String whtblkList6 = "white_black_list_6";
	public static final String whtblkList6Def = null;
	
	public static final String whtblkList7 = "white_black_list_7";
	public static final String whtblkList7Def = null;
	
	public static final String whtblkList8 = "white_black_list_8";
	public static final String whtblkList8Def = null;
	
	public static final String whtblkList9 = "white_black_list_9";
	public static final String whtblkList9Def = null;
	
	public static final String whtblkList10 = "white_black_list_10";
	public static final String whtblkList10Def = null;
}
