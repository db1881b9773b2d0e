package com.zenrezo.core.data.repositories

import androidx.room.Room
import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.db.dao.CommerceDaoImpl
import com.zenrezo.core.data.db.dao.ProposalDaoImpl
import com.zenrezo.core.data.db.dao.VisitPointDaoImpl
import com.zenrezo.core.data.db.entities.VisitListEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VisitListRepositoryImplTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KotlinDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = VisitListRepositoryImpl(VisitPointDaoImpl(db), CommerceDaoImpl(db), ProposalDaoImpl(db))

    @After
    fun close() = db.close()

    @Test
    fun manageVisitListTogglesAnEntryAndTheListTellsWhatItHolds() = runBlocking {
        repository.manageVisitList(VisitListEntity(0, null, null, 5)).first()
        repository.manageVisitList(VisitListEntity(0, null, 7, null)).first()
        assertEquals(listOf(true, true, false), listOf(
            repository.existProposalInVisitList(5).first(),
            repository.existCommerceInVisitList(7).first(),
            repository.existCommerceInVisitList(5).first(),
        ))

        // The same proposal again takes it out; the commerce stays.
        repository.manageVisitList(VisitListEntity(0, null, null, 5)).first()
        assertEquals(listOf(false, true), listOf(
            repository.existProposalInVisitList(5).first(),
            repository.existCommerceInVisitList(7).first(),
        ))
    }
}
