package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Position of a narration on the field, both axes from 0 to 1 (x along the field, y across it).
 */
public class NarrationMessageCoordinates implements Serializable
{
    private static final long serialVersionUID = -6128371622310548126L;

    @Expose @SerializedName("x")
    private float x;

    @Expose @SerializedName("y")
    private float y;

    /**
     * Needed by Gson; both axes stay 0 until set.
     */
    public NarrationMessageCoordinates() {
    }

    public NarrationMessageCoordinates(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }
}
