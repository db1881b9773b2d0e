package me.melnedor.base.ui.screens.promotionsDetail

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import libs.mjn.prettydialog.PrettyDialog
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A proposal's detail, opened by a push. */
@RunWith(RobolectricTestRunner::class)
class PromotionDetailScreenTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
        AppLaunch.signIn()
        AppLaunch.catalog()
    }

    @After
    fun stop() = backend.stop()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Answers yes in the confirmation dialog shown. */
    private fun confirm(detail: PromotionDetailFragment2) {
        waitFor { ShadowDialog.getShownDialogs().any { it is PrettyDialog && it.isShowing } }
        val dialog = ShadowDialog.getShownDialogs().last { it is PrettyDialog && it.isShowing }
        find(dialog.window!!.decorView, detail.getString(R.string.session_close_confirmation_yes))!!.performClick()
    }

    @Test
    fun aPushsProposalIdOpensThatProposalWhichGoesIntoAndOutOfTheVisitList() {
        val activity = launch(Intent(AppLaunch.app, MainActivity_::class.java).putExtra("proposal_id", "101"))
        waitFor { screen(activity) is PromotionDetailFragment2 }
        val detail = screen(activity) as PromotionDetailFragment2
        waitFor { texts(detail.requireView()).contains("Menú arrocero") }
        assertEquals(detail.getString(R.string.visit_add_visit), detail.addToVisitButton.text.toString())

        detail.addToVisitButton.performClick()
        confirm(detail)
        waitFor { detail.addToVisitButton.text.toString() == detail.getString(R.string.visit_remove_visit) }
        detail.addToVisitButton.performClick()
        confirm(detail)
        waitFor { detail.addToVisitButton.text.toString() == detail.getString(R.string.visit_add_visit) }
    }
}
