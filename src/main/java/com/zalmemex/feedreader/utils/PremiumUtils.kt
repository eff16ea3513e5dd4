/*
 * Reads and writes the unread-only filter flag through PrefUtil. The one-argument overload reads
 * it, and the two-argument overload writes it. An unset flag reads false.
 */
package com.zalmemex.feedreader.utils

import android.content.Context

class PremiumUtils {
    companion object {
        const val IS_PAID_APPLICATION = "is_paid_application"

        fun shouldLoadOnlyUnread(context: Context): Boolean {
            return PrefUtil.getBooleanData(context, SHOULD_LOAD_UNREAD)
        }
        fun shouldLoadOnlyUnread(context: Context, whatDataIShouldLoadBro: Boolean) {
            PrefUtil.putBooleanData(context, whatDataIShouldLoadBro, SHOULD_LOAD_UNREAD)
        }
    }
}
