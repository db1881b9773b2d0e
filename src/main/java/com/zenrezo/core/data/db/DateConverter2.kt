/*
 * Converts between Calendar values and timestamp text through one shared SimpleDateFormat, which
 * is locked on every use because that class is not thread-safe.
 */
package com.zenrezo.core.data.db

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateConverter2 {
    /**
     * The trailing Z is a quoted literal, so text is read and written in the default time zone.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

    @JvmStatic
    fun parseDate(value: String?): Calendar? =
        value?.let {
            val calendar: Calendar = Calendar.getInstance()
            // Unparseable text throws ParseException.
            calendar.time = synchronized(dateFormat) { dateFormat.parse(value) }!!
            calendar
        }

    @JvmStatic
    fun formatDate(value: Calendar?): String? = value?.let { synchronized(dateFormat) { dateFormat.format(it.time) } }
}
