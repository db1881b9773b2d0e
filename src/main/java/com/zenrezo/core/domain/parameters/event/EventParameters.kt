/*
 * Groups an event's id, name and description with its center's id and name.
 */
package com.zenrezo.core.domain.parameters.event

class EventParameters(
    val eventId: Long,
    val centerId: Long,
    val name: String,
    val description: String,
    val centerName: String
)
