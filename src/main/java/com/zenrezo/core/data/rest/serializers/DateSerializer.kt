/*
 * Maps Calendar to and from a yyyy-MM-dd string in UTC for kotlinx.serialization, with one
 * SimpleDateFormat shared by both directions and guarded by synchronized.
 */
package com.zenrezo.core.data.rest.serializers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * yyyy-MM-dd 文字列を Calendar にパースする KSerializer。
 * パースできない日付文字列は例外扱いとする。
 */
object DateSerializer : KSerializer<Calendar> {

    /**
     * The UTC zone makes parsing and formatting ignore the device's default zone, so a value reads
     * back as the same day.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("date", PrimitiveKind.STRING)

    /**
     * parse returns a Date that toCalendar converts, and malformed input makes parse throw
     * ParseException.
     */
    override fun deserialize(decoder: Decoder): Calendar =
        synchronized(format) { format.parse(decoder.decodeString()) }!!.toCalendar()

    override fun serialize(encoder: Encoder, value: Calendar) {
        // Only the instant in value.time is used, so the Calendar's own time zone is replaced by
        // UTC.
        encoder.encodeString(synchronized(format) { format.format(value.time) })
    }
}
