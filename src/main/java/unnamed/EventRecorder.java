/*
 * Keeps events as JSON text, one row each, in a local SQLite table whose autoincrement id gives
 * their order. Each save method starts from newEvent, which adds the type, a timestamp, the
 * referrer and device fields read from static Wappier fields at call time, then adds its own
 * fields and inserts the row. initialize must run first: until then helper is null and any save,
 * read or delete throws. getEvents and deleteEventsUpTo let a sender read rows oldest first and
 * drop those it sent; these and save are synchronized on the instance, so they never interleave.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sdk.wappier.com.Wappier;

/**
 * Stores the Wappier SDK's events in a local database until EventFlusher sends them. Each event
 * is a JSON object with its type, time, referrer, the device data Wappier gathered and the
 * event's own fields.
 */
public class EventRecorder {
    private static final String DATABASE_NAME = "wappier_events.db";
    private static final int DATABASE_VERSION = 1;
    static final String TABLE = "events";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_EVENT = "event";

    private SQLiteOpenHelper helper;

    public void initialize(Context context) {
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT means ids only grow and are never reused after deletes, which the
                // "<=" cutoff in deleteEventsUpTo and the oldest-first order of getEvents both
                // rely on.
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_EVENT + " TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void saveFirstRunEvent(String downloadTs, String firstRunTs, String referrer) {
        JSONObject event = newEvent("FIRST_RUN", referrer);
        put(event, "download_ts", downloadTs);
        put(event, "first_run_ts", firstRunTs);
        save(event);
    }

    public void saveOpenEvent(String referrer) {
        save(newEvent("OPEN", referrer));
    }

    public void saveInAppActionEvent(String action, String referrer) {
        JSONObject event = newEvent("INAPP_ACTION", referrer);
        put(event, "action", action);
        save(event);
    }

    public void saveTimeSpentEvent(String timeSpent, String referrer) {
        JSONObject event = newEvent("TIME_SPENT", referrer);
        put(event, "time_spent", timeSpent);
        save(event);
    }

    /**
     * A NaN or infinite value makes JSONObject.put throw; put only logs it, so the event is still
     * saved, without "value".
     */
    public void savePurchaseEvent(double value, String currencyCode, String orderId, JSONObject receiptDetails,
                                  String receiptData, String referrer) {
        JSONObject event = newEvent("PURCHASE", referrer);
        put(event, "value", value);
        put(event, "currency", currencyCode);
        put(event, "order_id", orderId);
        // The receipt details nest as a JSON object, not as a string.
        put(event, "receipt_details", receiptDetails);
        put(event, "receipt_data", receiptData);
        save(event);
    }

    private JSONObject newEvent(String type, String referrer) {
        JSONObject event = new JSONObject();
        put(event, "type", type);
        // Milliseconds since the epoch, from the wall clock.
        put(event, "ts", System.currentTimeMillis());
        put(event, "referrer", referrer);
        // A null static field makes JSONObject.put drop the key, so a device field never gathered
        // is simply absent from the event.
        put(event, "uuid", Wappier.mUUID);
        put(event, "campaign", Wappier.sCampaign);
        put(event, "package", Wappier.sPackageName);
        put(event, "app_version", Wappier.sAppVersion);
        put(event, "language", Wappier.sLanguage);
        put(event, "country", Wappier.sCountryCode);
        put(event, "carrier", Wappier.sCarrier);
        put(event, "latitude", Wappier.sLatitude);
        put(event, "longitude", Wappier.sLongitude);
        put(event, "android_id", Wappier.sAndroidId);
        put(event, "mac", Wappier.sMACAddress);
        return event;
    }

    /**
     * The exception is only logged, so one bad field never loses the whole event.
     */
    private static void put(JSONObject event, String key, Object value) {
        try {
            event.put(key, value);
        } catch (JSONException e) {
            SdkLog.error("Could not add " + key + " to the event: " + e.getMessage());
        }
    }

    private synchronized void save(JSONObject event) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT, event.toString());
        // The first getWritableDatabase call opens or creates the file, running onCreate when it
        // does not exist yet.
        helper.getWritableDatabase().insert(TABLE, null, values);
        SdkLog.info("Event saved: " + event);
    }

    /**
     * The stored events, oldest first, as pairs of row id and JSON text.
     */
    synchronized List<Object[]> getEvents() {
        List<Object[]> events = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_ID, COLUMN_EVENT},
                null, null, null, null, COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                // Index 0 holds a Long row id and index 1 the JSON text, which callers cast to
                // match.
                events.add(new Object[]{cursor.getLong(0), cursor.getString(1)});
            }
        } finally {
            // The cursor closes even if a read throws.
            cursor.close();
        }
        return events;
    }

    /**
     * Drops the events up to the given row id, once they have been sent.
     */
    synchronized void deleteEventsUpTo(long lastId) {
        // Example: events with ids 1 to 5 were read and sent, so lastId is 5; an event saved
        // during the send gets id 6 or higher and is kept for the next flush.
        helper.getWritableDatabase().delete(TABLE, COLUMN_ID + " <= ?", new String[]{String.valueOf(lastId)});
    }
}
