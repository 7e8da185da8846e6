/*
 * Builds a read-only settings object from a MobusiEntity through newInstance. The flag is copied
 * as is, and the unit key and security token each go through Functions.desencriptarChorizo with
 * Config.config_private_key_chorizo.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.MobusiEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class MobusiConfig
{
    private boolean isEnable = false;
    private String key = "";
    private String securityToken = "";

    private MobusiConfig() {}

    public static MobusiConfig newInstance(MobusiEntity entity)
    {
        MobusiConfig mobusiConfig = new MobusiConfig();
        // With a null entity the field defaults stand, giving a disabled instance with an empty
        // key and token.
        if (entity != null) {
            mobusiConfig.isEnable = entity.isEnable();
            mobusiConfig.key = Functions.desencriptarChorizo(entity.getUnitKey(), Config.config_private_key_chorizo);
            mobusiConfig.securityToken = Functions.desencriptarChorizo(entity.getSecurityToken(), Config.config_private_key_chorizo);
        }
        return mobusiConfig;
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
