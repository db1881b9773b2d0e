/*
 * Bundles a file and its file type with the user store ticket it belongs to; every field is
 * non-null.
 */
package com.zenrezo.core.domain.parameters.storeTicket

import com.zenrezo.core.domain.parameters.file.FileType
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import java.io.File

data class UserStoreTicketParameter(
    val file : File,
    val type : FileType,
    val storeTicket: UserStoreTicket
)
