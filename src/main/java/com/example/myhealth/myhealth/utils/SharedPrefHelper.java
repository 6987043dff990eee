package com.example.myhealth.myhealth.utils;

import android.content.Context;

/**
 * String settings of the app (such as "language") kept in the "myHealth" preferences.
 */
public class SharedPrefHelper {

    private static final String PREFS = "myHealth";

    public static void setSharedString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getSharedString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
