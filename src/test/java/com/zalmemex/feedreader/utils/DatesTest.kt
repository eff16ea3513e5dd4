package com.zalmemex.feedreader.utils

import com.zalmemex.feedreader.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The date rules the article lists rest on: publication dates read, and For You's date patterns. */
class DatesTest : AppTest() {

    @Test
    fun timestampIsReadFromEachDateForm() {
        // Fields down to the minute, in this device's time zone (any offset in the text is dropped).
        fun read(date: String) = Calendar.getInstance().apply { timeInMillis = DataUtil.getTimestampFromDate(date) }
            .let { listOf(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DATE], it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) }
        assertEquals(listOf(2021, 8, 1, 14, 7), read("2021-08-01T14:07:47+05:30"))
        assertEquals(listOf(2026, 12, 17, 4, 40), read("2026-12-17T04:40:00Z"))
        assertEquals(listOf(2021, 12, 2, 3, 31), read("Thursday, 02 Dec 2021 03:31:00 +0800"))
        assertEquals(listOf(2021, 12, 2, 3, 31), read("Thu Dec 02 2021 03:31"))
        assertEquals(listOf(2021, 8, 1, 14, 7), read("2021-08-01 14:07:47"))
        val before = System.currentTimeMillis()
        // Stamped before the range is built, whose end is read after it.
        val stamped = DataUtil.getTimestampFromDate("yesterday-ish")
        assertTrue(stamped in before..System.currentTimeMillis())
        assertEquals(0L, DataUtil.getTimestampFromDate(null))
    }

    @Test
    fun forYouDatePatternsNameTheGivenDay() {
        val december2 = Calendar.getInstance().apply { set(2021, Calendar.DECEMBER, 2) }
        assertEquals(listOf("%December 02%", "%12-02%", "%2 Dec%"),
            listOf(DateUtil.getFirstDate(december2), DateUtil.getSecondDate(december2), DateUtil.getThirdDate(december2)))
        val january15 = Calendar.getInstance().apply { set(2022, Calendar.JANUARY, 15) }
        assertEquals(listOf("%January 15%", "%01-15%", "%15 Jan%"),
            listOf(DateUtil.getFirstDate(january15), DateUtil.getSecondDate(january15), DateUtil.getThirdDate(january15)))
    }
}
