package com.example.myhealth.myhealth;

import android.app.Application;
import android.content.res.Configuration;

import com.example.myhealth.myhealth.utils.SharedPrefHelper;

import java.util.Locale;

/**
 * Holds the language choice: isArabic makes screens show the Arabic fields, languageChanged tells
 * the next screen that HomeActivity.setlanguage switched it.
 */
public class MyHealthApp extends Application {

    public static boolean isArabic;
    public static boolean languageChanged;

    @Override
    public void onCreate() {
        super.onCreate();
        // Restores the language HomeActivity.setlanguage saved, applied the same way.
        String language = SharedPrefHelper.getSharedString(this, "language");
        isArabic = "ar".equals(language);
        if (language != null) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    public boolean isIsArabic() {
        return isArabic;
    }
}
