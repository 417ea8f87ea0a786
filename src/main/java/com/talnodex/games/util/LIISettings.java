/*
 * Wraps one private SharedPreferences file with typed getters and setters and keeps one instance
 * for the application. Callers may pass any Context, because getInstance swaps it for the
 * application context, so no activity is ever held by the static field. Every setter writes
 * through apply, which updates the in-memory values at once and saves to disk in the background,
 * so a read on the same instance right after a write sees the new value.
 */
package com.talnodex.games.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, one shared instance over the application's SharedPreferences. A missing
 * string reads null, a missing int 0 and a missing flag false.
 */
public class LIISettings {

    private static final String PREFS_NAME = "LIISettings";

    /**
     * Shared by every caller; created and replaced only inside the synchronized getInstance.
     */
    private static LIISettings mLIISettings;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private LIISettings(Context mContext) {
        this.mContext = mContext;
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LIISettings getInstance(Context mContext) {
        Context appContext = mContext.getApplicationContext();
        // A new instance is built only when none exists or a different Application object has
        // replaced the one it was built on; otherwise every caller gets the cached instance.
        if (mLIISettings == null || mLIISettings.mContext != appContext)
            mLIISettings = new LIISettings(appContext);
        return mLIISettings;
    }

    public String getStringValue(String key) {
        return mPreferences.getString(key, null);
    }

    public int getIntValue(String key) {
        return mPreferences.getInt(key, 0);
    }

    public boolean getBoolValue(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void setIntValue(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void setBoolValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void setLongValue(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * SharedPreferences holds no double, so the value is kept as its long bits.
     */
    public void setDoubleValue(String key, double value) {
        // To read it back, take getLong on the same key and pass the result to
        // Double.longBitsToDouble, as LIIParsePushReceiverTest does for 2.5.
        mPreferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
}
