/*
 * Wraps the video rewards settings from a VideoRewardsEntity: an enabled flag plus a
 * VideoRewardsSections object built from the entity's sections. A null entity gives a disabled
 * instance.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.VideoRewardsEntity;

public class VideoRewards
{
    private boolean isEnabled = false;
    /**
     * Field initializers run on every construction, so sections is first built from null, even
     * when newInstance later replaces it with one built from the entity.
     */
    private VideoRewardsSections sections = VideoRewardsSections.newInstance(null);

    private VideoRewards() {}

    public static VideoRewards newInstance(VideoRewardsEntity entity)
    {
        VideoRewards videoRewards = new VideoRewards();
        if (entity == null) {
            return videoRewards;
        }

        videoRewards.isEnabled = entity.isEnabled();
        videoRewards.sections = VideoRewardsSections.newInstance(entity.getSections());

        return videoRewards;
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public VideoRewardsSections getSections()
    {
        return sections;
    }
}
