/*
 * Callbacks the presenter uses to hand the screen a page of diseases or an error message.
 */
package com.example.myhealth.myhealth.screen.AToZ;

import com.example.myhealth.myhealth.api.models.Disease;

import java.util.List;

public interface AToZView {
    void error(String error);

    void success();

    void setDiseases(List<Disease> diseases);
}
