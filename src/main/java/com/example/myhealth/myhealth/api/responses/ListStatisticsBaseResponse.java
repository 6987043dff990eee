/*
 * Generic wrapper for a page of statistics entries from the "Results" array. StatisticsService
 * binds T to StatisticsVideo for both its video and article endpoints, so Gson builds
 * StatisticsVideo objects in each case.
 */
package com.example.myhealth.myhealth.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListStatisticsBaseResponse<T> {
    @SerializedName("Results")
    @Expose
    public List<T> statisticsBaseResponse = null;

    public List<T> getStatisticsBaseResponse() {
        return statisticsBaseResponse;
    }

    public void setStatisticsBaseResponse(List<T> statisticsBaseResponse) {
        this.statisticsBaseResponse = statisticsBaseResponse;
    }
}
