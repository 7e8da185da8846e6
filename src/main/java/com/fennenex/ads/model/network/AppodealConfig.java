/*
 * Builds a read-only settings object from an AppodealEntity through newInstance. The flag is
 * copied as is, and the unit key and security token each go through Functions.desencriptarChorizo
 * with Config.config_private_key_chorizo.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.AppodealEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class AppodealConfig
{
    private boolean isEnable = false;
    private String key = "";
    private String securityToken = "";

    private AppodealConfig() {}

    public static AppodealConfig newInstance(AppodealEntity entity)
    {
        AppodealConfig appodealConfig = new AppodealConfig();
        // With a null entity the field defaults stand, giving a disabled instance with an empty
        // key and token.
        if (entity != null) {
            appodealConfig.isEnable = entity.isEnable();
            appodealConfig.key = Functions.desencriptarChorizo(entity.getUnitKey(), Config.config_private_key_chorizo);
            appodealConfig.securityToken = Functions.desencriptarChorizo(entity.getSecurityToken(), Config.config_private_key_chorizo);
        }
        return appodealConfig;
    }

    public boolean isEnable()
    {
        return isEnable;
    }

    public String getKey()
    {
        return key;
    }

    public String getSecurityToken()
    {
        return securityToken;
    }
}
