/*
 * Formats dates with SimpleDateFormat in the default locale and time zone, and gives the number of
 * days in a calendar month.
 */
package com.dravelor.wmr500.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

object DateUtil {


    fun getDateTime(): String {
        return SimpleDateFormat("EEEE,MMMM,d").format(Date())
    }

    fun millisToDateTime(millis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(millis))
    }

    fun millisToTime(millis: Long): String {
        return SimpleDateFormat("HH:mm").format(Date(millis))
    }

    // year为闰年，返回29
    // 不为闰年，返回28
    fun getDayFromMonth(year: Int, month: Int): Int {
        val calendar = GregorianCalendar()
        var days = 0
        // Months run from 1 to 12, and any other value, such as 13, returns 0. For February,
        // GregorianCalendar.isLeapYear decides: a leap year gives 29 and any other year gives 28.
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> days = 31
            4, 6, 9, 11 -> days = 30
            2 -> days = if (calendar.isLeapYear(year)) 29 else 28
        }
        return days
    }

}
