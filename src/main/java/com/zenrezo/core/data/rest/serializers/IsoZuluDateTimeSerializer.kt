/*
 * Serializes Calendar values as yyyy-MM-dd'T'HH:mm:ss followed by a literal Z, read and written in
 * UTC through one synchronized formatter.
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

object IsoZuluDateTimeSerializer : KSerializer<Calendar> {

    /**
     * The quoted 'Z' only matches the letter itself, so the zone comes from the UTC setting, and
     * an offset such as +02:00 in that position fails to parse.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Calendar =
        synchronized(format) { format.parse(decoder.decodeString()) }!!.toCalendar()

    override fun serialize(encoder: Encoder, value: Calendar) {
        // The output ends in Z, for example T08:15:00Z.
        encoder.encodeString(synchronized(format) { format.format(value.time) })
    }
}
