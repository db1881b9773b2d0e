/*
 * Downloads the full catalog from the network service and mirrors it into local storage, replacing
 * the stored organization settings, categories, commerces and catalog entries. The work runs
 * inside a cold flow, so nothing happens until it is collected, and each collection or retry
 * repeats the whole sequence from the network call. Categories and commerces are written before
 * proposals because each proposal is mapped using rows read back through the category and commerce
 * DAOs. After the entries are stored, the proposal repository recounts unread items and a single
 * Unit signals completion.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.db.dao.CatalogWriteDao
import com.zenrezo.core.data.db.dao.CategoryDao
import com.zenrezo.core.data.db.dao.CommerceDao
import com.zenrezo.core.data.db.dao.ProposalDao
import com.zenrezo.core.data.db.entities.catalog.CategoryLocal
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.db.entities.catalog.ExtraAttributeLocal
import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource
import com.zenrezo.core.data.rest.datasources.catalog.CatalogDataSource
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.parameters.catalog.CatalogParameters
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.CatalogSyncRepository
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

/**
 * Pairs the write DAO, used to clear and refill tables, with read DAOs used to look up rows while
 * proposals are mapped.
 */
class CatalogRepositoryImpl(
    private val catalogDao: CatalogWriteDao,
    private val commercesDao: CommerceDao,
    private val proposalsDao: ProposalDao,
    private val categoriesDao: CategoryDao,
    private val catalogNetworkDataSource: CatalogDataSource,
    private val cataloglocalDataSource: CatalogLocalDataSource,
    private val proposalsRepository: ProposalRepositoryImpl,
) : CatalogSyncRepository {

    /**
     * Emits one Unit only after every step succeeds. Since attempt starts at 0, a 503 is retried
     * after attempts 0, 1 and 2, giving at most four runs, while a 404 or an AppHandledException
     * reaches the collector at once.
     */
    override suspend fun downloadCatalog(catalogParameters: CatalogParameters): Flow<Unit> =
        flow {
            // The request comes first, so an attempt that fails here leaves local storage
            // untouched.
            val networkCatalog = catalogNetworkDataSource.catalogService.downloadCatalog(
                catalogNetworkDataSource.currentLanguage,
                "and",
                catalogParameters.order,
                catalogNetworkDataSource.region,
            )

            // Save organization info
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.centerInfoKey, networkCatalog.centerInfo!!)
            // Optional fields fall back to an empty string so setValue receives a non-null value,
            // while a missing centerInfo throws on the line above.
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.appHeaderImageKey, networkCatalog.appHeaderImage ?: "")
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.walletImageKey, networkCatalog.walletImage ?: "")
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.centerEmailKey, networkCatalog.email ?: "")
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.centerAddressKey, networkCatalog.address ?: "")
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.centerPhoneKey, networkCatalog.phone ?: "")
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.centerWhatsappPhoneKey, networkCatalog.whatsappPhone ?: "")
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.centerWhatsappMessageKey, networkCatalog.whatsappMessage ?: "")
            cataloglocalDataSource.localDataSource.setValue(CatalogLocalDataSource.centerWebUrlKey, networkCatalog.webUrl ?: "")

            // First, insert Categories
            catalogDao.deleteAllCategories()
            // A null categories list throws NullPointerException here, after the category table
            // was already cleared; it is neither AppHandledException nor HttpException, so the
            // retry policy runs the whole flow again.
            val categories = networkCatalog.categories!!.map { networkCategory ->
                CategoryLocal(
                    id = networkCategory.id,
                    rootId = networkCategory.rootId,
                    parentId = networkCategory.parentId,
                    name = networkCategory.name,
                    imageUrl = networkCategory.imageUrl,
                    commerces = networkCategory.commerces,
                    backgroundColor = networkCategory.backgroundColor,
                    fontColor = networkCategory.fontColor,
                )
            }
            // These rows must be stored before the proposal mapping below, which reads categories
            // back by id.
            catalogDao.insertCategories(categories)

            // Second, insert Commerces
            catalogDao.deleteAllCommerces()
            // extraAttributes stays null when the network commerce has none, rather than becoming
            // an empty list.
            val commerces = networkCatalog.commerces!!.map { networkCommerce ->
                CommerceLocal(
                    id = networkCommerce.id,
                    name = networkCommerce.name,
                    description = networkCommerce.description,
                    phone = networkCommerce.phone,
                    address = networkCommerce.address,
                    webUrl = networkCommerce.webUrl,
                    latitude = networkCommerce.latitude,
                    longitude = networkCommerce.longitude,
                    email = networkCommerce.email,
                    imageUrl = networkCommerce.imageUrl,
                    zoneCode = networkCommerce.zoneCode,
                    zoneDescription = networkCommerce.zoneDescription,
                    extraAttributes = networkCommerce.extraAttributes?.map { attr ->
                        ExtraAttributeLocal(
                            attr.code,
                            attr.name,
                            attr.value,
                            attr.type
                        )
                    },
                    whatsappPhone = networkCommerce.whatsappPhone,
                    whatsappMessage = networkCommerce.whatsappMessage,
                    twitterUrl = networkCommerce.twitterUrl,
                    instagramUrl = networkCommerce.instagramUrl,
                    youtubeUrl = networkCommerce.youtubeUrl,
                    facebookUrl = networkCommerce.facebookUrl,
                    linkedinUrl = networkCommerce.linkedinUrl,
                    bookTableUrl = networkCommerce.bookTableUrl,
                )
            }
            // Stored before proposals are mapped, since the commerce lookups below depend on these
            // rows.
            catalogDao.insertCommerces(commerces)

            // Third: parse and create Catalog with its attributes
            val proposalsIds = networkCatalog.proposals!!.proposals!!.map { it.id }
            catalogDao.deleteCategoriesByIds(proposalsIds)

            // For each proposal, the current like status and read date are read from the proposal
            // DAO and passed to toLocal so they carry into the new entry; a proposal without
            // commerceId gets a null commerce without a lookup.
            val catalogEntries = networkCatalog.proposals!!.proposals!!.map { proposal ->
                val likeStatus: Proposal.LikeStatus? = proposalsDao.getLikeStatus(proposal.id)
                // Get Category
                val category = categoriesDao.getCategoryById(proposal.categoryId)
                // Get read date
                val timeInMillis: Calendar? = proposalsDao.getReadDate(proposal.id)
                // Get Commerce, only when the proposal has one
                val commerce = proposal.commerceId?.let { commercesDao.getCommerceById(it) }
                // Category and commerce come from the rows inserted above, so a categoryId absent
                // from this download yields whatever getCategoryById returns for an unknown id.
                proposal.toLocal(
                    commerce,
                    category,
                    likeStatus,
                    timeInMillis,
                )
            }
            // All entries are inserted in one call, after every lookup has finished.
            catalogDao.insertCatalogEntries(catalogEntries)

            // Runs after the insert so the unread count reflects the newly stored entries.
            proposalsRepository.refreshUnreadCount()

            // Emitted last, so a collector receiving it knows every write above completed.
            emit(Unit)
        }.retryWhen { cause, attempt ->
            // Retry up to three times unless the app handles the error or the server answered with a client error
            cause !is AppHandledException &&
                (cause !is HttpException || cause.code() >= 500) &&
                attempt < 3
        }
}
