package unnamed;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.wappier.com.Wappier;

/**
 * Sends the events EventRecorder stored to the events endpoint, on a background thread, one flush
 * at a time. Events the server accepted (a 2xx answer) are deleted and the sent timestamp is
 * stored; others stay for the next flush. The listener hears on the main thread.
 */
public class EventFlusher {
    private static final String ENDPOINT = "https://events.tracker.example/sdk/events";

    /**
     * One thread, so flushes queue and run one after another, never overlapping.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler mainHandler;

    public void initialize(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void flush(final FlushListener listener) {
        executor.execute(() -> {
            send();
            // The listener hears after every flush, whether it sent, failed or had nothing to
            // send. initialize() must have run before a flush with a listener.
            if (listener != null) mainHandler.post(listener::onCompletedFlush);
        });
    }

    private void send() {
        EventRecorder recorder = Wappier.mDatabaseLayer;
        List<Object[]> events = recorder.getEvents();
        if (events.isEmpty()) {
            SdkLog.info("No events to flush");
            return;
        }

        JSONArray array = new JSONArray();
        long lastId = 0;
        for (Object[] event : events) {
            try {
                array.put(new JSONObject((String) event[1]));
            } catch (JSONException e) {
                SdkLog.error("Dropping an unreadable event: " + e.getMessage());
            }
            // Set for unreadable events too, so a successful send also deletes them. Events come
            // oldest first, so this ends as the highest id read.
            lastId = (Long) event[0];
        }

        JSONObject body = new JSONObject();
        try {
            body.put("events", array);
        } catch (JSONException e) {
            SdkLog.error("Could not build the flush body: " + e.getMessage());
            return;
        }

        // A null response or any status outside 200–299 keeps every event for the next flush.
        HttpResponse response = HttpRequester.postJson(ENDPOINT, body.toString());
        if (response != null && response.statusCode >= 200 && response.statusCode < 300) {
            // By id, so events saved while the request was out (higher ids) stay for the next
            // flush.
            recorder.deleteEventsUpTo(lastId);
            Wappier.sSessionHandler.putLong("sent timestamp", System.currentTimeMillis());
            SdkLog.info("Flushed " + array.length() + " events");
        } else {
            SdkLog.info("Flush failed, events kept for the next flush");
        }
    }
}
