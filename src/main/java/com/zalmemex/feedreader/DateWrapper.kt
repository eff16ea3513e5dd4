/*
 * Holds four date strings as mutable fields, with data-class equality and copy.
 */
package com.zalmemex.feedreader

data class DateWrapper(var date1:String,var date2:String,var date3:String,var date4:String)
