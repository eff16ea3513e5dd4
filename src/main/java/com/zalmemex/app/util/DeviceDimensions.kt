package com.zalmemex.app.util

import android.content.Context

/**
 * The screen's size in pixels, as stored with the user's profile.
 */
object DeviceDimensions {

    fun getWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    fun getHeight(context: Context): Float = context.resources.displayMetrics.heightPixels.toFloat()
}
