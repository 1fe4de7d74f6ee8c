/*
 * Eagerly created singleton that reads and writes typed values in the "DefaultPrefs" shared
 * preferences of the activity held by UIUtility, which GLScreenViewBase fills in when constructed.
 * Every call fetches the preferences again, and each put commits on its own, so a single write is
 * stored by the time the method returns. Missing keys yield the caller's default value.
 */
package com.brarotra.framework;

import android.content.SharedPreferences;

import com.brarotra.framework.ui.UIUtility;

public class ConfigurationManager
{
    private static ConfigurationManager instance = new ConfigurationManager();

    public static ConfigurationManager getInstance()
    {
        return instance;
    }

    private ConfigurationManager()

    {

    }

    public static final String DefaultPrefsName = "DefaultPrefs";

    public SharedPreferences getDefaultPreferences()
    {
        // Mode 0 is private mode, so the file belongs to this app alone.
        return UIUtility.getMainAcitvity().getSharedPreferences(
                DefaultPrefsName, 0);
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return getDefaultPreferences().getBoolean(key, defValue);
    }

    public void pubBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue)
    {
        return getDefaultPreferences().getString(key, defValue);
    }

    public void putString(String key, String value)
    {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue)
    {
        return getDefaultPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value)
    {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
