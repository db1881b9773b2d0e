/*
 * Lists visit-list items sorted by name and lets the user add one with a tap. onViewCreated sets
 * up the top bar, creates a VisitListPresenter2 for the current mode once for each instance, and
 * logs an analytics event. showVisits receives the loaded items. A tap with action 15 sends the
 * item to core and removes it from the local list at once.
 */
package me.melnedor.base.ui.screens.visitList

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import io.nlopez.smartadapters.utils.ViewEventListener
import java.util.ArrayList
import java.util.Collections
import me.melnedor.base.ui.commonviews.TopBarType
import me.melnedor.base.ui.commonviews.TopBarView
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.utils.DialogHelper

open class AddToYoutVisitFragment : HiltAddToYoutVisitFragment(), ContextHolder,
    TopBarView.TopBarCallback, ViewEventListener<Any> {

    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var title: String? = null

    @JvmField
    var mode: FragmentMode? = null

    @JvmField
    var coreWrapper: CoreWrapper? = null

    @JvmField
    var adapterBuilder: io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder? = null
    @JvmField
    var adapter: io.nlopez.smartadapters.adapters.RecyclerMultiAdapter? = null
    @JvmField
    var presenter: VisitListPresenter2? = null
    /**
     * The list handed to the adapter. showVisits replaces its contents, and taps remove items from
     * it.
     */
    @JvmField
    var visits: MutableList<VisitListItem> = ArrayList()

    init {
        // The instance is recreated on configuration changes, so onViewCreated creates a new
        // presenter for the new instance.
        retainInstance = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TopBarView.configureActionBar(requireActivity() as MainActivity, TopBarType.SUBSCREEN, title, false, this)
        (requireActivity() as AppCompatActivity).supportActionBar!!.hide()
        // The presenter is built only once for each fragment instance, from mode and coreWrapper
        // as they are set at that point.
        if (presenter == null) {
            presenter = VisitListPresenter2(this, mode, coreWrapper)
        }
        presenter = presenter
        val params = Bundle()
        params.putString("so", "Android")
        // Logs ACCESS_VISIT_LIST with the parameter so=Android each time the view is created.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("ACCESS_VISIT_LIST", params)
    }

    /**
     * Sorts the caller's list in place. Each item is compared by its catalog name when it has a
     * catalog item, otherwise by its place name.
     */
    fun showVisits(list: MutableList<VisitListItem>) {
        // Sorted by catalog name when an item has one, otherwise by its place name
        Collections.sort(list) { first, second ->
            val firstCatalogItem = first.commerce
            val secondCatalogItem = second.commerce
            // Each item needs a commerce with a name or, failing that, a proposal, or the !!
            // throws. compareTo is case-sensitive, so "Zara" sorts before "apple".
            val firstName = if (firstCatalogItem != null) firstCatalogItem.name!! else first.proposal!!.name
            val secondName = if (secondCatalogItem != null) secondCatalogItem.name!! else second.proposal!!.name
            firstName.compareTo(secondName)
        }
        visits.clear()
        visits.addAll(list)
        adapter!!.setItems(visits)
        DialogHelper.dismissLoadingDialog()
    }

    override fun onTopBarAttached(topBar: TopBarView) {}
    override fun onTopBarClicked(topBar: TopBarView) {
        dagger.hilt.android.internal.d.o0(requireActivity())
    }

    override fun onTopBarDetached(topBar: TopBarView) {}
    override fun onViewEvent(actionId: Int, item: Any, position: Int, view: View) {
        val visit = item as VisitListItem
        // The item leaves the list and the toast shows right away, without waiting for core's
        // callback, which does nothing here. Other action ids are ignored.
        if (actionId == 15) {
            val onManaged: (Unit) -> Unit = {}
            presenter!!.core.manageVisitList(visit, onManaged, null)
            visits.remove(visit)
            adapter!!.setItems(visits)
            Toast.makeText(context, "Added to visit list", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Passed to VisitListPresenter2 through the mode field.
     */
    enum class FragmentMode {
        SHOPS, RESTAURANTS, LEISURE, EVENTS, NEWS
    }
}
