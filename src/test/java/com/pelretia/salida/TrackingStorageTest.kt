package com.pelretia.salida

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.observers.TestSubscriber
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TrackingStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun openDatabase() {
        // As the SDK opens it: SessionManager starts DBFlow with the SDK's database holder
        SessionManager.getInstance(context)
    }

    @After
    fun closeDatabase() {
        FlowManager.destroy()
        SessionManager.instance = null
        TrackingManager.instance = null
        InOutWifiWrapper.instance = null
    }

    private fun building(id: Long) = BuildingModel().apply { this.id = id; name = "B$id"; radius = 50f }.also { it.save() }

    private fun session(building: BuildingModel, start: Long, end: Long?) = TrackingSession().apply {
        this.building = building
        startTime = Date(start)
        endTime = end?.let { Date(it) }
        sessionKey = "key$start"
        save()
    }

    private fun sample(session: TrackingSession, at: Long) = TrackingSample().apply {
        bssid = "aa:bb:cc:dd:ee:0${at % 10}"
        level = -60
        timestamp = Date(at)
        this.session = session
        save()
    }

    @Test
    fun closedSessionsWithSamplesAreUploadedWithoutTheSamplesTakenAfterTheirEnd() {
        val now = System.currentTimeMillis()
        val building = building(7)
        val closed = session(building, now - 600_000, now - 300_000)
        sample(closed, now - 500_000)
        sample(closed, now - 200_000) // after the end
        session(building, now - 400_000, now - 350_000) // closed, no samples
        val open = session(building, now - 100_000, null)
        sample(open, now - 50_000)

        val subscriber = TestSubscriber<TrackingSession>()
        rx.Observable.create(TrackingSessionSource(TrackingDatabase(), 0)).subscribe(subscriber)

        subscriber.assertCompleted()
        assertEquals(listOf(closed.id), subscriber.onNextEvents.map { it.id })
        val emitted = subscriber.onNextEvents[0]
        assertEquals(7L, emitted.building.id)
        assertEquals(listOf(now - 500_000), emitted.loadSamples().map { it.timestamp.time })
        assertEquals(open.id, TrackingDataStore.getOpenSession().id)

        // Once uploaded, the session and its samples are deleted; the open one stays
        FlowManager.getDatabase(TrackingDatabase::class.java).executeTransaction(SessionCleanupTransaction(emitted))
        assertNull(SQLite.select().from(TrackingSession::class.java)
            .where(TrackingSessionAdapter.idColumn.eq(closed.id)).querySingle())
        assertEquals(1L, SQLite.selectCountOf().from(TrackingSample::class.java).count())
    }

    @Test
    fun aSessionClosedWithinTheJoinLimitIsReopenedOnlyForTheSameBuilding() {
        val now = System.currentTimeMillis()
        val first = building(1)
        val second = building(2)
        val closed = session(first, now - 120_000, now - 60_000)
        val manager = TrackingManager.getInstance(context)

        val reopened = manager.getCurrentSession(first)
        assertEquals(closed.id, reopened.id)
        assertNull(reopened.endTime)
        assertEquals(closed.id, TrackingDataStore.getOpenSession().id)

        manager.currentSession = reopened
        manager.finishSession(context, manager.preferences, now - 30_000)
        val other = manager.getCurrentSession(second)
        assertNotEquals(closed.id, other.id)
        assertEquals(2L, other.building.id)
        // Each session start and end is kept as a visit to upload
        assertEquals(
            listOf(TrackingVisit.VisitType.END, TrackingVisit.VisitType.START),
            SQLite.select().from(TrackingVisit::class.java).queryList().map { it.type }
        )
    }

    @Test
    fun aZipCodeDownloadReplacesOnlyThatZipCodesBuildingsAndZones() {
        fun stored(id: Long, cp: String) = BuildingModel().apply {
            this.id = id; this.cp = cp; name = "B$id"
            zones = listOf(BuildingZoneModel().apply { this.id = id * 10; code = "Z$id"; buildingId = id })
        }
        FlowManager.getDatabase(TrackingDatabase::class.java)
            .executeTransaction(BuildingsInsertTransaction(listOf(stored(1, "46001"), stored(2, "28001"))))
        val api = object : ApiClient(context) {
            override fun getBuildings(cp: String) = listOf(BuildingNetEntity().apply {
                id = 3; this.cp = cp; name = "Nuevo"
                zones = listOf(BuildingZoneNetEntity().apply { id = 30; code = "Z3"; floor = 1 })
            })
        }
        assertEquals(false, BuildingCache2(context).hasCachedBuildings("46001", true))

        val subscriber = TestSubscriber<List<BuildingModel>>()
        rx.Observable.create(BuildingsDownloader(ContextHolder2(context, api), "46001", true)).subscribe(subscriber)

        subscriber.assertCompleted()
        assertEquals(listOf(2L, 3L), SQLite.select().from(BuildingModel::class.java).queryList().map { it.id }.sorted())
        assertEquals(listOf("Z2", "Z3"), SQLite.select().from(BuildingZoneModel::class.java).queryList().map { it.code }.sorted())
        val cached = TestSubscriber<List<BuildingModel>>()
        BuildingCache2(context).getCachedBuildings("46001", true).subscribe(cached)
        assertEquals(listOf(3L), cached.onNextEvents.single().map { it.id })
        assertEquals(listOf("Z3"), cached.onNextEvents.single().single().zones.map { it.code })
        assertEquals(true, BuildingCache2(context).hasCachedBuildings("46001", true))
    }
}
