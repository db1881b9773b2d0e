package me.melnedor.base.ui.screens.login

import android.widget.EditText
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login screen from the app's start, without a session. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    private fun enter(email: String): LoginFragmentLogic2 {
        val activity = launch()
        val login = screen(activity) as LoginFragmentLogic2
        login.requireView().findViewById<EditText>(R.id.login_username)!!.setText(email)
        login.requireView().findViewById<android.view.View>(R.id.login_button)!!.performClick()
        settle()
        return login
    }

    @Test
    fun aRegisteredEmailOpensThePasswordScreen() {
        val login = enter("ana@example.com")
        waitFor { screen(login.requireActivity() as me.melnedor.base.ui.screens.main.MainActivity_) is PasswordFragment2 }
        val password = screen(login.requireActivity() as me.melnedor.base.ui.screens.main.MainActivity_) as PasswordFragment
        assertEquals(PasswordFragment.FragmentMode.LOGIN, password.requireArguments().getSerializable("fragmentMode"))
    }
}
