/*
 * Reports a named event to Metrics/storeMetric after a delay given in seconds. execute records the
 * name and delay and hands this object to the inherited thread executor. run sleeps for the delay,
 * then sends the event unless stop() was called before the wait ended. Send failures and
 * interruptions are only logged.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.Interactor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginMoment extends InteractorImpl implements Interactor {
    private String eventName;
    private int time;
    private boolean stopping;

    public LoginMoment(){
        stopping = false;
    }

    @Override
    public void run(){
        waitToEvent();
        // The flag is checked only here, after the sleep, so stop() has no effect once the request
        // has started.
        if(stopping) return;

        Functions.myLog("Reportin event " + eventName);
        Map<String, String> params = new HashMap<>();
        params.put("eventName", eventName);
        try {
            Connect.getInstance().execute("Metrics/storeMetric", params);
        } catch (IOException e) {
            Functions.myLog("No se puedo mandar la peticion de metricas " + eventName);
            e.printStackTrace();
        }
    }

    public void execute(String eventName, int time){
        this.callback = null;
        this.eventName = eventName;
        this.time = time;
        this.threadExecutor.run(this);
    }

    private void waitToEvent(){
        try {
            // The delay is in seconds: time 3 sleeps 3000 ms and time 0 sends at once. An
            // interrupt ends the wait early, and the event is still sent unless stopped.
            Thread.sleep(time*1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void stop(){
        this.stopping = true;
    }
}
