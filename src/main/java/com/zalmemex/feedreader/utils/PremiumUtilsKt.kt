/*
 * Declares the preference key that both unread-filter overloads in PremiumUtils share.
 */
@file:JvmName("PremiumUtilsKt")

package com.zalmemex.feedreader.utils

const val SHOULD_LOAD_UNREAD = "should_load_unread"
