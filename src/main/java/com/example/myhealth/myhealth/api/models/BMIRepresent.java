/*
 * Carries a BMI verdict between screens: a title, a body text and a drawable id. It travels only
 * through Parcel; there are no JSON annotations.
 */
package com.example.myhealth.myhealth.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A BMI result: title, body text and a drawable resource id; passed to the result screen as a
 * Parcelable extra.
 */
public class BMIRepresent implements Parcelable {

    private String mTitle;
    private String mBody;
    private int mImageRepresent;

    /**
     * imageRepresent is unboxed into an int, so passing null throws NullPointerException.
     */
    public BMIRepresent(String title, String body, Integer imageRepresent) {
        mTitle = title;
        mBody = body;
        mImageRepresent = imageRepresent;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (title, body, image id); changing
     * one order without the other mixes up the values.
     */
    protected BMIRepresent(Parcel in) {
        mTitle = in.readString();
        mBody = in.readString();
        mImageRepresent = in.readInt();
    }

    /**
     * Android looks up this static field by name when it rebuilds the object from an intent extra.
     */
    public static final Creator<BMIRepresent> CREATOR = new Creator<BMIRepresent>() {
        @Override
        public BMIRepresent createFromParcel(Parcel in) {
            return new BMIRepresent(in);
        }

        @Override
        public BMIRepresent[] newArray(int size) {
            return new BMIRepresent[size];
        }
    };

    public String getTitle() {
        return mTitle;
    }

    public String getBody() {
        return mBody;
    }

    public int getImageRepresent() {
        return mImageRepresent;
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mBody);
        dest.writeInt(mImageRepresent);
    }
}
