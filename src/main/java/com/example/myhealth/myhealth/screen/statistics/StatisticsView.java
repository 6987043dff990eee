package com.example.myhealth.myhealth.screen.statistics;

import com.example.myhealth.myhealth.api.models.StatisticsVideo;

import java.util.List;

public interface StatisticsView {
    /**
     * Receives one fetched page of videos or articles.
     */
    void setStatistics(List<StatisticsVideo> statistics);
}
