/*
 * Maps UShort values to and from a signed short through the inline encoder and decoder, so both
 * directions must go through the same descriptor.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for [kotlin.UShort], encoded inline as a short.
 */
internal object l1 : KSerializer<UShort> {
    override val descriptor: SerialDescriptor =
        dagger.hilt.android.internal.d.d("kotlin.UShort", dagger.hilt.android.internal.d.T1(Short.Companion))

    override fun deserialize(decoder: Decoder): UShort {
        // toUShort keeps the bits, so a stored short of -1 reads back as 65535.
        return decoder.decodeInline(descriptor).decodeShort().toUShort()
    }

    override fun serialize(encoder: Encoder, value: UShort) {
        encoder.encodeInline(descriptor).encodeShort(value.toShort())
    }
}
