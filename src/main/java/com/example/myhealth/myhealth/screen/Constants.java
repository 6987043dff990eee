package com.example.myhealth.myhealth.screen;

public class Constants {
    /**
     * The system property myhealth.baseUrl points the app at another server (e.g. a local one).
     */
    public static final String BASE_URL = System.getProperty("myhealth.baseUrl", "http://203.0.113.10/BackEnd/public/");
    public static final String UPLOAD_URL = BASE_URL + "api/v1/mobile/upload";
    public static final int DOCTOR = 3;
    public static final int USER = 4;
}
