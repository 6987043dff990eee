package com.example.myhealth.myhealth.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * Reads the session that SignInFragment stores in the "myHealth" preferences (logout clears the
 * token and sets type to 0).
 */
public class UserHelper {

    private final Context mContext;
    private final SharedPreferences mPreferences;

    public UserHelper(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("myHealth", Context.MODE_PRIVATE);
    }

    public boolean isUserLoggedIn() {
        return getToken() != null;
    }

    /**
     * Constants.DOCTOR (3) or Constants.USER (4); 0 when nobody is signed in.
     */
    public int getUserType() {
        return mPreferences.getInt("type", 0);
    }

    public String getToken() {
        return mPreferences.getString("token", null);
    }

    /**
     * This device's id, recorded by the server through tokens/add.
     */
    public String getDeviceToken() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
