/*
 * Returns true when a server response holds an error, and false only when its "status" is one of
 * seven success codes.
 */
package com.fennenex.lib.error;

import org.json.JSONObject;

public class ErrorManager {

    private static ErrorManager instance;

    protected ErrorManager() {}

    public static ErrorManager getInstance() {
        if (instance == null) {
            instance = new ErrorManager();
        }
        return instance;
    }


    public boolean check(JSONObject data) {
        if (data == null) return true;

        // optInt gives 0 for a missing or unparseable status, which equals K_ERROR_OK, so such a
        // response passes as success; a null response is an error.
        int status = data.optInt("status");

        return status != ErrorCode.K_ERROR_OK &&
                status != ErrorCode.K_ERROR_OK_WITH_MESSAGE &&
                status != ErrorCode.k_ERROR_CUSTOM_COACH_OK &&
                status != ErrorCode.k_ERROR_CUSTOM_MARKETING_OK &&
                status != ErrorCode.k_ERROR_CUSTOM_MANAGER_OK &&
                status != ErrorCode.K_ERROR_CUSTOM_4 &&
                status != ErrorCode.K_ERROR_CUSTOM_5;

    }
}
