/*
 * Callbacks through which DiseaseDetailsPresenter hands a loaded disease, its related articles or
 * an error message to the screen.
 */
package com.example.myhealth.myhealth.screen.DiseaseDetails;

import com.example.myhealth.myhealth.api.models.Article;
import com.example.myhealth.myhealth.api.models.Disease;

import java.util.List;

public interface DiseaseDetailsView {
    void error(String error);
    void success();
    void setDisease(Disease disease);
    void setArticles(List<Article> articles);
}
