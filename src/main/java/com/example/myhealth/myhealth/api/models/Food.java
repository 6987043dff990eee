/*
 * Gson model of a food: names in English and Arabic, an image URL and its calorie rows. Parcelable
 * lets the whole object, rows included, go to the details screen as one extra. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.example.myhealth.myhealth.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A food with its calorie rows; passed to the details screen as a Parcelable extra.
 */
public class Food implements Parcelable {

    @SerializedName("name")
    private String mName;
    @SerializedName("name_ar")
    private String mNameAr;
    @SerializedName("image_url")
    private String mImageUrl;
    @SerializedName("calories")
    private List<Calory> mCalories;

    /**
     * Same order as writeToParcel: name, Arabic name, image URL, then the typed list.
     */
    protected Food(Parcel in) {
        mName = in.readString();
        mNameAr = in.readString();
        mImageUrl = in.readString();
        // Paired with writeTypedList below; a null list is written as a marker and comes back as
        // null, not as an empty list.
        mCalories = in.createTypedArrayList(Calory.CREATOR);
    }

    /**
     * Looked up by name when the Food extra is unparcelled.
     */
    public static final Creator<Food> CREATOR = new Creator<Food>() {
        @Override
        public Food createFromParcel(Parcel in) {
            return new Food(in);
        }

        @Override
        public Food[] newArray(int size) {
            return new Food[size];
        }
    };

    public String getName() {
        return mName;
    }

    public String getNameAr() {
        return mNameAr;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public List<Calory> getCalories() {
        return mCalories;
    }

    /**
     * 0 because neither Food nor Calory writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mNameAr);
        dest.writeString(mImageUrl);
        dest.writeTypedList(mCalories);
    }
}
