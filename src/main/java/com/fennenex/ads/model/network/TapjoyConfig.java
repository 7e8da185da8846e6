/*
 * Builds a read-only settings object from a TapjoyEntity through newInstance, passing the key
 * through Functions.desencriptarChorizo with Config.config_private_key_chorizo. A null entity
 * leaves it disabled with an empty key.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.TapjoyEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class TapjoyConfig
{
    private boolean isEnable = false;
    private String key = "";

    private TapjoyConfig() {}

    public static TapjoyConfig newInstance(TapjoyEntity entity)
    {
        TapjoyConfig tapjoyConfig = new TapjoyConfig();
        if (entity != null) {
            // The flag comes as a number, and only 1 counts as enabled; any other value gives
            // false.
            tapjoyConfig.isEnable = entity.getIsEnable() == 1;
            tapjoyConfig.key = Functions.desencriptarChorizo(entity.getKey(), Config.config_private_key_chorizo);
        }
        return tapjoyConfig;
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
