/*
 * Maps Calendar to and from yyyy-MM-dd HH:mm:ss strings with a space between date and time, read
 * as UTC and handled by one formatter that is locked on each call.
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

object SpacedDateTimeSerializer : KSerializer<Calendar> {

    /**
     * The quoted space must match exactly, so input that uses a 'T' separator fails to parse.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("date", PrimitiveKind.STRING)

    /**
     * parse throws ParseException on text that does not match, so decoding fails and does not
     * yield null.
     */
    override fun deserialize(decoder: Decoder): Calendar =
        synchronized(format) { format.parse(decoder.decodeString()) }!!.toCalendar()

    override fun serialize(encoder: Encoder, value: Calendar) {
        encoder.encodeString(synchronized(format) { format.format(value.time) })
    }
}
