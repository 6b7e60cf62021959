/*
 * Process-wide holder of the private preference file "vivo_sdk", used to keep flags between app
 * starts. init must run before putBoolean or getBoolean, because mSp is null until then and those
 * calls would throw.
 */
package com.selvoRa.warofempire.vivo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static final String SP_NAME = "vivo_sdk";
    private static SpUtil sInstance = null;

    private SharedPreferences mSp = null;

    /**
     * Synchronized so that threads calling this at the same moment cannot create two instances.
     */
    public static synchronized SpUtil getInstance() {
        if (null == sInstance) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    public void init(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply saves to disk in the background, but getBoolean sees the new value at once.
        mSp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }
}
