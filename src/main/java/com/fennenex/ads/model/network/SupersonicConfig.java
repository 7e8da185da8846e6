/*
 * Builds a read-only settings object from a SupersonicEntity through newInstance, passing the key
 * through Functions.desencriptarChorizo with Config.config_private_key_chorizo. A null entity
 * leaves it disabled with an empty key.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.SupersonicEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class SupersonicConfig
{
    private boolean isEnable = false;
    private String key = "";

    private SupersonicConfig() {}

    public static SupersonicConfig newInstance(SupersonicEntity entity)
    {
        SupersonicConfig supersonicConfig = new SupersonicConfig();
        if (entity != null) {
            // The entity reports the flag as a number, and only 1 counts as enabled; 0 or 2 both
            // give false.
            supersonicConfig.isEnable = entity.isEnable() == 1;
            supersonicConfig.key = Functions.desencriptarChorizo(entity.getKey(), Config.config_private_key_chorizo);
        }
        return supersonicConfig;
    }

    public boolean isEnable()
    {
        return isEnable;
    }

    public String getKey()
    {
        return key;
    }
}
