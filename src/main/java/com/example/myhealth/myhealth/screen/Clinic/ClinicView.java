package com.example.myhealth.myhealth.screen.Clinic;

import com.example.myhealth.myhealth.api.models.Category;

import java.util.List;

/**
 * ClinicPresenter calls only setCategories, even when the list is empty.
 */
public interface ClinicView {
    public void setCategories(List<Category> categories);
    void error(String error);
    void success();
}
