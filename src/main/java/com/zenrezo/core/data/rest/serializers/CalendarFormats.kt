/*
 * Holds a shared UTC yyyy-MM-dd formatter and helpers that turn a Calendar into text. format goes
 * through the shared SimpleDateFormat under a lock, while the other two build strings from
 * Calendar fields and return an empty string if that fails.
 */
package com.zenrezo.core.data.rest.serializers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * format locks on this instance because SimpleDateFormat is not thread-safe.
 */
val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

object CalendarSerializer {

/**
 * Formats the date as yyyy-MM-dd (dateFormat).
 */
fun format(dateTime: Calendar): String = synchronized(dateFormat) { dateFormat.format(dateTime.time) }

/**
 * Calendar を "yyyy-M-dd" 形式の文字列に変換する。変換失敗時は空文字列を返す。
 */
fun toIsoDateString(dateTime: Calendar): String = try {
    // Only the day is zero-padded, so day 7 becomes 07, and month value 0 prints as 1.
    dateTime.year.toString() + "-" +
        (dateTime.month + 1).toString() + "-" +
        if (dateTime.dayOfMonth < 10) "0${dateTime.dayOfMonth}" else "${dateTime.dayOfMonth}"
} catch (e: Exception) {
    e.printStackTrace()
    ""
}

/**
 * Calendar を "DD/MM/YYYY" 形式の文字列に変換する。変換失敗時は空文字列を返す。
 */
fun Calendar.toSlashDate(): String = try {
    "%02d/%02d/%d".format(dayOfMonth, month + 1, year)
} catch (e: Exception) {
    e.printStackTrace()
    ""
}
}
