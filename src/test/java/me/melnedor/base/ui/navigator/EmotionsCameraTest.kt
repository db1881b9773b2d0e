/*
 * Checks that tapping the slide menu's "Emociones" row starts EmotionsARCamera with the photo
 * collection and the signed-in user's identifier as string extras. A backend server is started
 * before the test and stopped after it, and sign-in comes before launch.
 */
package me.melnedor.base.ui.navigator

import backend.BackendServer
import com.crossbowandhills.sdk.EmotionsARCamera
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.tapMenuRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The slide menu's emotions entry opens the AR camera (its stand-in) for the user's photo collection. */
@RunWith(RobolectricTestRunner::class)
class EmotionsCameraTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() { backend = AppLaunch.backend() }

    @After
    fun stop() = backend.stop()

    @Test
    fun theMenuOpensTheArCameraForTheUser() {
        AppLaunch.signIn()
        val activity = AppLaunch.launch()
        tapMenuRow(activity, "Emociones")
        // nextStartedActivity takes the oldest activity start the application recorded and not yet
        // read, so this is the camera only if the menu tap started nothing before it.
        val started = shadowOf(AppLaunch.app).nextStartedActivity
        assertEquals(EmotionsARCamera::class.java.name, started.component!!.className)
        assertEquals(listOf("espacio-mediterraneo", "ana@example.com"),
            listOf(started.getStringExtra("EXTRA_PHOTO_COLLECTION"), started.getStringExtra("EXTRA_USER_IDENTIFIER")))
    }
}
