/*
 * Converts between date strings, weekday labels and second-based Unix timestamps. Parsing methods
 * catch exceptions and return null, while the formatting methods use the default time zone.
 */
package com.pelbelia.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    //获取时间戳
    fun dataOne2(time:String):Long? {
        L.e("时间："+time);

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        var re_time: String? = null
        try {
            val parse = sdf.parse(time)
            // For a 13-digit millisecond value, the first 10 digits equal the whole seconds, for
            // example 1700000000123 gives 1700000000.
            var seconds = parse.time.toString().substring(0,10)
            re_time = seconds

        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Null when parsing failed.
        return re_time?.toLong()
    }
    //获取周
    fun week(time:String):String? {
         val sdf = SimpleDateFormat("yyyy-MM-dd")
        var day = 0
        try {
            val date = sdf.parse(time)
            val cal = Calendar.getInstance()
            cal.time = date
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; if parsing fails, day stays 0
            // and the method returns null.
            day = cal[Calendar.DAY_OF_WEEK]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var weekDay: String? = null
        if (day == 1) {
            weekDay = "周日"
        }else  if (day == 2) {
            weekDay = "周一"
        }else  if (day == 3) {
            weekDay = "周二"
        }else  if (day == 4) {
            weekDay = "周三"
        }else  if (day == 5) {
            weekDay = "周四"
        }else  if (day == 6) {
            weekDay = "周五"
        }else  if (day == 7) {
            weekDay = "周六"
        }

        return weekDay
    }

    /**
     * 时间戳转换
     * timestamp -> date
     */
    fun timesOne(time:String):String {
        val sdr =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The input is in seconds, and the multiplication by 1000L gives milliseconds.
        val time = time.toInt()
        return sdr.format(Date((time * 1000L)))
    }

    fun timesYear(time:Long):String {
        val sdr =  SimpleDateFormat("yyyy")
        // Going through Int means that timestamps outside Int range throw NumberFormatException.
        val millis = time.toString().toInt() * 1000L
        return sdr.format(Date(millis))
    }
    fun timesDay(time:Long):String {
        val sdr =  SimpleDateFormat("MM-dd")
        val millis = time.toString().toInt() * 1000L
        return sdr.format(Date(millis))
    }
    fun timesDay2(time:Long):String {
        val sdr =  SimpleDateFormat("HH:mm")
        val millis = time.toString().toInt() * 1000L
        return sdr.format(Date(millis))
    }

    fun monthDay(time:String):String {

         // Drops everything up to the first '-', so "2020-03-15" becomes "03-15"; without a '-',
         // indexOf is -1 and the whole string comes back.
         return time.subSequence(time.indexOf("-") + 1, time.length).toString()
    }
}
