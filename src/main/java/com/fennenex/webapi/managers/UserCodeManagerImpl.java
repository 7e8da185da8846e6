/*
 * Persists one user code with its save time in the default shared preferences and reports when a
 * stored code is over a day old.
 */
package com.fennenex.webapi.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class UserCodeManagerImpl implements UserCodeManager {
    private SharedPreferences sharedPreferences;

    private static final String KEY_USER_CODE = "key_premium_user_code";
    private static final String KEY_USER_CODE_TIMESTAMP = "key_premium_user_code_timestamp";

    public UserCodeManagerImpl(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void saveUserCode(String code) {
        // The timestamp, in epoch milliseconds, is what hasToValidateCode compares against.
        sharedPreferences.edit().putString(KEY_USER_CODE, code).apply();
        sharedPreferences.edit().putLong(KEY_USER_CODE_TIMESTAMP, Calendar.getInstance().getTimeInMillis()).apply();
    }

    @Override
    public String getUserCode() {
        return sharedPreferences.getString(KEY_USER_CODE, "");
    }

    @Override
    public boolean hasUserCode() {
        return getUserCode() != null && getUserCode().length() > 0;
    }

    @Override
    public void clearCode() {
        // The timestamp stays, but with no code hasToValidateCode returns false.
        sharedPreferences.edit().remove(KEY_USER_CODE).apply();
    }

    @Override
    public boolean hasToValidateCode() {
        long timeStampUserCode = sharedPreferences.getLong(KEY_USER_CODE_TIMESTAMP, 0);
        long timeStampCurrentDate = Calendar.getInstance().getTimeInMillis();
        final long ONE_DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;

        // Example: saved at T, checked at T + 86,400,000 gives true, so no revalidation; one
        // millisecond later gives false. A missing timestamp reads as 0, so any stored code then
        // needs revalidation.
        boolean isLessThanOneDayFromNow = timeStampUserCode + ONE_DAY_IN_MILLISECONDS >= timeStampCurrentDate;

        return hasUserCode() && !isLessThanOneDayFromNow;
    }
}
