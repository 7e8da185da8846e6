/*
 * Holds a video reward's location, amount, security token and metric data, all set once by the
 * constructor; no method changes them afterward, and the getters only read them back.
 */
package com.fennenex.busevents.usernotifications;

import com.fennenex.ads.model.VideoLocation;
import com.fennenex.data.MetricData;

public class OnUserVideoReward 
{    
    private int amount;
    private String securityToken;
    private MetricData metricData;
    private VideoLocation videoLocation;
    
    /**
     * The parameter order differs from the field order, with location first and amount second, so
     * callers must pass the arguments in this order.
     */
    public OnUserVideoReward(VideoLocation videoLocation, int amount, String securityToken, MetricData metricData)
    {
        this.amount = amount;
        this.securityToken = securityToken;
        this.metricData = metricData;
        this.videoLocation = videoLocation;
    }
    
    public int getAmount() 
    {
        return amount;
    }

    public String getSecurityToken() 
    {
        return securityToken;
    }

    public MetricData getMetricData() 
    {
        return metricData;
    }

    public VideoLocation getVideoLocation()
    {
        return videoLocation;
    }
}
