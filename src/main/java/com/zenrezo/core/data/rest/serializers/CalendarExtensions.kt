/*
 * Converts a Date to a Calendar in the default time zone, then reads its year, month and day.
 */
package com.zenrezo.core.data.rest.serializers

import java.util.Calendar
import java.util.Date

fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

val Calendar.year: Int get() = get(Calendar.YEAR)

/** Zero-based, as Calendar.MONTH. */
val Calendar.month: Int get() = get(Calendar.MONTH)

val Calendar.dayOfMonth: Int get() = get(Calendar.DAY_OF_MONTH)
