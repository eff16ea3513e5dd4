/*
 * Converts between month names and numbers and builds three percent-wrapped spellings of a
 * calendar day. The three builders read the zero-based Calendar.MONTH, add one and pad it with
 * formatNumber before looking up a name. getMonthNumber goes the other way, returning a zero-based
 * index as text for DataUtil's date parsing. Each builder logs its result under TAG before
 * returning it.
 */
package com.zalmemex.feedreader.utils

import android.util.Log
import java.util.Calendar

class DateUtil {
    companion object {
        /*To generate the date with the % symbol for the third date */
        fun getThirdDate(calendar:Calendar):String{
            val monthNumber = calendar.get(Calendar.MONTH)
            val dateNumber = calendar.get(Calendar.DATE)
            // For 2 December, MONTH 11 becomes "12" and then "Dec", while the day stays unpadded,
            // giving "%2 Dec%".
            val date = getHalfMonthName(formatNumber(monthNumber + 1))
            Log.d(TAG,"Third Date: %${dateNumber} ${date}%")
            return "%${dateNumber} ${date}%"
        }

        /*To generate the date with the % symbol for the second date */
        fun getSecondDate(calendar:Calendar):String{
            val monthNumber = calendar.get(Calendar.MONTH)
            val dateNumber = calendar.get(Calendar.DATE)
            Log.d(TAG,"Second Date: %${formatNumber(monthNumber+1)}-${formatNumber(dateNumber)}%")
            // For 2 December this gives "%12-02%", with both parts padded to two digits.
            return "%${formatNumber(monthNumber+1)}-${formatNumber(dateNumber)}%"
        }

        /*To generate the date with the % symbol for the first date */
        fun getFirstDate(calendar:Calendar):String{
            val monthNumber = calendar.get(Calendar.MONTH)
            val dateNumber = calendar.get(Calendar.DATE)
            // The lookup needs the padded "12"-style key; for 2 December the result is "%December
            // 02%".
            val monthNumberValue = getFullMonth(formatNumber(monthNumber + 1))
            Log.d(TAG,"First Date: %${monthNumberValue} ${formatNumber(dateNumber)}%")
            return "%${monthNumberValue} ${formatNumber(dateNumber)}%"
        }

        /*To change the number to two digit format */
        private fun formatNumber(number:Int):String{
            // Pads 1 through 9 to "01" through "09" so the lookups below, keyed by two-digit
            // strings, match.
            return if(number.toString().length==1) "0$number" else number.toString()
        }

        /*Get the month number */
        fun getMonthNumber(number:String):String{
            // Returns a zero-based index as text ("0" for January, "11" for December), so toInt
            // yields a Calendar.MONTH value directly. Matching is case-sensitive, and any other
            // text gives "", whose toInt throws and sends DataUtil on to its next layout.
            val value =  when(number){
                "January" -> "0"
                "February" -> "01"
                "March" -> "02"
                "April" -> "03"
                "May" -> "04"
                "June" -> "05"
                "July" -> "06"
                "August" -> "07"
                "September" -> "08"
                "October" -> "09"
                "November" -> "10"
                "December" -> "11"
                "Aug" -> "07"
                "Apr" -> "03"
                "Dec" -> "11"
                "Feb" -> "01"
                "Jan" -> "0"
                "Jul" -> "06"
                "Jun" -> "05"
                "Mar" -> "02"
                "May" -> "04"
                "Nov" -> "10"
                "Oct" -> "09"
                "Sep" -> "08"
                else -> ""
            }
            return value
        }


        /**
         * Takes a one-based, two-digit key, unlike getMonthNumber's output, and returns the full
         * name typed as Any; an unpadded "1" or any other key gives "".
         */
        fun getFullMonth(month:String):Any{
           return when(month){
                "01" -> "January"
                "02" -> "February"
                "03" -> "March"
                "04" -> "April"
                "05" -> "May"
                "06" -> "June"
                "07" -> "July"
                "08" -> "August"
                "09" -> "September"
                "10" -> "October"
                "11" -> "November"
                "12" -> "December"
               else -> ""
            }
        }

        /**
         * Same keys and empty fallback as getFullMonth, but yields three-letter names.
         */
        fun getHalfMonthName(month:String):Any{
            return when(month){
                "01" -> "Jan"
                "02" -> "Feb"
                "03" -> "Mar"
                "04" -> "Apr"
                "05" -> "May"
                "06" -> "Jun"
                "07" -> "Jul"
                "08" -> "Aug"
                "09" -> "Sep"
                "10" -> "Oct"
                "11" -> "Nov"
                "12" -> "Dec"
                else -> ""
            }
        }
    }
}
