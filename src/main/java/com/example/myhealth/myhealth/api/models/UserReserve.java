/*
 * Holds one user record as Gson maps it from JSON: each field is bound to a snake_case key through
 * @SerializedName, and the getters and setters read and replace fields with no checks or
 * conversion. A key absent from the JSON leaves its field null, so callers must null-check every
 * field, the Long ones included, before using it.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

public class UserReserve {

    /**
     * Fields typed Object take whatever JSON value Gson finds: null stays null, a string becomes a
     * String, a number becomes a Double, an object becomes a map and an array becomes a list.
     * Readers must therefore check the runtime type before casting.
     */
    @SerializedName("address")
    private Object mAddress;
    @SerializedName("approved")
    private Object mApproved;
    @SerializedName("bio")
    private Object mBio;
    @SerializedName("birth_date")
    private Object mBirthDate;
    @SerializedName("clinic_location")
    private Object mClinicLocation;
    @SerializedName("clinic_phone")
    private Object mClinicPhone;
    @SerializedName("country")
    private Object mCountry;
    /**
     * Timestamps are kept as the raw JSON strings, with no date parsing done here.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("email")
    private String mEmail;
    /**
     * Gender, id, speciality and type are boxed Long. Gson fills them from JSON whole numbers and
     * leaves them null when the key is missing or null. A fractional value such as 1.5 makes
     * deserialization fail.
     */
    @SerializedName("gender")
    private Long mGender;
    @SerializedName("id")
    private Long mId;
    @SerializedName("id_number")
    private Object mIdNumber;
    @SerializedName("image")
    private Object mImage;
    @SerializedName("job_id")
    private Object mJobId;
    @SerializedName("mobile_number")
    private String mMobileNumber;
    @SerializedName("name")
    private String mName;
    @SerializedName("profile_image")
    private Object mProfileImage;
    @SerializedName("speciality_id")
    private Long mSpecialityId;
    @SerializedName("type_id")
    private Long mTypeId;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    /**
     * Getters hand back the stored reference itself, so a map or list held in an Object field can
     * be changed by the caller.
     */
    public Object getAddress() {
        return mAddress;
    }

    public void setAddress(Object address) {
        mAddress = address;
    }

    public Object getApproved() {
        return mApproved;
    }

    public void setApproved(Object approved) {
        mApproved = approved;
    }

    public Object getBio() {
        return mBio;
    }

    public void setBio(Object bio) {
        mBio = bio;
    }

    public Object getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(Object birthDate) {
        mBirthDate = birthDate;
    }

    public Object getClinicLocation() {
        return mClinicLocation;
    }

    public void setClinicLocation(Object clinicLocation) {
        mClinicLocation = clinicLocation;
    }

    public Object getClinicPhone() {
        return mClinicPhone;
    }

    public void setClinicPhone(Object clinicPhone) {
        mClinicPhone = clinicPhone;
    }

    public Object getCountry() {
        return mCountry;
    }

    public void setCountry(Object country) {
        mCountry = country;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * Assigning to a primitive, as in long g = getGender(), throws NullPointerException when the
     * key was absent from the JSON.
     */
    public Long getGender() {
        return mGender;
    }

    public void setGender(Long gender) {
        mGender = gender;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Object getIdNumber() {
        return mIdNumber;
    }

    public void setIdNumber(Object idNumber) {
        mIdNumber = idNumber;
    }

    public Object getImage() {
        return mImage;
    }

    public void setImage(Object image) {
        mImage = image;
    }

    public Object getJobId() {
        return mJobId;
    }

    public void setJobId(Object jobId) {
        mJobId = jobId;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Object getProfileImage() {
        return mProfileImage;
    }

    public void setProfileImage(Object profileImage) {
        mProfileImage = profileImage;
    }

    public Long getSpecialityId() {
        return mSpecialityId;
    }

    public void setSpecialityId(Long specialityId) {
        mSpecialityId = specialityId;
    }

    public Long getTypeId() {
        return mTypeId;
    }

    public void setTypeId(Long typeId) {
        mTypeId = typeId;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

}
