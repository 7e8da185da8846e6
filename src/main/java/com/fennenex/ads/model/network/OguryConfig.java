/*
 * Builds a read-only settings object from an OguryEntity through newInstance. It copies the flag
 * and passes the unit key through Functions.desencriptarChorizo with
 * Config.config_private_key_chorizo; a null entity leaves it disabled with an empty key.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.OguryEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class OguryConfig
{
    private boolean isEnable = false;
    private String key = "";

    private OguryConfig() {}

    public static OguryConfig newInstance(OguryEntity entity)
    {
        OguryConfig oguryConfig = new OguryConfig();
        if (entity != null) {
            oguryConfig.isEnable = entity.isEnable();
            oguryConfig.key = Functions.desencriptarChorizo(entity.getUnitKey(), Config.config_private_key_chorizo);
        }
        return oguryConfig;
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
