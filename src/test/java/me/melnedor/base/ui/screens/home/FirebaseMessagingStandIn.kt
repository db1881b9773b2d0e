/*
 * Robolectric shadow of FirebaseMessaging, active only in tests that list it in @Config. Its
 * getToken returns an already completed Task holding TOKEN, so the token arrives at once.
 */
package me.melnedor.base.ui.screens.home

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Firebase Messaging's token request, which needs Play services and a real Firebase
 * project (neither can be had here): the served FirebaseMessaging runs, only getToken answers with
 * this device's token at once.
 */
@Implements(FirebaseMessaging::class)
class FirebaseMessagingStandIn {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(TOKEN)

    companion object {
        const val TOKEN = "device-token-1"
    }
}
