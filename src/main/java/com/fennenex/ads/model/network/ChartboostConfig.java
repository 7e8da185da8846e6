/*
 * Builds a read-only settings object from a ChartboostEntity through newInstance. The flag is
 * copied as is, and the app id and app signature each go through Functions.desencriptarChorizo
 * with Config.config_private_key_chorizo; a null entity leaves it disabled with empty strings.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.ChartboostEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class ChartboostConfig
{
    private boolean isEnable = false;
    private String appId = "";
    private String appSignature = "";

    private ChartboostConfig() {}

    public static ChartboostConfig newInstance(ChartboostEntity entity)
    {
        // The local variable has the same name as the class, and Java resolves the simple name to
        // the variable, so ChartboostConfig.appId below sets this object's field.
        ChartboostConfig ChartboostConfig = new ChartboostConfig();
        if (entity != null) {
            ChartboostConfig.isEnable = entity.isEnable();
            ChartboostConfig.appId = Functions.desencriptarChorizo(entity.getAppId(), Config.config_private_key_chorizo);
            ChartboostConfig.appSignature = Functions.desencriptarChorizo(entity.getAppSignature(), Config.config_private_key_chorizo);
        }
        return ChartboostConfig;
    }

    public boolean isEnable()
    {
        return isEnable;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getAppSignature()
    {
        return appSignature;
    }
}
