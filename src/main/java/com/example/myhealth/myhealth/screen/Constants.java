package com.example.myhealth.myhealth.screen;

public class Constants {
    public static final String BASE_URL = "http://203.0.113.10/BackEnd/public/";
    public static final String UPLOAD_URL = "http://203.0.113.10/BackEnd/public/api/v1/mobile/upload";
    public static final int DOCTOR = 3;
    public static final int USER = 4;
}
