/*
 * Turns a DesktopFreeCoinsButtonEntity into a button setting holding an enabled flag and a
 * DesktopFreeCoinsButtonType, built only through newInstance. A null entity yields a disabled
 * button of type VIDEOS.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.DesktopFreeCoinsButtonEntity;
import com.fennenex.ads.model.entities.DesktopFreeCoinsButtonType;

public class DesktopFreeCoinsButton
{
    private boolean isEnabled = false;
    private DesktopFreeCoinsButtonType type = DesktopFreeCoinsButtonType.VIDEOS;

    private DesktopFreeCoinsButton() {}

    public static DesktopFreeCoinsButton newInstance(DesktopFreeCoinsButtonEntity entity)
    {
        DesktopFreeCoinsButton videoRewardsSections = new DesktopFreeCoinsButton();
        if (entity == null) {
            return videoRewardsSections;
        }

        // The entity gives the flag as a number, and only 1 enables the button; 0, 2 or any other
        // value gives false.
        videoRewardsSections.isEnabled = entity.getEnabled() == 1;
        videoRewardsSections.type = entity.getType();

        return videoRewardsSections;
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    /**
     * The one setter in this class, so the flag can change after construction while the type
     * cannot.
     */
    public void setEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }

    public DesktopFreeCoinsButtonType getType()
    {
        return type;
    }
}
