/*
 * Handles an alarm broadcast by logging it and starting the download task with its context; a null
 * context or any thrown exception is ignored.
 */
package com.zalmemex.feedreader.articleadder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.zalmemex.feedreader.utils.ApplicationUtil

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("AllContentTag", "AlarmReceived")
        try {
            context?.let { ApplicationUtil.performDownloadTask(it) }
        } catch (e: Exception){}
    }

}
