/*
 * Reads and writes single int, boolean, string and long values in one private SharedPreferences
 * file named by USER_PREF. Each put opens its own editor and saves with apply(), which updates
 * memory at once and writes to disk in the background, so a get right after a put sees the new
 * value.
 */
package com.zalmemex.feedreader.utils

import android.content.Context

class PrefUtil {

    companion object {

        private const val USER_PREF = "newssummary_db"

        fun putIntData (context: Context, data: Int, key: String) {
            context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).edit().putInt(key, data).apply()
        }

        /**
         * Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
         * key.
         */
        fun getIntData(context: Context, key: String): Int {
            return context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).getInt(key, -1)
        }

        fun putBooleanData(context: Context, data: Boolean, key: String) {
            context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).edit().putBoolean(key, data).apply()
        }

        fun getBooleanData(context: Context, key: String): Boolean {
            return context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).getBoolean(key, false)
        }

        fun putStringData(context: Context, data: String, key: String) {
            context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).edit().putString(key, data).apply()
        }

        /**
         * A stored null also yields defaultValue, so the result is never null.
         */
        fun getStringData(context: Context, key: String, defaultValue: String = ""): String {
            return context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).getString(key, defaultValue) ?: defaultValue
        }

        /**
         * Absent keys read 0L. Reading a key written with a different type throws
         * ClassCastException.
         */
        fun getLongData(context: Context, key: String): Long {
            return context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE)
                .getLong(key, 0L)
        }

        fun putLongData(context: Context, data: Long, key: String) {
            context.getSharedPreferences( USER_PREF, Context.MODE_PRIVATE)
                .edit().putLong(key, data).apply()
        }
    }
}
