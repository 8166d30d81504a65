/*
 * Writes an info-level message to the Android log under the given tag.
 */
package com.galrono.jinhhhcccrrr.model.util;

import android.util.Log;

public class Debug {
    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }
}
