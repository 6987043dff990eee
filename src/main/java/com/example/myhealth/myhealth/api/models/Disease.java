/*
 * Gson model of a disease. It adds to NamedItem the medical name and description in English and
 * Arabic, the disease's symptoms and its child diseases.
 */
package com.example.myhealth.myhealth.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A disease with its children (getChilds) and symptoms; both lists are expected in every reply, empty when there are none.
 */
public class Disease extends NamedItem {

    @SerializedName("medical_name")
    private String mMedicalName;
    @SerializedName("medical_name_arabic")
    private String mMedicalNameArabic;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("description_arabic")
    private String mDescriptionArabic;
    @SerializedName("symptoms")
    private List<Symptom> mSymptoms;
    /**
     * Holds Disease objects again, so a reply can nest diseases to any depth and each level is
     * parsed the same way.
     */
    @SerializedName("childs")
    private List<Disease> mChilds;

    public String getMedicalName() {
        return mMedicalName;
    }

    public String getMedicalNameArabic() {
        return mMedicalNameArabic;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDescriptionArabic() {
        return mDescriptionArabic;
    }

    public List<Symptom> getSymptoms() {
        return mSymptoms;
    }

    public List<Disease> getChilds() {
        return mChilds;
    }
}
