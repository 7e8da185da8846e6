/*
 * Builds the ad settings used at run time from an AdmobEntity through the static newInstance
 * factory, the only way to get an instance since the constructor is private. The on/off flag is
 * copied straight across. The five unit ids and the security token are each passed through
 * Functions.desencriptarChorizo with Config.config_private_key_chorizo before being stored. There
 * are no setters, so the values fixed by newInstance are the ones the getters return.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.AdmobEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class AdmobConfig
{
    /**
     * These defaults stand when newInstance gets null: disabled, with every unit id and the token
     * empty.
     */
    private boolean isEnable = false;
    private String bannerUnitId = "";
    private String interstitialUnitId = "";
    private String winMatchInterstitialUnitId = "";
    private String newspaperUnitId = "";
    private String rewardedVideoUnitId = "";
    private String securityToken = "";

    private AdmobConfig() {}

    public static AdmobConfig newInstance(AdmobEntity entity)
    {
        AdmobConfig admobConfig = new AdmobConfig();
        // A null entity is not an error: the caller gets a disabled instance instead of null.
        if (entity != null) {
            admobConfig.newspaperUnitId = Functions.desencriptarChorizo(entity.getNewspaperUnitId(), Config.config_private_key_chorizo);
            admobConfig.interstitialUnitId = Functions.desencriptarChorizo(entity.getInterstitialUnitId(), Config.config_private_key_chorizo);
            admobConfig.winMatchInterstitialUnitId = Functions.desencriptarChorizo(entity.getWinMatchInterstitialUnitId(), Config.config_private_key_chorizo);
            admobConfig.bannerUnitId = Functions.desencriptarChorizo(entity.getBannerUnitId(), Config.config_private_key_chorizo);
            admobConfig.isEnable = entity.isEnable();
            admobConfig.rewardedVideoUnitId = Functions.desencriptarChorizo(entity.getRewardedVideoUnitId(), Config.config_private_key_chorizo);
            admobConfig.securityToken = Functions.desencriptarChorizo(entity.getSecurityToken(), Config.config_private_key_chorizo);
        }
        return admobConfig;
    }

    public boolean isEnable()
    {
        return isEnable;
    }

    public String getBannerUnitId()
    {
        return bannerUnitId;
    }

    public String getInterstitialUnitId()
    {
        return interstitialUnitId;
    }

    public String getWinMatchInterstitialUnitId()
    {
        return winMatchInterstitialUnitId;
    }

    public String getNewspaperUnitId()
    {
        return newspaperUnitId;
    }

    public String getRewardedVideoUnitId()
    {
        return rewardedVideoUnitId;
    }

    public String getSecurityToken()
    {
        return securityToken;
    }
}
