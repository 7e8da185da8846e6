/*
 * Gson model for the premium status response, read by loadPremiumUser.
 */
package com.fennenex.webapi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PremiumUserEntity implements Serializable{
    private static final long serialVersionUID = -3972809826990703733L;

    /**
     * Numeric flag: isSuccess treats only 1 as success, so 0, 2 or an absent field all count as
     * failure.
     */
    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("user_code")
    @Expose
    private String userCode;

    @SerializedName("error_code")
    @Expose
    private String errorCode;

    @SerializedName("error_info")
    @Expose
    private String errorInfo;

    public boolean isSuccess() {
        return success == 1;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Gson calls this no-argument constructor, so a response without error_info keeps an empty
     * string instead of null.
     */
    public PremiumUserEntity() {
        this.errorInfo = "";
    }
}
