/*
 * Gson model for the code-check response: a boolean success flag, the confirmed code taken from
 * the JSON key field, and an error text; WebApi reads only the flag and the code.
 */
package com.fennenex.webapi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckCodeEntity implements Serializable {
    private static final long serialVersionUID = -7922073327263365433L;

    @SerializedName("success")
    @Expose
    private boolean isSuccess;

    @SerializedName("key")
    @Expose
    private String userCode;

    @SerializedName("error")
    @Expose
    private String error;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getError() {
        return error;
    }
}
