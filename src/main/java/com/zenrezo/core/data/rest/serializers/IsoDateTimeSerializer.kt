/*
 * Converts a Calendar to and from a second-precision yyyy-MM-dd'T'HH:mm:ss string, read and
 * written in UTC through one formatter that is locked on each call.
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

object IsoDateTimeSerializer : KSerializer<Calendar> {

    /**
     * The pattern has no zone suffix, so input is taken as UTC and output carries no offset.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("date", PrimitiveKind.STRING)

    /**
     * Text that does not match the pattern makes parse throw, which fails decoding.
     */
    override fun deserialize(decoder: Decoder): Calendar =
        synchronized(format) { format.parse(decoder.decodeString()) }!!.toCalendar()

    override fun serialize(encoder: Encoder, value: Calendar) {
        // Milliseconds are dropped, so 12:30:05.750 is written as 12:30:05.
        encoder.encodeString(synchronized(format) { format.format(value.time) })
    }
}
