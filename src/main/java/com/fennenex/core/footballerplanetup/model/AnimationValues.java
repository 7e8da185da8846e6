package com.fennenex.core.footballerplanetup.model;

/**
 * Class to pass animation to the view from the presenter
 */
public class AnimationValues {
    /**
     * Each array is a two-element range: index 0 is the start value and index 1 the end value of
     * an animation.
     */
    private int[] oldPlayerValue = new int[2];
    private int[] oldLevel = new int[2];
    private int[] normalPlayerValue = new int[2];
    private int[] normalLevel = new int[2];

    /**
     * Get the old player value range
     * @return Old player value range
     */
    public int[] getOldPlayerValue() {
        return oldPlayerValue;
    }

    /**
     * Set the old player value range
     * @param oldPlayerValue Old player value range
     */
    public void setOldPlayerValue(int[] oldPlayerValue) {
        // Stores the array given, not a copy, so later changes by the caller show through. Setting
        // null replaces the default zero range.
        this.oldPlayerValue = oldPlayerValue;
    }

    /**
     * Get the old level range
     * @return Old level range
     */
    public int[] getOldLevel() {
        return oldLevel;
    }

    /**
     * Set the old level range
     * @param oldLevel Old level range
     */
    public void setOldLevel(int[] oldLevel) {
        this.oldLevel = oldLevel;
    }

    /**
     * Get the normal player value range
     * @return Normal player value range
     */
    public int[] getNormalPlayerValue() {
        return normalPlayerValue;
    }

    /**
     * Set the normal player value range
     * @param normalPlayerValue Normal player value range
     */
    public void setNormalPlayerValue(int[] normalPlayerValue) {
        this.normalPlayerValue = normalPlayerValue;
    }

    /**
     * Get the normal level range
     * @return Normal level range
     */
    public int[] getNormalLevel() {
        return normalLevel;
    }

    /**
     * Set the normal level range
     * @param normalLevel Normal level range
     */
    public void setNormalLevel(int[] normalLevel) {
        this.normalLevel = normalLevel;
    }
}
