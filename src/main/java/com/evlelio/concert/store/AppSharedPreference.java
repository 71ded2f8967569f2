/*
 * Static helpers that read and write int, string and boolean values in one private preferences
 * file named "app_share", reached through the application held in S_APP. Each setter opens an
 * editor and calls commit(), which writes synchronously, so the value is stored when the call
 * returns. The one-argument getters default to 0, null or false, and the two-argument getters
 * return the given value for a missing key.
 */
package com.evlelio.concert.store;

import android.content.SharedPreferences;

import com.evlelio.XApplication;

public class AppSharedPreference {
	private static final String PREFS_NAME = "app_share";
	/**
	 * Read once when the class loads, so XApplication.getInstance() must already return the
	 * application before any helper here is first used.
	 */
	private static XApplication S_APP = (XApplication) XApplication.getInstance();
	
	public static void setIntValue( String key, int value ) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor edit = shared.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static void setStringValue( String key, String value ) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor edit = shared.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static void setBooleanValue( String key, boolean value ) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor edit = shared.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public static int getIntValue( String key) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		return shared.getInt(key, 0);
	}

	public static int getIntValue( String key , int value) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		return shared.getInt(key, value);
	}
	
	/**
	 * Returning null for a missing key lets callers such as SinaEntryActivity treat it as empty
	 * through TextUtils.isEmpty.
	 */
	public static String getStringValue( String key) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		return shared.getString(key, null);
	}
	
	public static String getStringValue( String key , String value) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		return shared.getString(key, value);
	}

	public static boolean getBooleanValue( String key) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		return shared.getBoolean(key, false);
	}

	public static boolean getBooleanValue( String key , boolean value) {
		SharedPreferences shared = S_APP.getSharedPreferences(PREFS_NAME, 0);
		return shared.getBoolean(key, value);
	}

}
