/*
 * Checks that the application Robolectric creates from the manifest hands one shared core object
 * through Hilt's components to the launched activity and its login screen. It also checks that the
 * application's start created the notification channels and the typeface. AppLaunch.backend() runs
 * before each test, so the providers have run and the backend answers on the api_base_url port;
 * the backend is stopped after.
 */
package me.melnedor.base.main

import android.app.NotificationManager
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2
import me.melnedor.base.ui.screens.main.AppTypefaces
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivaPlayerTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    // The manifest's application builds one CoreWrapper; the activity and the fragment components hand it on.
    @Test
    fun theApplicationStartsFromTheManifestAndItsCoreWrapperReachesTheScreens() {
        val app = AppLaunch.app
        assertNotNull(app.coreWrapper)
        assertSame(app.coreWrapper, (app.generatedComponent() as AppComponent).provideCoreWrapper())
        assertSame(app, ActivaPlayer.instance)
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // Both channels must exist once the application is created. getNotificationChannel returns
        // null for an unknown id, and reading .importance then fails the test.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("inout_noti_channel").importance)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("message_noti_channel").importance)
        assertNotNull(AppTypefaces.latoRegularTypeface)

        val activity = AppLaunch.launch()
        assertSame(app.coreWrapper, activity.coreWrapper)
        // No session is stored, so the main container shows the login screen, whose fragment
        // component must hand on the same instance.
        val login = AppLaunch.screen(activity) as LoginFragmentLogic2
        assertSame(app.coreWrapper, login.coreWrapper)
    }
}
