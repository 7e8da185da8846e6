/*
 * Three ranking scopes, matching the boards held in RankingData.
 */
package com.fennenex.core.ranking.main.model;

public enum TabRankingType {
    GLOBAL, PLANET, COUNTRY
}
