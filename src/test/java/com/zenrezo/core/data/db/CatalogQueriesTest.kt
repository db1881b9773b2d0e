/*
 * Writes categories, commerces and proposals into an in-memory Room database through the write
 * DAO, then reads them with the proposal, category and commerce queries. The proposal helper
 * varies only id, name, commerce, category, position and inbox, so each assert depends on those
 * alone. JUnit builds a new instance per test, so each test gets a fresh database, closed after
 * it.
 */
package com.zenrezo.core.data.db

import androidx.room.Room
import com.zenrezo.core.data.db.dao.CatalogWriteDaoImpl
import com.zenrezo.core.data.db.dao.CategoryDaoImpl
import com.zenrezo.core.data.db.dao.CommerceDaoImpl
import com.zenrezo.core.data.db.dao.ProposalDaoImpl
import com.zenrezo.core.data.db.entities.catalog.CategoryLocal
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.db.entities.catalog.ExtraAttributeLocal
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal
import com.zenrezo.core.data.repositories.CommerceRepositoryImpl
import com.zenrezo.core.domain.poko.catalog.Proposal
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The catalog as CatalogWriteDaoImpl stores it, read back through ProposalDaoImpl and the commerce repository. */
@RunWith(RobolectricTestRunner::class)
class CatalogQueriesTest {
    /**
     * Main-thread queries are allowed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KotlinDatabase::class.java)
        .allowMainThreadQueries().build()
    private val writeDao = CatalogWriteDaoImpl(db)
    private val proposalDao = ProposalDaoImpl(db)

    /**
     * commerces lists the ids of the commerces a category belongs to; the category-by-commerce
     * queries match against these ids.
     */
    private val shoes = CategoryLocal(id = 10, rootId = 10, parentId = 0, name = "Shoes", commerces = listOf(1))
    private val food = CategoryLocal(id = 20, rootId = 20, parentId = 0, name = "Food", commerces = listOf(2))
    private val shop = CommerceLocal(id = 1, name = "Step", phone = "1", email = "a@b.c", imageUrl = "u",
        extraAttributes = listOf(ExtraAttributeLocal("floor", "Floor", "1", "string")))
    private val bar = CommerceLocal(id = 2, name = "Bar", phone = "2", email = "d@e.f", imageUrl = "v")

    /**
     * Positional arguments of ProposalLocal. The description "Sale at <commerce name>" is what
     * lets a search for the commerce name find a proposal.
     */
    private fun proposal(id: Long, name: String, commerce: CommerceLocal, category: CategoryLocal, position: Int, inbox: Boolean = false) = ProposalLocal(
        id, name, "commerce", Calendar.getInstance(), Calendar.getInstance(), null, null, "Sale at ${commerce.name}",
        null, null, null, null, commerce.id, commerce, category.id, category, null, "P1", false, false, null, false,
        Proposal.LikeStatus.NONE, Calendar.getInstance(), null, listOf("3"), emptyList(), null, position, inbox, false,
    )

    @After
    fun close() = db.close()

    @Test
    fun storedCatalogIsQueriedByCategoryCommerceAndText() = runBlocking {
        writeDao.insertCategories(listOf(shoes, food))
        writeDao.insertCommerces(listOf(shop, bar))
        // Inserted as 2, 1, 3, so the expected order below is not insertion order.
        writeDao.insertCatalogEntries(listOf(
            proposal(2, "Boots", shop, shoes, 2), proposal(1, "Sneakers", shop, shoes, 1), proposal(3, "Tapas", bar, food, 3)))

        // Category 10 holds Sneakers (id 1, position 1) and Boots (id 2, position 2), and the
        // result follows position and id alike.
        assertEquals(listOf(1L, 2L), proposalDao.getProposalsByCategory(10).map { it.id })
        assertEquals(listOf(3L), proposalDao.getProposalsByCommerce(2).map { it.id })
        // The text is matched in the name or the description, in any case.
        assertEquals(listOf(3L), proposalDao.searchProposals("tap").map { it.id })
        // "STEP" matches no name but is found in "Sale at Step" regardless of case, so both of
        // Step's proposals come back.
        assertEquals(listOf(1L, 2L), proposalDao.searchProposals("STEP").map { it.id })
        // The embedded commerce and category come back as they were stored.
        val read = proposalDao.getProposalById(1)!!.toProposal()
        assertEquals(listOf("Step", "Shoes", "floor"), listOf(read.commerce!!.name, read.category!!.name, read.commerce!!.extraAttributes!![0].code))

        // Category 20 lists commerce 2 only, so Bar is returned and Step is not; first takes the
        // flow's first emission.
        val commerces = CommerceRepositoryImpl(CommerceDaoImpl(db), CategoryDaoImpl(db), proposalDao)
            .getCommercesByCategory(listOf(20)).first()
        assertEquals(listOf("Bar"), commerces.map { it.name })

        // A new download drops the proposals it no longer holds.
        writeDao.deleteCategoriesByIds(listOf(3))
        // After the call with id 3, only proposal 3 remains in the history: proposals 1 and 2 were
        // dropped.
        assertEquals(listOf(3L), proposalDao.getHistoryProposals().map { it.id })
    }

    @Test
    fun aCommercesCategoriesLeaveOutThoseOfCommercesWhoseIdHoldsItsDigits() = runBlocking {
        val books = CategoryLocal(id = 30, rootId = 30, parentId = 0, name = "Books", commerces = listOf(12, 21))
        writeDao.insertCategories(listOf(shoes, food, books))
        val categoryDao = CategoryDaoImpl(db)
        // Commerce "1" gets only Shoes, although Books lists 12 and 21, which contain the digit.
        // Whole ids are matched, not substrings.
        assertEquals(listOf(10L), categoryDao.getCategoriesByCommerce("1").map { it.id })
        // The root-category variant keeps the same whole-id rule: "2" finds Food but not Books.
        assertEquals(listOf(20L), categoryDao.getRootCategoriesByCommerce("2").map { it.id })
        assertEquals(listOf(30L), categoryDao.getCategoriesByCommerce("21").map { it.id })
    }

    @Test
    fun likeStatusIsStoredPerProposal() = runBlocking {
        writeDao.insertCatalogEntries(listOf(proposal(1, "Boots", shop, shoes, 1), proposal(2, "Tapas", bar, food, 2)))
        // Arguments are the status first, then the proposal id.
        proposalDao.updateLikeStatus(Proposal.LikeStatus.LIKE, 2)
        assertEquals(Proposal.LikeStatus.LIKE, proposalDao.getLikeStatus(2))
        assertEquals(Proposal.LikeStatus.NONE, proposalDao.getLikeStatus(1))
        // The status is also read through the full proposal row.
        assertEquals(Proposal.LikeStatus.LIKE, proposalDao.getProposalById(2)!!.toProposal().likeStatus)
    }

    @Test
    fun inboxCountsOnlyUnreadInboxProposalsAndListsUnreadFirst() = runBlocking {
        writeDao.insertCatalogEntries(listOf(
            proposal(1, "Boots", shop, shoes, 1, inbox = true), proposal(2, "Tapas", bar, food, 2, inbox = true),
            proposal(3, "Sneakers", shop, shoes, 3)))
        // Only inbox proposals that are unread are counted: 1 and 2, not 3.
        assertEquals(2, proposalDao.countProposals())
        proposalDao.setProposalAsRead(1)
        assertEquals(1, proposalDao.countProposals())
        // Unread proposal 2 comes before read proposal 1 despite its higher position, and
        // non-inbox proposal 3 is absent.
        assertEquals(listOf(2L, 1L), proposalDao.getUnreadProposals().map { it.id })
    }
}
