/*
 * Holds the "video_rewards" JSON settings: an on/off flag and the per-section objects.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoRewardsEntity {

    @Expose
    @SerializedName("abierto")
    private int enabled;

    @Expose
    @SerializedName("sections")
    private VideoRewardsSectionsEntity sections;

    /**
     * True only when "abierto" is exactly 1.
     */
    public boolean isEnabled() {
        return 1 == enabled;
    }

    public VideoRewardsSectionsEntity getSections() {
        return sections;
    }
}
