/*
 * Exercises the play centre screen and its child register form, with a fresh BackendServer per
 * test. openPlayCenter reuses QrWalletTest.openWallet to sign in and reach the wallet, clicks its
 * play-centre button, and waits until the seeded child's name is listed. openForm then clicks the
 * add button and returns the form fragment. Gender and kinship open dialogs, and pick chooses an
 * option by its text. Outcomes are checked on screen and through coreWrapper.getUserChildren,
 * which answers by callback and is polled.
 */
package me.melnedor.base.ui.screens.profile.playCenter

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.zenrezo.core.domain.poko.user.Child
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.find
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.profile.playCenter.childRegister.ChildRegisterFragment
import me.melnedor.base.ui.screens.profile.qrcode.QrWalletTest
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The play centre, opened from the QR wallet's play-centre button, and its child register form. */
@RunWith(RobolectricTestRunner::class)
class PlayCenterTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() { backend = AppLaunch.backend() }

    @After
    fun stop() = backend.stop()

    /**
     * Returns the activity together with the fragment, so callers can keep navigating and read the
     * current screen afterwards.
     */
    private fun openPlayCenter(): Pair<MainActivity_, PlayCenterFragment> {
        val activity = QrWalletTest.openWallet()
        screen(activity)!!.requireView().findViewById<View>(R.id.playCenterButton)!!.performClick()
        settle()
        val playCenter = screen(activity) as PlayCenterFragment
        // The list fills from the backend after the screen appears, so the wait is on a known
        // child's name in the joined texts.
        waitFor { "Lucía" in texts(playCenter.requireView()).joinToString() }
        return activity to playCenter
    }

    private fun openForm(activity: MainActivity_, playCenter: PlayCenterFragment): ChildRegisterFragment {
        playCenter.requireView().findViewById<View>(R.id.addChildButton)!!.performClick()
        settle()
        return screen(activity) as ChildRegisterFragment
    }

    private fun pick(option: String) {
        // Only the most recent dialog is searched, so each pick must directly follow the click
        // that opened its dialog. The !! fails if the option text is absent.
        find(ShadowDialog.getLatestDialog().window!!.decorView, option)!!.performClick()
        settle()
    }

    @Test
    fun thePlayCentreShowsTheUserAndChildrenAndTheFormAddsAChild() {
        val (activity, playCenter) = openPlayCenter()
        assertTrue("Ana" in texts(playCenter.requireView()))
        val form = openForm(activity, playCenter)
        val root = form.requireView()
        root.findViewById<EditText>(R.id.childRegisterName)!!.setText("Pablo")
        root.findViewById<EditText>(R.id.childRegisterLastName)!!.setText("García")
        // The date goes straight to the form's onDateChosen callback instead of through a picker
        // dialog.
        form.onDateChosen(Calendar.getInstance().apply { set(2020, Calendar.MARCH, 3) })
        root.findViewById<View>(R.id.childRegisterGender)!!.performClick()
        pick(form.getString(R.string.child_gender_boy))
        root.findViewById<View>(R.id.childRegisterKinship)!!.performClick()
        pick(form.getString(R.string.child_kinship_grandchild))
        root.findViewById<View>(R.id.childRegisterButton)!!.performClick()
        settle()

        var children: List<Child>? = null
        AppLaunch.app.coreWrapper.getUserChildren { children = it }
        waitFor { children != null }
        // single fails if the new child is missing or appears more than once, so a duplicate save
        // is caught here too.
        val added = children!!.single { it.name == "Pablo" }
        assertEquals(listOf("García", Child.Kinship.GRANDCHILD, Child.Gender.MALE), listOf(added.lastName, added.kinship, added.gender))
        // Sent, the form closes on the play centre, which lists the child under the kinship chosen.
        val list = (screen(activity) as PlayCenterFragment).requireView()
        // Back on the play centre, the list reloads asynchronously, hence the wait for the new
        // name.
        waitFor { "Pablo" in texts(list) }
        assertTrue(texts(list).contains(activity.getString(R.string.child_kinship_grandchild)))
    }

    @Test
    fun theFormRefusesAnEmptyNameOrNoGenderAndKinshipAndTellsTheBackendsRefusal() {
        val (activity, playCenter) = openPlayCenter()
        val form = openForm(activity, playCenter)
        form.requireView().findViewById<EditText>(R.id.childRegisterLastName)!!.setText("García")
        form.requireView().findViewById<View>(R.id.childRegisterButton)!!.performClick()
        settle()
        // With the name empty, this save must flag the name field.
        assertNotNull(form.nameEditText!!.error)
        form.requireView().findViewById<EditText>(R.id.childRegisterName)!!.setText("Pablo")
        form.onDateChosen(Calendar.getInstance().apply { set(2020, Calendar.MARCH, 3) })
        form.requireView().findViewById<View>(R.id.childRegisterButton)!!.performClick()
        settle()
        // With a name and date set, a single save flags both the missing gender and the missing
        // kinship.
        assertNotNull(form.genderText!!.error)
        assertNotNull(form.kinshipText!!.error)
        var children: List<Child>? = null
        AppLaunch.app.coreWrapper.getUserChildren { children = it }
        waitFor { children != null }
        // Only the seeded child is listed, which shows that neither refused save reached the
        // backend.
        assertEquals(listOf("Lucía"), children!!.map { it.name })

        // The backend refuses the child once the session has ended (the password reset elsewhere).
        form.requireView().findViewById<View>(R.id.childRegisterGender)!!.performClick()
        pick(form.getString(R.string.child_gender_girl))
        form.requireView().findViewById<View>(R.id.childRegisterKinship)!!.performClick()
        pick(form.getString(R.string.child_kinship_child))
        var reset = false
        // The error callback fails the test outright. The reset must finish before the save below,
        // so it is waited for.
        AppLaunch.app.coreWrapper.resetPassword("ana@example.com", { reset = true }, { throw AssertionError(it) })
        waitFor { reset }
        form.requireView().findViewById<View>(R.id.childRegisterButton)!!.performClick()
        settle()
        // Identity check: after the refusal the form itself is still the current screen, not a new
        // one.
        assertTrue(screen(activity) === form)
        val dialog = ShadowDialog.getLatestDialog()
        // The refusal is shown in a dialog carrying the register error text, and that dialog must
        // still be showing.
        assertTrue(dialog.isShowing && form.getString(R.string.child_register_view_register_error) in texts(dialog.window!!.decorView))
    }
}
