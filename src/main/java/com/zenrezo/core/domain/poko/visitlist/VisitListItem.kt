/*
 * Visit-list entry whose date, commerce and proposal are all nullable, so any of them may be
 * missing.
 */
package com.zenrezo.core.domain.poko.visitlist

import com.zenrezo.core.domain.poko.catalog.Commerce
import com.zenrezo.core.domain.poko.catalog.Proposal
import java.util.Calendar

data class VisitListItem(
    @JvmField val date: Calendar?,
    @JvmField val commerce: Commerce?,
    @JvmField val proposal: Proposal?,
)
