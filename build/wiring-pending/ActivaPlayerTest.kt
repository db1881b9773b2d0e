package me.melnedor.base.main

import android.app.NotificationManager
import me.melnedor.base.ui.screens.main.AppTypefaces
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivaPlayerTest {
    @Test
    fun theApplicationStartsFromTheManifestWithItsCoreWrapperChannelsAndFonts() {
        val app = RuntimeEnvironment.getApplication() as ActivaPlayer
        assertNotNull(app.coreWrapper)
        assertSame(app.coreWrapper, (app.generatedComponent() as AppComponent).provideCoreWrapper())
        assertSame(app, ActivaPlayer.instance)
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("inout_noti_channel").importance)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("message_noti_channel").importance)
        assertNotNull(AppTypefaces.latoRegularTypeface)
    }
}
