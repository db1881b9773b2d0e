/*
 * Shows the user's proposals in a vertical list and turns row clicks and view-model events into
 * view-model calls, dialogs and outgoing intents. onCreateView inflates and binds the layout, and
 * onViewCreated configures the top bar. onViewCreated then collects viewModel.events while the
 * view is at least STARTED, calls loadData and observes proposals. Rows report clicks to
 * onViewEvent as integer action codes, which are routed to the view model or to helpers. The
 * events handler reacts to UiEvent values with dialogs or with the share, call, email and WhatsApp
 * helpers.
 */
package me.melnedor.base.ui.screens.inbox

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.catalog.Proposal

import dagger.hilt.android.AndroidEntryPoint

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder
import io.nlopez.smartadapters.utils.Mapper
import io.nlopez.smartadapters.utils.ViewEventListener

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import me.melnedor.base.databinding.InboxBindingBase
import me.melnedor.base.ui.commonviews.TopBarType
import me.melnedor.base.ui.commonviews.TopBarView
import me.melnedor.base.ui.screens.inbox.InboxViewModel.UiEvent
import me.melnedor.base.ui.screens.inbox.adapter.InBoxAdapter_
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.utils.DialogHelper
import me.melnedor.base.utils.PermissionHelper
import me.melnedor.cbre.espaciomediterraneo.R

/**
 * The fragment is the TopBarView callback passed to configureActionBar and also the
 * ViewEventListener installed on every adapter it builds, so both the bar and the list rows report
 * back here.
 */
