package unnamed;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The Wappier SDK's stored state (uuid, referrer, timestamps, flags) in shared preferences.
 */
public class PreferencesHelper {
    private static final String KEY_LAST_DATE = "last open date";

    private final SharedPreferences preferences;

    public PreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk later; reads on this SharedPreferences see the value at once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 0 when the key was never stored.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * True on the first call of each calendar day, which it records; false on later calls that
     * day.
     */
    public boolean hasDateChanged() {
        // The device's local date in its time zone; Locale.US keeps the digits ASCII whatever the
        // device language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Compared for equality only, so a clock set back a day, or a time zone change across
        // midnight, also counts as a new day.
        if (today.equals(getString(KEY_LAST_DATE))) return false;

        putString(KEY_LAST_DATE, today);
        return true;
    }
}
