/*
 * Exercises the push service end to end. The service is found through the manifest by its Firebase
 * messaging action, created with Robolectric so its onCreate runs, then given two pushes and a new
 * token. Each push must post notification 0, whose content intent opens the main activity with
 * that push's proposal and push ids. The first push must also leave one background-receipt record
 * in the app's database. The token must end up in the persistent preferences and on the user the
 * backend returns, with the asynchronous work awaited through waitFor.
 */
package me.melnedor.base.services

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.zenrezo.core.data.db.dao.FeedbackDaoImpl
import com.zenrezo.core.data.db.entities.FeedbackType
import kotlinx.coroutines.runBlocking
import me.melnedor.base.main.AppComponent
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The push service, created as Android creates it (the application's service component injects it in
 * onCreate) and handed a message and a new token, with Ana signed in on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun aMessageNotifiesAndOpensTheProposalAndANewTokenIsSavedOnTheUser() {
        val app = AppLaunch.app
        AppLaunch.signIn()
        // The service that the manifest names for Firebase's messaging events, created as Android creates it
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // resolveService finds the service answering the action in this package. The !! fails if
        // the manifest declares none, and asSubclass fails if it is not a
        // FirebaseMessagingService.
        val service = Robolectric.buildService(Class.forName(app.packageManager.resolveService(event, 0)!!.serviceInfo.name)
            .asSubclass(FirebaseMessagingService::class.java), event).create().get()

        // The RemoteMessage is built straight from a Bundle, whose keys are the data the service
        // reads.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Rebajas")
            putString("message", "Hasta el 50%")
            putString("proposal_id", "100")
            putString("push_id", "77")
        }))

        // Posted under id 0. The later push uses the same id, which is why getNotification(0)
        // below shows the newer notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals("Rebajas", shadowOf(notification).contentTitle)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity_::class.java.name, opens.component?.className)
        assertEquals("100", opens.getStringExtra("proposal_id"))
        assertEquals("77", opens.getStringExtra("push_id"))
        // The app is not in the foreground: the push is recorded as received in the background
        val feedback = FeedbackDaoImpl((app.generatedComponent() as AppComponent).kotlinDatabaseProvider.get())
        waitFor { runBlocking { feedback.getAll() }.any { it.objectId == "77" } }
        // single() holds because only the first push has been sent so far; the record type is
        // compared as its stored value.
        assertEquals(FeedbackType.PUSH_RECEIVED_BACKGROUND.value, runBlocking { feedback.getAll() }.single().feedbackType)
        // A later push's notification opens its own proposal and push
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // This push carries no message key and still gets a notification that opens its own
            // ids.
            putString("title", "Menú")
            putString("proposal_id", "101")
            putString("push_id", "78")
        }))
        val later = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0).contentIntent).savedIntent
        assertEquals("101", later.getStringExtra("proposal_id"))
        assertEquals("78", later.getStringExtra("push_id"))

        service.onNewToken("token-2")

        val persistent = app.getSharedPreferences("persistent_preferences", 0)
        // The token is handled in the background, so the flag is waited for before the stored
        // token is read.
        waitFor { persistent.getBoolean("firebase_token_saved", false) }
        assertEquals("token-2", persistent.getString("firebase_token", null))
        var saved: String? = null
        // getMe is called only once, and waitFor just waits for that single answer, which must
        // already carry the new token as firebaseSubscriberId. The failure callback rethrows on
        // whatever thread reports it.
        app.coreWrapper.getMe({ saved = it.firebaseSubscriberId }, { throw it })
        waitFor { saved == "token-2" }
    }
}
