/*
 * Sends conversion data as one campaign metric to the server. execute stores the string, clears
 * the inherited callback field and hands this object to the inherited thread executor. run then
 * posts the string under the key appsflyer_data to Metrics/storeCampaign.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.Interactor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginConversion extends InteractorImpl implements Interactor {
    private String onConversionData;

    @Override
    public void run(){
        Map<String, String> params = new HashMap<>();
        params.put("appsflyer_data", onConversionData);

        try {
            Connect.getInstance().execute("Metrics/storeCampaign", params);
        } catch (IOException e) {
            // A failed send is only logged and dropped; nothing retries it or reports it to a
            // caller.
            Functions.myLog("Metric for AppsFlyer Store Campaign could not be sent.");
            e.printStackTrace();
        }
    }

    public void execute(String onConversionData){
        this.callback = null;
        this.onConversionData = onConversionData;
        this.threadExecutor.run(this);
    }
}
