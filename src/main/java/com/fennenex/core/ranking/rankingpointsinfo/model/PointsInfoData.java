package com.fennenex.core.ranking.rankingpointsinfo.model;

/**
 * One row of the ranking points explanation: a title and its description.
 */
public class PointsInfoData {
    private final String title;
    private final String description;

    /**
     * Both values are fixed at construction.
     */
    public PointsInfoData(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
