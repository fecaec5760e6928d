/*
 * Reads and writes single values in the private SharedPreferences file shared_file through
 * App.app. The runtime type of the value, or of the default for reads, picks the typed setter or
 * getter. Anything else is stored as its toString text. Errors are caught and printed, and a
 * failed read returns "".
 */
package com.solriza.yinzipu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solriza.yinzipu.App;

public class PreferenceUtils {
	/**
	 * 保存参数到SharedPreferences
	 */
	public static void putValue(String key, Object value) {
		try {
			App app = App.app;
			SharedPreferences sp = app.getSharedPreferences("shared_file", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Integer, Boolean, Float and Long keep their types; a Double or any other object
			// becomes a string and must be read back with a String default.
			if (value instanceof Integer)
				editor.putInt(key, (Integer) value);
			else if (value instanceof Boolean)
				editor.putBoolean(key, (Boolean) value);
			else if (value instanceof Float)
				editor.putFloat(key, (Float) value);
			else if (value instanceof Long)
				editor.putLong(key, (Long) value);
			else
				editor.putString(key, value.toString());
			// commit writes synchronously on the calling thread before returning.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从SharedPreferences取参数
	 */
	public static Object getValue(String key, Object defValue) {
		Object obj = null;
		try {
			SharedPreferences sp = App.app.getSharedPreferences("shared_file",Context.MODE_PRIVATE);
			// The default decides the getter: reading a key stored as a string with a Boolean
			// default throws ClassCastException, which is caught and turns the result into "".
			if (defValue instanceof Integer)
				obj = sp.getInt(key, (Integer) defValue);
			else if (defValue instanceof Boolean)
				obj = sp.getBoolean(key, (Boolean) defValue);
			else if (defValue instanceof Float)
				obj = sp.getFloat(key, (Float) defValue);
			else if (defValue instanceof Long)
				obj = sp.getLong(key, (Long) defValue);
			else
				obj = sp.getString(key, defValue.toString());
		} catch (Exception e) {
			obj = "";
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 删除参数
	 */
	public static void removeValue(String key) {
		try {
			App app = App.app;
			SharedPreferences sharedPreferences = app.getSharedPreferences("shared_file",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (sharedPreferences.contains(key)) {
				editor.remove(key);
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
