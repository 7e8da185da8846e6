/*
 * Holds the server reply to a reputation data request. Gson fills the reputation data from the
 * "datos" key. The raw JSON object is kept apart through setRawCode so later code can reuse it.
 */
package com.fennenex.core.reputation.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class GetReputationDataResponse extends ServerResponse implements Serializable {

    private static final long serialVersionUID = -7030120514600465481L;

    @Expose
    @SerializedName("datos")
    private ReputationData reputationData;

    private JSONObject raw;

    public ReputationData getReputationData() {
        return reputationData;
    }

    public void setReputationData(ReputationData reputationData) {
        this.reputationData = reputationData;
    }

    public void setRawCode(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
