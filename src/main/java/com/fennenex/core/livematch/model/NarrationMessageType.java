/*
 * The three narration message kinds, each tied to the string used in server JSON. Gson uses the
 * SerializedName values, while getType offers a lookup that never returns null.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum  NarrationMessageType
{
    @Expose
    @SerializedName("normal")
    NORMAL("normal"),
    @Expose
    @SerializedName("section")
    SECTION("section"),
    @Expose
    @SerializedName("goal")
    GOAL("goal");
    
    private final String value;
    
    NarrationMessageType(String value)
    {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order with a case-sensitive equals. "goal" gives GOAL,
     * while "Goal", "penalty" or null all fall back to NORMAL.
     */
    public static NarrationMessageType getType(String type)
    {
        for (NarrationMessageType narrationMessageType : values())
        {
            if (narrationMessageType.getId().equals(type)) return narrationMessageType;
        }
        return NORMAL;
    }

    public String getId() { return value; }
}
