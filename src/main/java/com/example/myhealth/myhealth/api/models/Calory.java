/*
 * Gson model of one calorie row, with the name and the value each in English and Arabic. It is
 * also Parcelable, so it can travel inside a Food extra. Instances come only from JSON or from a
 * Parcel, since the class declares no other constructor.
 */
package com.example.myhealth.myhealth.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One calorie detail row of a Food, e.g. "1 cup" -> "120 kcal".
 */
public class Calory implements Parcelable {

    @SerializedName("name")
    private String mName;
    @SerializedName("name_ar")
    private String mNameAr;
    @SerializedName("value")
    private String mValue;
    @SerializedName("value_ar")
    private String mValueAr;

    /**
     * Reads the four strings in the same order writeToParcel writes them: name, Arabic name,
     * value, Arabic value.
     */
    protected Calory(Parcel in) {
        mName = in.readString();
        mNameAr = in.readString();
        mValue = in.readString();
        mValueAr = in.readString();
    }

    /**
     * Food rebuilds its calorie list through this creator.
     */
    public static final Creator<Calory> CREATOR = new Creator<Calory>() {
        @Override
        public Calory createFromParcel(Parcel in) {
            return new Calory(in);
        }

        @Override
        public Calory[] newArray(int size) {
            return new Calory[size];
        }
    };

    public String getName() {
        return mName;
    }

    public String getNameAr() {
        return mNameAr;
    }

    public String getValue() {
        return mValue;
    }

    public String getValueAr() {
        return mValueAr;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mNameAr);
        dest.writeString(mValue);
        dest.writeString(mValueAr);
    }
}
