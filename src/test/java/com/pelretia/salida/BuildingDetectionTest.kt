package com.pelretia.salida

import android.content.Intent
import android.location.Location
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BuildingDetectionTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun release() {
        InOutWifiWrapper.instance?.cancel()
        LocationStateMachine.instance = null
        GoogleLocationManager.instance = null
        BuildingDetector.instance = null
        BuildingLocator.instance = null
        TrackingManager.instance = null
        InOutWifiWrapper.instance = null
        FlowManager.destroy()
        SessionManager.instance = null
    }

    private fun inOut(): List<Intent> =
        shadowOf(context).broadcastIntents.filter { it.action == InOutNotifier.INOUT_NOTIFICATION }

    private fun waitFor(condition: () -> Boolean, step: () -> Unit = {}) {
        repeat(300) {
            if (condition()) return
            step()
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aUserFoundInsideABuildingIsTrackedAndTheAppToldOfEntryAndExit() {
        // Entering takes no waiting in NEAR, so detections lead straight to tracking; no night pause
        SessionManager.getInstance(context).saveConfig(
            JsonParser().parse("""{"location":{"state_machine":{"near":{"min_time_to_get_in":0}}},"synchronization":{"night_start_hour":0,"night_end_hour":0}}""").asJsonObject
        )
        BuildingModel().apply { id = 3; name = "Centro"; latitude = 39.47; longitude = -0.37; radius = 100f }.save()
        BuildingModel().apply { id = 4; name = "Lejos"; latitude = 40.41; longitude = -3.70; radius = 100f }.save()
        val machine = LocationStateMachine.getInstance(context).executor.stateHolder
        assertEquals(LocationState2.OUTSIDE, machine.state.type)

        // As the fused location receiver does with each location: 11 m from the centre of building 3
        val inside = Location("fused").apply { latitude = 39.4701; longitude = -0.3701; accuracy = 10f }
        val receiver = GoogleLocationProximityBroadcastReceiver().apply { this.context = this@BuildingDetectionTest.context }
        waitFor({ machine.state.type == LocationState2.TRACKING || machine.state.type == LocationState2.TRACKING_FOREGROUND }) {
            BuildingDetector.getInstance(context).detectBuildings(inside, null, ForegroundProximityListener(receiver, inside))
        }

        waitFor({ TrackingDataStore.getOpenSession() != null })
        val entry = inOut().single()
        assertEquals(0, entry.getIntExtra(InOutNotifier.INOUT_KEY, -1))
        assertEquals(3L, (entry.getSerializableExtra(InOutNotifier.INOUT_BUILDING) as Building).id)
        assertEquals(context.packageName, entry.`package`)
        assertEquals(3L, TrackingDataStore.getOpenSession().building.id)
        // The app's InOutBroadcastReceiver (manifest) keeps it for the screens
        val appPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        waitFor({ appPrefs.getBoolean("inside_any_building", false) })
        assertEquals(3L, Gson().fromJson(appPrefs.getString("last_inside_building", null), Building::class.java).id)

        // Leaving the SDK ends tracking: the app is told the user left, and the session is closed
        LocationStateMachine.release(null)
        waitFor({ inOut().size == 2 })
        assertEquals(1, inOut()[1].getIntExtra(InOutNotifier.INOUT_KEY, -1))
        waitFor({ !appPrefs.getBoolean("inside_any_building", true) })
        waitFor({ TrackingDataStore.getOpenSession() == null })
        assertNull(TrackingDataStore.getOpenSession())
        // Both ends of the session wait as visits to upload (there is no Salida session to take them)
        assertTrue(SQLite.select().from(TrackingVisit::class.java).queryList().map { it.type }
            .containsAll(listOf(TrackingVisit.VisitType.START, TrackingVisit.VisitType.END)))
    }

    @Test
    fun atNightTheMachineLeavesTrackingAndStopsScanning() {
        // Night all day; tracking scans every 100 ms
        SessionManager.getInstance(context).saveConfig(JsonParser().parse(
            """{"location":{"state_machine":{"tracking":{"scan_interval":100},"tracking_foreground":{"scan_interval":100}}},
                "synchronization":{"night_start_hour":0,"night_end_hour":24}}"""
        ).asJsonObject)
        SalidaPrefs.getPreferences(context).edit().putString("previous_location_state", "TRACKING").commit()
        val machine = LocationStateMachine.getInstance(context).executor.stateHolder
        assertTrue(machine.state.type == LocationState2.TRACKING || machine.state.type == LocationState2.TRACKING_FOREGROUND)

        waitFor({ machine.state.type == LocationState2.OUTSIDE })
        assertNull(TrackingManager.instance)
        assertEquals("OUTSIDE", SalidaPrefs.getPreferences(context).getString("previous_location_state", null))
    }
}
