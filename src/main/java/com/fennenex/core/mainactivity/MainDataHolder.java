/*
 * One process-wide holder for a single JSONObject that any code can set, read or check for, where
 * null means no data.
 */
package com.fennenex.core.mainactivity;

import org.json.JSONObject;

public enum MainDataHolder {
    DATA;

    private JSONObject data;

    public boolean hasData() {
        return this.data != null;
    }

    public JSONObject getData() {
        return this.data;
    }

    public void setData(final JSONObject data) {
        this.data = data;
    }
}
