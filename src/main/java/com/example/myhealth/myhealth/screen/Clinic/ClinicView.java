package com.example.myhealth.myhealth.screen.Clinic;

import com.example.myhealth.myhealth.api.models.Category;

import java.util.List;

/**
 * ClinicPresenter calls setCategories for every reply, even an empty list, and error on a failure.
 */
public interface ClinicView {
    public void setCategories(List<Category> categories);
    void error(String error);
    void success();
}
