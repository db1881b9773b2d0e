/*
 * Shows the user's visit list and handles deleting or opening an entry. onViewCreated sets up the
 * top bar and creates a VisitListPresenter, whose construction already starts a load, and onResume
 * locks portrait and loads again. The presenter calls back into showVisits, which refreshes the
 * adapter and closes the loading dialog. A row event either confirms and deletes through
 * CoreWrapper, after which the presenter reloads, or opens the commerce or proposal behind the
 * item.
 */
package me.melnedor.base.ui.screens.visitList

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import io.nlopez.smartadapters.utils.ViewEventListener
import me.melnedor.base.ui.commonviews.TopBarType
import me.melnedor.base.ui.commonviews.TopBarView
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R

open class VisitListFragment : VisitListHiltBase(), VisitListMarker,
    TopBarView.TopBarCallback, ViewEventListener<Any> {

    @JvmField
    var title: String? = null

    @JvmField
    var adapterBuilder: io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder? = null
    @JvmField
    var adapter: io.nlopez.smartadapters.adapters.RecyclerMultiAdapter? = null
    @JvmField
    var presenter: VisitListPresenter? = null
    /**
     * The one list the fragment owns and gives to the adapter. showVisits replaces its contents in
     * place.
     */
    @JvmField
    var visits: MutableList<VisitListItem> = ArrayList()

    @JvmField
    var headerTitleText: TextView? = null

    @JvmField
    var headerSubtitleText: TextView? = null

    @JvmField
    var headerImage: ImageView? = null

    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var collapsibleLayout: LinearLayout? = null

    @JvmField
    var emptyText: TextView? = null

    @JvmField
    var countText: TextView? = null

    @JvmField
    var filterButton: Button? = null

    @JvmField
    var clearButton: Button? = null

    @JvmField
    var firstButton: Button? = null

    @JvmField
    var secondButton: Button? = null

    @JvmField
    var thirdButton: Button? = null

    /**
     * Must be set before onViewCreated, because the presenter is built from it with !!.
     */
    @JvmField
    var coreWrapper: CoreWrapper? = null

    init {
        // Not retained across configuration changes: the Hilt base refuses a second activity.
        retainInstance = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TopBarView.configureActionBar(requireActivity() as MainActivity, TopBarType.VISIT_POINT, null, false, this)
        (requireActivity() as AppCompatActivity).supportActionBar!!.hide()
        dagger.hilt.android.internal.d.b2(requireActivity(), this)
        // Created only for a new instance. A recreated view reuses the existing presenter.
        if (presenter == null) {
            presenter = VisitListPresenter(this, coreWrapper!!)
        }
        presenter = presenter
    }

    override fun onResume() {
        super.onResume()
        // Each resume forces portrait and reloads, so changes made elsewhere show up when the user
        // returns.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        presenter!!.loadVisits()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTopBarAttached(topBar: TopBarView) {
        dagger.hilt.android.internal.d.Y0(requireActivity(), false)
    }

    /**
     * Detaching the top bar flips the collapsible section.
     */
    override fun onTopBarDetached(topBar: TopBarView) {
        toggleCollapsible()
    }

    override fun onTopBarClicked(topBar: TopBarView) {
        dagger.hilt.android.internal.d.B1()
    }

    /**
     * A null list, which the presenter sends on a load error, leaves the current items shown. The
     * loading dialog closes in both cases.
     */
    fun showVisits(visits: List<VisitListItem>?) {
        if (visits != null) {
            this.visits.clear()
            this.visits.addAll(visits)
            adapter!!.setItems(this.visits)
        }
        DialogHelper.dismissLoadingDialog()
    }

    fun toggleCollapsible() {
        // Only GONE counts as hidden. VISIBLE and INVISIBLE both become GONE.
        if (collapsibleLayout!!.visibility == View.GONE) {
            collapsibleLayout!!.visibility = View.VISIBLE
        } else {
            collapsibleLayout!!.visibility = View.GONE
        }
    }

    override fun onViewEvent(
        actionId: Int,
        item: Any,
        position: Int,
        view: View
    ) {
        val visit = item as VisitListItem
        when (actionId) {
            // Action 14 asks for confirmation. The first listener only closes the dialog. The
            // second closes it and calls manageVisitList, whose result reaches onVisitDeleted so
            // the list reloads. No error callback is passed.
            14 -> {
                DialogHelper.showConfirmDialogWithText(
                    context,
                    getString(R.string.visit_delete_title_alert),
                    getString(R.string.visit_delete_title_subtitle),
                    getString(
                        R.string.visit_delete_no
                    ),
                    getString(R.string.visit_delete_ok),
                    object : DialogHelper.DialogClickListener {
                        override fun onClick() {
                            DialogHelper.dismissConfirmDialog()
                        }
                    },
                    object : DialogHelper.DialogClickListener {
                        override fun onClick() {
                            DialogHelper.dismissConfirmDialog()
                            val visitPresenter = presenter!!
                            val presenterCoreWrapper = visitPresenter.coreWrapper
                            val callback = { result: Unit -> visitPresenter.onVisitDeleted(result) }
                            presenterCoreWrapper.manageVisitList(visit, callback, null)
                        }
                    })
            }
            // Action 16 opens the commerce when the item has one, else the proposal. An item with
            // neither, or any other action id, does nothing.
            16 -> {
                if (visit.commerce != null) {
                    dagger.hilt.android.internal.d.i1(requireActivity(), visit.commerce.id)
                } else if (visit.proposal != null) {
                    dagger.hilt.android.internal.d.f1(requireActivity(), visit.proposal.id, false)
                }
            }
        }
    }

}
