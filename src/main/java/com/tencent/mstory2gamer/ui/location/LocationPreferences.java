/*
 * Stores the location and game switches and the last located address and city in the private
 * SharedPreferences file settings. Each accessor opens that file through the Context held by the
 * shared instance. Writes use commit, so a save completes before the method returns. Both boolean
 * switches read as true until a value is saved.
 */
package com.tencent.mstory2gamer.ui.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 与位置相关的信息
 */

public class LocationPreferences {

    private static final String KEY_OPEN = "location_open";
    private static final String KEY_GAME_OPEN = "game_open";
    private static final String KEY_LOCATION_ADDRESS = "location_address";
    private static final String KEY_LOCATION_CITY = "location_city";

    /**
     * Created lazily; the Context from the first getInstance call is the one kept.
     */
    private static LocationPreferences preferences;
    private Context context;

    public LocationPreferences(Context context) {
        this.context = context;
    }

    public static LocationPreferences getInstance(Context context) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences;
    }

    public boolean getGameOPEN() {
        return getBoolean(KEY_GAME_OPEN, true);
    }

    public String getLocationAddress() {
        return getString(KEY_LOCATION_ADDRESS);
    }

    public String getLocationCity() {
        return getString(KEY_LOCATION_CITY);
    }

    public boolean getLocationOPEN() {
        // Uses the one-argument getBoolean, whose default is true, so location reads as on until
        // saveOPEN(false) is called.
        return getBoolean(KEY_OPEN);
    }

    public void saveGameOPEN(boolean OPEN) {
        saveBoolean(KEY_GAME_OPEN, OPEN);
    }

    /**
     * Called by LocationContextManager after each successful fix; the address and the city are
     * written in two separate commits.
     */
    public void saveLocation(String address, String city) {
        saveString(KEY_LOCATION_ADDRESS, address);
        saveString(KEY_LOCATION_CITY, city);
    }

    public void saveOPEN(boolean OPEN) {
        saveBoolean(KEY_OPEN, OPEN);
    }

    private boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, true);
    }

    private boolean getBoolean(String key, boolean defaultV) {
        return getSharedPreferences().getBoolean(key, defaultV);
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // A key that has never been written yields an empty string.
        return getSharedPreferences().getString(key, "");
    }

    private void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        // commit writes synchronously; the success flag it returns is not checked.
        editor.commit();
    }

    private void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }
}
