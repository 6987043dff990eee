package com.example.myhealth.myhealth.api.models;

public class Symptom extends NamedItem {

    /**
     * The symptom autocomplete shows this text.
     */
    @Override
    public String toString() {
        return getName();
    }
}
