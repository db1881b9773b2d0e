/*
 * Links a visit id and optional time to an optional commerce or proposal id; only dateTime can be
 * reassigned.
 */
package com.zenrezo.core.data.db.entities

import java.util.Calendar

data class VisitListEntity (
    val id: Long,
    var dateTime: Calendar?,
    val commerce: Long?,
    val proposal: Long?,
) {
    /**
     * Prints the label VisitPointLocal.
     */
    override fun toString(): String =
        "VisitPointLocal(id=$id, dateTime=$dateTime, commerce=$commerce, proposal=$proposal)"
}
