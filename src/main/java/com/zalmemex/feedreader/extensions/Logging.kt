package com.zalmemex.feedreader.extensions

import android.content.Context
import android.util.Log

/**
 * Logging for a context: info as `context.logInfo(tag, message)` or `logInfo(context, tag, message)`,
 * errors as `logError(context, tag, message)`.
 */
fun Context.logInfo(tag: String, message: String) {
    Log.i(tag, message)
}

@JvmName("logInfoFor")
fun logInfo(context: Context, tag: String, message: String) = context.logInfo(tag, message)

fun logError(context: Context, tag: String, message: String) {
    Log.e(tag, message)
}
