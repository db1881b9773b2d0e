/*
 * Writes UUID values as their canonical string and reads them back with UUID.fromString.
 */
package com.zenrezo.core.data.rest.serializers

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UuidSerializer : KSerializer<UUID> {
    /**
     * The STRING primitive kind makes a UUID appear as a plain string value rather than a
     * structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("UUID", PrimitiveKind.STRING)

    /**
     * fromString throws IllegalArgumentException on malformed text, and that exception fails
     * decoding.
     */
    override fun deserialize(decoder: Decoder): UUID = UUID.fromString(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: UUID) {
        encoder.encodeString(value.toString())
    }
}
