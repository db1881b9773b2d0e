/*
 * Handles nullable Calendar values as yyyy-MM-dd'T'HH:mm:ss strings in UTC. deserialize turns any
 * failure into null instead of an error, while serialize formats through the same locked
 * formatter.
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

object LenientIsoDateTimeSerializer : KSerializer<Calendar?> {

    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("date", PrimitiveKind.STRING)

    // パースできない場合は例外を投げずに null を返す
    override fun deserialize(decoder: Decoder): Calendar? = try {
        // Catching Exception covers ParseException from bad text as well as errors from
        // decodeString, so either one yields null.
        synchronized(format) { format.parse(decoder.decodeString()) }!!.toCalendar()
    } catch (e: Exception) {
        null
    }

    override fun serialize(encoder: Encoder, value: Calendar?) {
        // Requires a non-null value, because value!! throws on null.
        encoder.encodeString(synchronized(format) { format.format(value!!.time) })
    }
}
