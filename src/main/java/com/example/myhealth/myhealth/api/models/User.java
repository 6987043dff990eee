/*
 * Gson model of a user, covering sign-up data, profile fields and doctor fields such as
 * speciality, bio and clinic details. Most fields have setters, so the same object serves as a
 * request body for sign-up and profile updates and as the parsed reply. Equality and hashing use
 * only the id. Doctor inherits all of this, so doctor replies parse with the same keys.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A user record; doctors are users too (see Doctor). Equality is by id, so a User holding only an
 * id finds the matching doctor in a list.
 */
public class User {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("email")
    private String mEmail;
    /**
     * Read from or sent with the JSON "password" key like any other field, so whatever is set here
     * goes into the request body.
     */
    @SerializedName("password")
    private String mPassword;
    @SerializedName("mobile_number")
    private String mMobileNumber;
    /**
     * Kept as the raw integer the server uses.
     */
    @SerializedName("gender")
    private int mGender;
    @SerializedName("image")
    private String mImage;
    @SerializedName("profile_image")
    private String mProfileImage;
    /**
     * The speciality appears twice: as a plain id, which can be set before sending, and as a
     * nested object from "speciality", which is read-only here.
     */
    @SerializedName("speciality_id")
    private int mSpecialityId;
    @SerializedName("speciality")
    private Speciality mSpeciality;
    /**
     * The Doctor model describes doctors as type 3.
     */
    @SerializedName("type_id")
    private int mTypeId;
    @SerializedName("id_number")
    private String mIdNumber;
    /**
     * Read-only: it is filled from JSON but cannot be set before sending.
     */
    @SerializedName("job_id")
    private int mJobId;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("birth_date")
    private String mBirthDate;
    @SerializedName("bio")
    private String mBio;
    @SerializedName("clinic_location")
    private String mClinicLocation;
    @SerializedName("clinic_phone")
    private String mClinicPhone;
    /**
     * Read-only here; per the SignInResponse note it is filled on sign-in replies.
     */
    @SerializedName("token")
    private String mToken;
    /**
     * Public and written by setFavourite, so a list can flip the mark after a favourite call
     * without refetching.
     */
    @SerializedName("is_favourite")
    public boolean isFavourite;

    public int getId() {
        return mId;
    }

    /**
     * Lets a caller build a User holding only an id and use it to find the matching record in a
     * list.
     */
    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getProfileImage() {
        return mProfileImage;
    }

    public void setProfileImage(String profileImage) {
        mProfileImage = profileImage;
    }

    public int getSpecialityId() {
        return mSpecialityId;
    }

    public void setSpecialityId(int specialityId) {
        mSpecialityId = specialityId;
    }

    public Speciality getSpeciality() {
        return mSpeciality;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    public String getIdNumber() {
        return mIdNumber;
    }

    public void setIdNumber(String idNumber) {
        mIdNumber = idNumber;
    }

    public int getJobId() {
        return mJobId;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String birthDate) {
        mBirthDate = birthDate;
    }

    public String getBio() {
        return mBio;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public String getClinicLocation() {
        return mClinicLocation;
    }

    public String getClinicPhone() {
        return mClinicPhone;
    }

    public String getToken() {
        return mToken;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    /**
     * instanceof admits subclasses, so a User with id 7 equals a Doctor with id 7, and both hash
     * to 7 below; this is what lets a plain User find a doctor in a list.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
