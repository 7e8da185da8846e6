/*
 * One match statistic row as deserialized by Gson: a label from "msg" with integer values for the
 * home and away sides, such as a label with home 5 and away 3. Missing values stay at 0.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Stat implements Serializable
{
    private static final long serialVersionUID = -8360668335282681609L;

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("home")
    @Expose
    private int homeValue;

    @SerializedName("away")
    @Expose
    private int awayValue;

    public String getMessage() {
        return message;
    }

    public int getHomeValue() { return homeValue; }

    public int getAwayValue() { return awayValue; }
}
