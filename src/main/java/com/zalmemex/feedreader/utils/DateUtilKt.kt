/*
 * Declares the log tag that DateUtil's date builders pass to Log.d.
 */
@file:JvmName("DateUtilKt")

package com.zalmemex.feedreader.utils

const val TAG = "TestingDateUtil"
