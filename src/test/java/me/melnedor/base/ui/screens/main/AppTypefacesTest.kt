package me.melnedor.base.ui.screens.main

import android.text.Spanned
import android.widget.TextView
import me.melnedor.base.utils.ClickableLinkSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTypefacesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("persistent_preferences", 0)

    // HomeFragment stores each push token and HomePresenter syncs it as the user's subscriber id:
    // only a new token must be synced again.
    @Test
    fun aNewPushTokenMustBeSyncedAgain() {
        AppTypefaces.storeFirebaseToken(context, "token-1")
        AppTypefaces.setSubscriberIdSynced(context, true)
        AppTypefaces.storeFirebaseToken(context, "token-1")
        assertTrue(preferences.getBoolean("firebase_token_saved", false))

        AppTypefaces.storeFirebaseToken(context, "token-2")
        assertEquals("token-2", AppTypefaces.getSubscriberId(context))
        assertFalse(preferences.getBoolean("firebase_token_saved", true))
    }

    // The privacy policy text gets its underlined part as a link that runs the screen's listener.
    @Test
    fun theLinkPartOfATextRunsItsListener() {
        val view = TextView(context)
        view.text = "Acepto la política de privacidad"
        var clicked = 0
        AppTypefaces.makeLinkClickable(view, "política de privacidad") { clicked++ }

        val text = view.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableLinkSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(10, text.getSpanStart(spans[0]))
        assertEquals(text.length, text.getSpanEnd(spans[0]))
        spans[0].onClick(view)
        assertEquals(1, clicked)
    }
}
