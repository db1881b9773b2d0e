/*
 * Campaign details screen built on HiltCampaignDetailsFragment that binds its inherited view
 * fields by id and starts the campaign load. onCreate reads campaignId from the arguments while
 * this fragment's own notifier is installed. onCreateView keeps or inflates
 * screen_fidelization_details into rootView, and onViewCreated fires the notifier, which runs
 * onViewChanged. That method binds the views and wires the label to open UserTicketFragment2 for
 * the same campaign. It then shows the loading dialog and asks core for the campaign, handing the
 * result to the presenter. onDestroyView clears rootView and the bound fields, so lookups after
 * that return null.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.ui.screens.userTicket.UserTicketFragment2
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class FidelizationDetailsFragment2 : HiltCampaignDetailsFragment(), HasViews, OnViewChangedListener {
    /**
     * Callers create instances through this builder and put the id under Args.campaignId in its
     * arguments.
     */
    companion object {
        fun builder(): FidelizationDetailsFragmentBuilder {
            return FidelizationDetailsFragmentBuilder()
        }
    }

    class FidelizationDetailsFragmentBuilder :
        FragmentBuilder<FidelizationDetailsFragmentBuilder, FidelizationDetailsFragment2>() {
        /**
         * Attaches the collected arguments bundle to a new instance; onCreate reads campaignId
         * from it.
         */
        override fun build(): FidelizationDetailsFragment2 {
            val fragment = FidelizationDetailsFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This fragment's own notifier. It is the static current one only during onCreate, so the
     * listener registered there is this fragment, and onViewCreated fires it.
     */
    private val injector = OnViewChangedNotifier()
    /**
     * Set by onCreateView, read by internalFindViewById and cleared in onDestroyView.
     */
    private var rootView: View? = null

    object Args {
        /**
         * Argument key for the campaign id; the label click below writes the same literal for the
         * ticket screen.
         */
        const val campaignId = "campaignId"
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Assigns the inherited view fields; an id missing from the layout leaves its field null.
        headerImage = hasViews.internalFindViewById(R.id.proposalImage)
        ticketIcon = hasViews.internalFindViewById(R.id.campaignTicketImage)
        titleText = hasViews.internalFindViewById(R.id.nameTextView)
        secondaryText = hasViews.internalFindViewById(R.id.dateFrom)
        detailText = hasViews.internalFindViewById(R.id.dateTo)
        ticketsCountText = hasViews.internalFindViewById(R.id.campaignTicketsCount)
        oldPriceText = hasViews.internalFindViewById(R.id.spentBalance)
        priceText = hasViews.internalFindViewById(R.id.remainingBalance)
        loyaltyLabel = hasViews.internalFindViewById(R.id.addTicketTextView)
        legalInfoText = hasViews.internalFindViewById(R.id.legalInfoTextView)
        descriptionText = hasViews.internalFindViewById(R.id.descriptionTextView)
        recyclerView = hasViews.internalFindViewById(R.id.viewTickets)
        contentCard = hasViews.internalFindViewById(R.id.balanceLinear)
        infoCard = hasViews.internalFindViewById(R.id.dateLinear)

        loyaltyLabel?.setOnClickListener {
            val fragmentActivity = activity
            // Throws if the click arrives while the fragment is detached from its activity.
            val supportFragmentManager = fragmentActivity!!.supportFragmentManager
            val builder = UserTicketFragment2.builder()
            // The ticket screen gets the same campaignId this fragment was created with.
            builder.args().putLong("campaignId", campaignId)
            builder.args().putBoolean("addToBackStack", true)
            // Only the builder's argument bundle is used; the fragment itself is created directly.
            val fragment: Fragment = UserTicketFragment2()
            fragment.arguments = builder.args()
            // The four animations are enter and exit for this replace, then pop enter and pop exit
            // for when Back returns.
            val transaction = supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.screen_fade_in, R.anim.screen_fade_out,
                    R.anim.screen_fade_in, R.anim.screen_fade_out)
            // The same tag names the fragment and the back stack entry, so Back returns to these
            // details.
            transaction.replace(R.id.fragmentContainer, fragment, "FRAGMENT_TAG_USER_TICKET")
            transaction.addToBackStack("FRAGMENT_TAG_USER_TICKET")
            // commit schedules the transaction instead of running it at once, and it throws if the
            // activity's state has already been saved.
            transaction.commit()
        }

        // Runs on every view binding, so this setting is applied again whenever the view is
        // recreated.
        AppTypefaces.setAppBarVisible(false)

        // Load the campaign shown by this screen
        val detailsPresenter = presenter
        // The presenter's view is cast to Fragment to get a context, which throws
        // ClassCastException if that view is not a Fragment.
        DialogHelper.showLoadingDialog((detailsPresenter.view as Fragment).context)
        // When the core's callback runs, the loaded campaign is passed to the presenter's
        // onCampaignLoaded.
        val coreWrapper = detailsPresenter.core
        // The campaign is fetched on every view binding, for example again after Back from the
        // ticket screen.
        coreWrapper.getCampaignById(campaignId) { campaign ->
            detailsPresenter.onCampaignLoaded(campaign)
        }

        // Assumes the layout defines these ids; a missing one throws here.
        titleText!!.typeface = AppTypefaces.defaultTypeface
        descriptionText!!.typeface = AppTypefaces.defaultTypeface
        ticketsCountText!!.typeface = AppTypefaces.defaultTypeface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swaps in this fragment's notifier so the listener registers on it. The previous notifier
        // is restored after super.onCreate, so the swap lasts only for this creation.
        val previousParentInjector = OnViewChangedNotifier.replaceNotifier(injector)
        OnViewChangedNotifier.registerOnViewChangedListener(this)

        // Read before super.onCreate so campaignId is already set when the base class runs.
        // Without the key, campaignId keeps its default.
        arguments?.let { args ->
            if (args.containsKey(Args.campaignId)) {
                campaignId = args.getLong(Args.campaignId)
            }
        }
        super.onCreate(savedInstanceState)

        OnViewChangedNotifier.replaceNotifier(previousParentInjector)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A view from the superclass wins; the details layout is inflated only when it returns
        // null.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_fidelization_details, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs onViewChanged, so view binding needs rootView to be set by onCreateView first.
        injector.notifyViewChanged(this)
    }

    /**
     * Yields null once onDestroyView has cleared rootView.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? {
        return if (rootView == null) null else rootView!!.findViewById(id)
    }

    override fun onDestroyView() {
        // The root and the bound views are cleared after the superclass runs, so a later
        // internalFindViewById call returns null.
        super.onDestroyView()
        rootView = null
        headerImage = null
        ticketIcon = null
        titleText = null
        ticketsCountText = null
        oldPriceText = null
        priceText = null
        loyaltyLabel = null
        legalInfoText = null
        descriptionText = null
        recyclerView = null
        contentCard = null
    }
}
