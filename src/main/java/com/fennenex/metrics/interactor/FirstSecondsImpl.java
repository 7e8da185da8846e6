/*
 * Waits a configured number of seconds, then posts its event name to Metrics/storeMetric through
 * Connect, unless kill() came first.
 */
package com.fennenex.metrics.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirstSecondsImpl extends InteractorImpl implements FirstSeconds {
    private static final int THREAD_WAITING = 1000;
    private String eventName;
    private volatile boolean isAlive;
    private int timeout;

    public FirstSecondsImpl(String eventName, int timeout) {
        // A timeout of 5 becomes 5000 ms, so the loop sleeps about five times before sending.
        this.timeout = timeout * 1000;
        this.eventName = eventName;
        this.isAlive = true;
    }

    @Override
    public void execute() {
        super.threadExecutor.run(this);
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // With a timeout of zero or less this is already true, so the metric is sent at once.
        boolean expired = System.currentTimeMillis() - startTime >= timeout;

        while(!expired && isAlive) {
            try {
                // Polling each second means kill() takes effect within about a second; an
                // interrupt is printed and waiting continues.
                Thread.sleep(THREAD_WAITING);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            expired = System.currentTimeMillis() - startTime >= timeout;
        }

        // Checked after the loop as well, so a kill during the last sleep still stops the send.
        if (!isAlive)
            return;

        sendMetric();
    }

    private void sendMetric() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("eventName", eventName);

        try {
            Connect.getInstance().execute("Metrics/storeMetric", params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void kill() {
        // isAlive is volatile, so the worker thread sees this write on its next check.
        isAlive = false;
    }
}
