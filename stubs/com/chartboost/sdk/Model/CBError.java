// Stand-in for Chartboost's CBError (com.chartboost.sdk.Model).
package com.chartboost.sdk.Model;

public final class CBError {
    /**
     * Only two impression errors exist in this stub; Chartboost's CBImpressionError has many more.
     */
    public enum CBImpressionError {
        SESSION_NOT_STARTED,
        NO_AD_FOUND
    }
}
