package me.melnedor.base

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.CoreWrapperWiring
import com.zenrezo.core.pointedAt
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import me.melnedor.base.receivers.BootCompleteReceiver
import me.melnedor.base.receivers.BootCompleteReceiverInjector
import org.robolectric.Shadows.shadowOf

/**
 * The application's component as far as the receivers and services reach it, handing out one core as
 * AppComponent.injectBootCompleteReceiver and ServiceComponentImpl.injectFirebaseService do.
 */
class CoreTestApplication : Application(), GeneratedComponentManager<Any> {
    internal lateinit var wiring: CoreWrapperWiring
    val core: CoreWrapper get() = wiring.coreWrapper

    override fun generatedComponent(): Any = object : GeneratedComponent, BootCompleteReceiverInjector {
        override fun injectBootCompleteReceiver(receiver: BootCompleteReceiver) {
            receiver.core = core
        }
    }

    /** The core on the backend stand-in, with Ana signed in and the app configuration stored. */
    fun signIn(server: BackendServer) {
        val pointed = pointedAt(this, server)
        wiring = CoreWrapperWiring(pointed)
        var signedIn = false
        var configured = false
        core.login("ana@example.com", "secreto1", { throw it }) { signedIn = true }
        core.getAppConfiguration({ configured = true }, { throw it })
        waitFor { signedIn && configured }
    }

    companion object {
        fun waitFor(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
