package com.zenrezo.core.data.db.entities.catalog

import androidx.room.Embedded
import androidx.room.PrimaryKey
import com.zenrezo.core.domain.poko.catalog.ExtraAttribute
import com.zenrezo.core.domain.poko.catalog.Proposal
import java.util.ArrayList
import java.util.Calendar

/**
 * The "commerce_" and "category_" prefixes keep the embedded columns from clashing with each other
 * and with this row's own columns, such as id and name. Room leaves an embedded object null when
 * all of its columns are null.
 */
data class ProposalLocal(
    /** ID */
    @PrimaryKey
    val id: Long,
    /** Nombre de la propuesta */
    val name: String,
    /** Tipo de propuesta */
    val type: String,
    /** Fecha inicio de vigencia */
    val startDate: Calendar,
    /** Fecha final de vigencia  */
    val endDate: Calendar,
    /** Fecha de inicio del evento */
    val eventStartDate: Calendar?,
    /** Fecha final del evento */
    val eventEndDate: Calendar?,
    /** Descripción */
    val description: String,
    /** URL imagen */
    val imageUrl: String?,
    /** Límite de uso */
    val couponUsageLimit: Long?,
    /** Total de usos */
    val couponUsages: Long?,
    /** Texto para mostrar el cupón */
    val couponText: String?,
    /** Id del comercio */
    val commerceId: Long?,
    /** Datos del comercio */
    @Embedded("commerce_")
    val commerce: CommerceLocal?,
    /** Id de la categoría */
    val categoryId: Long?,
    /** Datos de categoría */
    @Embedded("category_")
    val category: CategoryLocal?,
    /** ID de la campaña */
    val campaignId: Long?,
    /** código de la zona de usuario */
    val zoneCode: String?,
    /** Indica si se muestra en modo destacado */
    val featured: Boolean,
    /** Indica si se muestra en modo evento */
    val event: Boolean,
    /** Prioridad */
    val priority: Long?,
    /** Indica si se oculta en el inicio */
    val hideHome: Boolean,
    /** Estado de like */
    var likeStatus : Proposal.LikeStatus,
    /** Fecha última actualización */
    var lastUpdateTime : Calendar,
    /** Fecha en que se usó el cupón */
    var couponUsed: Calendar?,
    /** Roles que puede ver la propuesta */
    val userTypes: List<String>?,
    /** Atributos extras */
    val extraAttributes: List<ExtraAttributeLocal>?,
    val couponBuildings: List<Long>?,
    var position: Int,
    var showInInbox: Boolean,
    var read: Boolean,
) {
    /**
     * An empty companion lets extension functions be declared and called as
     * ProposalLocal.something.
     */
    companion object

    /**
     * Type matching is exact: only "commerce" gives COMMERCE, and anything else, including other
     * casings, gives CENTER. zoneCode is lowercased only in the domain copy, and the stored value
     * keeps its case. Null extraAttributes stay null rather than becoming an empty list.
     */
    fun toProposal() = Proposal(
        id = id,
        name = name,
        type = if (type == "center") Proposal.ProposalType.CENTER else if (type == "commerce") Proposal.ProposalType.COMMERCE else Proposal.ProposalType.CENTER,
        startDate = startDate,
        endDate = endDate,
        eventStartDate = eventStartDate,
        eventEndDate = eventEndDate,
        description = description,
        imageUrl = imageUrl,
        couponUsageLimit = couponUsageLimit,
        couponUsages = couponUsages,
        couponText = couponText,
        commerceId = commerceId,
        commerce = commerce?.toDomain(null, 0L),
        categoryId = categoryId,
        category = category?.toDomain(),
        campaignId = campaignId,
        zoneCode = zoneCode?.lowercase(),
        featured = featured,
        event = event,
        priority = priority,
        hideHome = hideHome,
        likeStatus = likeStatus,
        lastUpdateTime = lastUpdateTime,
        couponUsed = couponUsed,
        userTypes = userTypes?.toMutableList(),
        extraAttributes = extraAttributes?.map {it.toExtraAttribute()} as ArrayList<ExtraAttribute>?,
        couponBuildings = couponBuildings?.toMutableList(),
        position = position,
        showInInbox = showInInbox,
        read = read
    )
}
