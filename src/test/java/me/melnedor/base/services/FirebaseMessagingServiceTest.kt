package me.melnedor.base.services

import android.app.NotificationManager
import android.os.Bundle
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.zenrezo.core.data.db.dao.FeedbackDaoImpl
import com.zenrezo.core.data.db.entities.FeedbackType
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import me.melnedor.base.CoreTestApplication
import me.melnedor.base.CoreTestApplication.Companion.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The push service, created as Android creates it (injected in onCreate) and handed a message and a new token,
 * with the core on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApplication::class)
class FirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication() as CoreTestApplication
    private val server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"))

    @After
    fun close() = server.stop()

    @Test
    fun aMessageNotifiesAndOpensTheProposalAndANewTokenIsSavedOnTheUser() {
        app.signIn(server)
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Rebajas")
            putString("message", "Hasta el 50%")
            putString("proposal_id", "3")
            putString("push_id", "77")
        }))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals("Rebajas", shadowOf(notification).contentTitle)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity_::class.java.name, opens.component?.className)
        assertEquals("3", opens.getStringExtra("proposal_id"))
        assertEquals("77", opens.getStringExtra("push_id"))
        // The app is not in the foreground: the push is recorded as received in the background
        val feedback = FeedbackDaoImpl(app.wiring.database)
        waitFor { runBlocking { feedback.getAll() }.any { it.objectId == "77" } }
        assertEquals(FeedbackType.PUSH_RECEIVED_BACKGROUND.value, runBlocking { feedback.getAll() }.single().feedbackType)

        service.onNewToken("token-2")

        val persistent = app.getSharedPreferences("persistent_preferences", 0)
        waitFor { persistent.getBoolean("firebase_token_saved", false) }
        assertEquals("token-2", persistent.getString("firebase_token", null))
        var saved: String? = null
        app.core.getMe({ saved = it.firebaseSubscriberId }, { throw it })
        waitFor { saved == "token-2" }
    }
}
