/*
 * A mutable holder that starts at the no-filter defaults. The setters store values as given, so a
 * null name or position replaces the default.
 */
package com.fennenex.core.buymarket.model;

import com.fennenex.data.footballer.PositionType;

import java.io.Serializable;

/**
 * Search filters of the buy market; league -1, every position and an empty name mean no filter.
 */
public class Filters implements Serializable
{
    private static final long serialVersionUID = -2375910426617834751L;

    private int leagueId = -1;
    private PositionType positionType = PositionType.ALL;
    /**
     * The name starts empty rather than null, so callers can test or append to it without a null
     * check.
     */
    private String name = "";

    public int getLeagueId()
    {
        return leagueId;
    }

    public void setLeagueId(int leagueId)
    {
        this.leagueId = leagueId;
    }

    public PositionType getPositionType()
    {
        return positionType;
    }

    public void setPositionType(PositionType positionType)
    {
        this.positionType = positionType;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
