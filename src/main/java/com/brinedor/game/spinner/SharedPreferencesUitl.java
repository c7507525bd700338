package com.brinedor.game.spinner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over SharedPreferences opened in MODE_PRIVATE; every setter commits with apply(),
 * so the write is queued asynchronously and failures are not reported to the caller.
 */
public class SharedPreferencesUitl {

	public static final String SYS_CONFIG_PREFS_NAME = "sysconfig";

	/**
	 * All "UserDefault" methods and the two-argument boolean overloads go through this single
	 * file, so a key written by one of them can be read by the others.
	 */
	public static SharedPreferences getSysSharedPreferences(Context context) {
		return context.getSharedPreferences(SYS_CONFIG_PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * android 本地使用哪个接口来读取配置文件
	 */
	public static String getUserDefaultString(Context context, String key,
			String defaultValue) {
		// Returns defaultValue when the key is absent; a key stored with another type makes
		// getString throw ClassCastException.
		SharedPreferences sp = getSysSharedPreferences(context);
		return sp.getString(key, defaultValue);
	}

	public static void setUserDefaultString(Context context, String key,
			String value) {
		SharedPreferences sp = getSysSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// apply() updates the in-memory map at once, so a read right after this call already sees
		// the new value even though the disk write is still pending.
		editor.apply();
	}

	/**
	 * 设置/读取 BOOL值
	 */
	public static boolean getUserDefaultBool(Context context, String key,
			boolean defaultValue) {
		SharedPreferences sp = getSysSharedPreferences(context);
		return sp.getBoolean(key, defaultValue);
	}

	public static void setUserDefaultBool(Context context, String key,
			boolean value) {
		SharedPreferences sp = getSysSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static int getUserDefaultInteger(Context context, String key,
			int defaultValue) {
		SharedPreferences sp = getSysSharedPreferences(context);
		// Keys written with setUserDefaultLong cannot be read here; getInt on a long entry throws
		// ClassCastException rather than narrowing.
		return sp.getInt(key, defaultValue);
	}

	public static void setUserDefaultInteger(Context context, String key,
			int value) {
		SharedPreferences sp = getSysSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public static long getUserDefaultLong(Context context, String key,
			long defaultValue) {
		SharedPreferences sp = getSysSharedPreferences(context);
		return sp.getLong(key, defaultValue);
	}

	public static void setUserDefaultLong(Context context, String key,
			long value) {
		SharedPreferences sp = getSysSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	/**
	 * Retrieves a boolean value from SharedPreferences.
	 * 
	 * @param prefsName
	 *            SharedPreferences name
	 * @param prefsKey
	 *            SharedPreferences key
	 * @return The boolean value from SharedPreferences, or false if it doesn't exist
	 */
	public static boolean getBoolean(Context ctx, String prefsName,
			String prefsKey) {
		// prefsName picks a separate file; the same key in two files holds two independent values.
		final SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(prefsKey, false);
	}

	/**
	 * Retrieves a boolean value from SharedPreferences.
	 * 
	 * @param prefsName
	 *            SharedPreferences name
	 * @param prefsKey
	 *            SharedPreferences key
	 * @param defaultValue
	 *            Default value to return if the value doesn't exist
	 * @return The boolean value from SharedPreferences
	 */
	public static boolean getBoolean(Context ctx, String prefsName,
			String prefsKey, boolean defaultValue) {
		final SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(prefsKey, defaultValue);
	}

	/**
	 * Saves a boolean value to SharedPreferences.
	 * 
	 * @param prefsName
	 *            SharedPreferences name
	 * @param prefsKey
	 *            SharedPreferences key
	 * @param value
	 *            The value to save
	 */
	public static void saveBoolean(Context ctx, String prefsName,
			String prefsKey, boolean value) {
		final SharedPreferences preferences = ctx.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(prefsKey, value);
		editor.apply();
	}

	/**
	 * Retrieves a boolean value from the system SharedPreferences.
	 * 
	 * @param prefsKey
	 *            SharedPreferences key
	 * @param defaultValue
	 *            Default value to return if the value doesn't exist
	 * @return The boolean value from SharedPreferences
	 */
	public static boolean getBoolean(Context ctx, String prefsKey,
			boolean defaultValue) {
		return getBoolean(ctx, SYS_CONFIG_PREFS_NAME, prefsKey, defaultValue);
	}

	/**
	 * Saves a boolean value to the system SharedPreferences.
	 * 
	 * @param prefsKey
	 *            SharedPreferences key
	 * @param defaultValue
	 *            The value to save
	 */
	public static void saveBoolean(Context ctx, String prefsKey,
			boolean defaultValue) {
		// Writes to the same file and key space as setUserDefaultBool.
		saveBoolean(ctx, SYS_CONFIG_PREFS_NAME, prefsKey, defaultValue);
	}

	/**
	 * Saves a String value to SharedPreferences.
	 * 
	 * @param prefsName
	 *            SharedPreferences name
	 * @param prefsKey
	 *            SharedPreferences key
	 * @param value
	 *            The value to save
	 */
	public static void save(Context ctx, String prefsName, String prefsKey,
			String value) {
		final SharedPreferences preferences = ctx.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(prefsKey, value);
		editor.apply();
	}

	/**
	 * Retrieves a String value from SharedPreferences.
	 * 
	 * @param prefsName
	 *            SharedPreferences name
	 * @param prefsKey
	 *            SharedPreferences key
	 * @return The String value from SharedPreferences or null
	 */
	public static String get(Context ctx, String prefsName, String prefsKey) {
		final SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// A null default means callers must handle a missing key themselves.
		return prefs.getString(prefsKey, null);
	}

	/**
	 * Remove a value from SharedPreferences.
	 * 
	 * @param prefsName
	 *            SharedPreferences name
	 * @param prefsKey
	 *            SharedPreferences key
	 */
	public static void remove(Context ctx, String prefsName, String prefsKey) {
		final SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Removing a key that does not exist does nothing and raises no error.
		editor.remove(prefsKey);
		editor.apply();
	}

	/**
	 * Afterwards the getters for this key return their default value again.
	 */
	public static void removeUserDefaulPreferences(Context context, String key) {
		remove(context, SYS_CONFIG_PREFS_NAME, key);
	}

}
