/*
 * Adds premium flags to a request parameter map: telecoming_user is 0 when Config.isFreemiumApp is
 * set and 1 otherwise.
 */
package com.fennenex.webapi.tools;

import com.fennenex.data.Config;
import com.fennenex.data.user.PremiumUser;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.util.Map;

public class PremiumUserTools {

    /**
     * Writes into the caller's map, replacing existing values; premium_user is added only for a
     * premium user, from the stored code passed through Functions.encriptar_chorizo.
     */
    public static void addPremiumUserIfNeeded(Map<String, String> params) {
        if(Config.isFreemiumApp) {
            params.put("telecoming_user", "0");
        } else {
            params.put("telecoming_user", "1");
            PremiumUser premiumUser = UserManager.getInstance().getPremiumUser();
            if(!premiumUser.isPremiumUser()) return;
            params.put("premium_user", Functions.encriptar_chorizo(premiumUser.getUserCode(), Config.config_private_key_chorizo));
        }
    }

}