@AndroidEntryPoint
class InboxFragment : HiltInboxFragment(), TopBarView.TopBarCallback,
    ViewEventListener<Any> {
    /**
     * Supplied by Hilt; in this class it is only handed to AppTypefaces.callPhone.
     */
    @Inject
    lateinit var coreWrapper: CoreWrapper
    /**
     * Assigned in onCreateView and read by setupAdapter, so proposals must not be delivered before
     * the view exists; the observer is registered in onViewCreated, after this is set.
     */
    lateinit var binding: InboxBindingBase
    /**
     * Replaced, together with smartAdapter, on every call to setupAdapter.
     */
    lateinit var smartAdapterBuilder: DefaultBindableLayoutBuilder
    lateinit var smartAdapter: RecyclerMultiAdapter

    /**
     * Chosen as the share intent type when an image Uri is present; otherwise textMimeType is
     * used.
     */
    private val imageMimeType = "image/jpeg"
    private val textMimeType = "text/plain"

    /**
     * Scoped to this fragment and created lazily on first access, which happens in onCreateView
     * through setViewModel.
     */
    private val viewModel: InboxViewModel by viewModels()

    companion object {
        /** The fragment's view model, for its Java listeners. */
        @JvmStatic
        fun viewModelOf(fragment: InboxFragment): InboxViewModel = fragment.viewModel
    }

    /**
     * The item is cast to Proposal without a check, and codes with no branch are ignored. For
     * example, code 5 on a proposal whose status is DISLIKE passes DISLIKE as the current status
     * and LIKE as the requested one.
     */
    override fun onViewEvent(clickAction: Int, item: Any?, position: Int, view: View?) {
        val proposal = item as Proposal
        when (clickAction) {
            // The current status is passed next to the requested one so the view model can compare
            // them.
            5 -> viewModel.manageLikeButtonClick(
                proposal,
                proposal.likeStatus,
                Proposal.LikeStatus.LIKE
            )

            6 -> viewModel.manageLikeButtonClick(
                proposal,
                proposal.likeStatus,
                Proposal.LikeStatus.DISLIKE
            )

            7 -> dagger.hilt.android.internal.d.f1(
                activity,
                proposal.id,
                false
            )

            8 -> {
                // A new PermissionHelper is made per click, and the listener is given this
                // fragment and the clicked proposal.
                PermissionHelper().requestCalendarPermissions(
                    activity,
                    context,
                    CalendarEventListener(this, proposal)
                )
            }

            // The fragment's own shareProposal runs later, when a UiEvent.Share arrives on events.
            9 -> viewModel.shareProposal(proposal)

            // Codes 10 to 12 only hand the proposal to the view model; the dialing, WhatsApp and
            // email helpers run from the Phone, Whatsapp and Email events.
            10 -> viewModel.setPhone(proposal)
            11 -> viewModel.setWhatsapp(proposal)
            12 -> viewModel.setEmail(proposal)
        }
    }

    /**
     * A fresh mapper, builder and adapter are built on each call, so every proposals emission
     * replaces the list's adapter outright instead of updating it.
     */
    private fun setupAdapter(proposals: List<Proposal>) {
        this.smartAdapterBuilder = DefaultBindableLayoutBuilder()
        val mapping = Mapper()
        // Register InBoxAdapter_ as the view for Proposal items and give it the next view type
        mapping.add(Proposal::class.java, InBoxAdapter_::class.java)
        // The listener is set before the adapter is attached, so no row is bound without a click
        // target.
        smartAdapter = RecyclerMultiAdapter(
            mapping,
            proposals,
            smartAdapterBuilder
        )
            .also { it.setViewEventListener(this) }
        // Vertical and not reversed, so the first proposal in the list appears at the top.
        val layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerInbox.setLayoutManager(layoutManager)
        binding.recyclerInbox.setHasFixedSize(true)
        binding.recyclerInbox.setAdapter(smartAdapter)
    }

    override fun onTopBarAttached(topBar: TopBarView) {
        dagger.hilt.android.internal.d.Y0(activity, false)
    }

    override fun onTopBarClicked(topBar: TopBarView) {
        dagger.hilt.android.internal.d.o0(activity)
    }

    override fun onTopBarDetached(topBar: TopBarView) {}


    /**
     * The view is inflated with attachToRoot false because the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<InboxBindingBase>(
            inflater,
            R.layout.screen_inbox,
            container,
            false
        )
        this.binding = binding
        binding.setViewModel(viewModel)
        // Using the view's lifecycle stops LiveData-driven bindings when the view is destroyed,
        // even if the fragment instance is kept on the back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner())
        return this.binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host is cast to MainActivity, so this fragment can only run inside it; the title
        // falls back to an empty string when there is no context.
        TopBarView.configureActionBar(activity as MainActivity, TopBarType.INBOX, getContext()?.getString(R.string.inbox_title) ?: "", false, this)
        (activity as AppCompatActivity?)!!.supportActionBar!!.show()

        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on return. Events emitted while the view is stopped are therefore not handled here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a handler still running when a newer event arrives, but
                // every branch below returns without suspending.
                viewModel.events.collectLatest { event ->
                    when (event) {
                        is UiEvent.Loading -> DialogHelper.showLoadingDialog(context)

                        is UiEvent.Loaded -> DialogHelper.dismissLoadingDialog()

                        is UiEvent.Like -> DialogHelper.showInfoWithTitle(
                            activity,
                            R.string.view_proposal_liked_title,
                            R.string.view_proposal_liked
                        )

                        is UiEvent.Dislike -> DialogHelper.showInfoWithTitle(
                            activity,
                            R.string.view_proposal_disliked_title,
                            R.string.view_proposal_disliked
                        )

                        is UiEvent.CalendarEventAdded -> DialogHelper.showInfoWithTitle(
                            activity,
                            R.string.success,
                            R.string.view_proposal_event_added
                        )

                        is UiEvent.Idle -> DialogHelper.showInfoWithTitle(
                            activity,
                            R.string.error_dialog_title,
                            R.string.view_proposal_event_not_added
                        )

                        is UiEvent.Share -> shareProposal(event.name, event.text, event.imageUri)
                        is UiEvent.Phone -> {
                            // Activity and context are read once here, so the call gets the same
                            // references.
                            val currentActivity = activity
                            val currentContext = context
                            val number = event.phoneNumber
                            AppTypefaces.callPhone(currentActivity, currentContext, coreWrapper, number)
                        }

                        is UiEvent.Email -> AppTypefaces.sendEmail(
                            activity,
                            getString(R.string.intent_send_email_title),
                            event.email
                        )

                        is UiEvent.Whatsapp -> AppTypefaces.openWhatsappChat(
                            activity,
                            event.phoneNumber,
                            event.message
                        )
                    }
                }
            }
        }
        // Runs on every view creation, including when the fragment returns from the back stack.
        viewModel.loadData()
        // LiveData delivers its latest value once the observer becomes active, so a result set
        // before this line is still received.
        viewModel.proposals.observe(viewLifecycleOwner) { proposals ->
            setupAdapter(
                proposals
            )
        }
    }

    /**
     * Builds an ACTION_SEND intent with the title as both title and subject, and the HTML text
     * flattened to a plain string. With a null image the type is text/plain and no stream extra is
     * added. text must be non-null.
     */
    private fun shareProposal(title: String?, text: String?, image: Uri?) {
        val sendIntent = Intent().apply {
            setAction(Intent.ACTION_SEND)
            putExtra(Intent.EXTRA_TITLE, title)
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(text!!, HtmlCompat.FROM_HTML_MODE_COMPACT).toString())
            image?.let {
                type = imageMimeType
                putExtra(Intent.EXTRA_STREAM, it)
            } ?: run {
                type = textMimeType
            }
        }

        // Start the chooser activity
        try {
            // The chooser's title comes from resources; any exception from starting it is logged
            // and shown as a short toast instead of propagating.
            startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.view_proposal_share_to)))
        } catch (e: Exception) {
            Log.e("Share Proposal", "Error sharing proposal: ", e)
            Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show()
        }
    }
}
