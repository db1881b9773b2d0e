/*
 * Home screen fragment whose views are bound through an OnViewChangedNotifier rather than by
 * direct lookups. onCreate registers the fragment with its own notifier, and onCreateView keeps
 * the root view. onViewCreated then fires the notifier, which calls onViewChanged to resolve every
 * view reference from that root and attach the tab, category and section click handlers.
 * onDestroyView drops the references again, so views are rebound on each new view creation.
 */
package me.melnedor.base.ui.screens.home

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.d
import me.melnedor.base.ui.screens.main.MainViewModel
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class HomeFragment2 : BaseScreenFragment(), HasViews, OnViewChangedListener {
    companion object {
        /**
         * Returns a fresh builder, so arguments set on it apply only to the fragment it builds.
         */
        fun builder(): HomeFragmentBuilder {
            return HomeFragmentBuilder()
        }
    }

    class HomeFragmentBuilder :
        FragmentBuilder<HomeFragmentBuilder, HomeFragment>() {
        override fun build(): HomeFragment {
            // The fragment receives the builder's accumulated argument bundle before it is
            // returned.
            val fragment = HomeFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A notifier owned by this fragment. onCreate installs it so that this fragment's registration
     * attaches to it.
     */
    private val injector = OnViewChangedNotifier()
    /**
     * Held from onCreateView until onDestroyView. While it is null, every lookup returns null.
     */
    private var rootView: View? = null
    private var leisureButton: View? = null
    private var restaurantsButton: View? = null
    private var shopsButton: View? = null

    /**
     * Runs on every notifyViewChanged from onViewCreated. Any id missing from the layout leaves
     * its field null, which the safe calls below tolerate.
     */
    override fun onViewChanged(hasViews: HasViews) {
        refreshLayout = hasViews.internalFindViewById(R.id.swipeRefreshLayout)
        headerImage = hasViews.internalFindViewById(R.id.appHeaderImage)
        notificationLayout = hasViews.internalFindViewById(R.id.weatherData)
        greetingText = hasViews.internalFindViewById(R.id.weatherDataUserName)
        titleText = hasViews.internalFindViewById(R.id.weatherDataLocation)
        subtitleText = hasViews.internalFindViewById(R.id.weatherDataTemperature)
        leftTabText = hasViews.internalFindViewById(R.id.servicesSectionHome)
        rightTabText = hasViews.internalFindViewById(R.id.shopSectionHome)
        sectionTitle = hasViews.internalFindViewById(R.id.tvEventsHome)
        sectionSubtitle = hasViews.internalFindViewById(R.id.tvCinemaHome)
        sectionFooter = hasViews.internalFindViewById(R.id.tvNewsHome)
        detailText = hasViews.internalFindViewById(R.id.tvDiscountVipHome)
        greetingWidthView = hasViews.internalFindViewById(R.id.weatherDataUserNameBackground)
        servicesRecycler = hasViews.internalFindViewById(R.id.viewServicesVipHome)
        cinemaRecycler = hasViews.internalFindViewById(R.id.viewCinemaHome)
        eventsRecycler = hasViews.internalFindViewById(R.id.viewEventsHome)
        secondEventsRecycler = hasViews.internalFindViewById(R.id.viewDiscountVipHome)
        newsRecycler = hasViews.internalFindViewById(R.id.viewNewsHome)
        cinemaSection = hasViews.internalFindViewById(R.id.viewCinema)
        eventsSection = hasViews.internalFindViewById(R.id.viewEvents)
        vipSection = hasViews.internalFindViewById(R.id.viewDiscountVip)
        newsSection = hasViews.internalFindViewById(R.id.viewNews)
        shortcutsLayout = hasViews.internalFindViewById(R.id.linearShortCuts)
        buttonsLayout = hasViews.internalFindViewById(R.id.linearButtonsHome)
        leisureButton = hasViews.internalFindViewById(R.id.leisureButton)
        restaurantsButton = hasViews.internalFindViewById(R.id.restaurantsButton)
        shopsButton = hasViews.internalFindViewById(R.id.shopsButton)
        shortcutsIndicator = hasViews.internalFindViewById(R.id.viewServicesHome)
        buttonsIndicator = hasViews.internalFindViewById(R.id.viewShopsHome)
        promoSection = hasViews.internalFindViewById(R.id.servicesTitleLayout)
        headerText = hasViews.internalFindViewById(R.id.shopsText)
        captionText = hasViews.internalFindViewById(R.id.restaurantsText)
        footerText = hasViews.internalFindViewById(R.id.leisureText)
        carousel = hasViews.internalFindViewById(R.id.proposalInfiniteCycleViewPager)

        leftTabText?.setOnClickListener {
            highlightLeftTab()
        }

        // Mirrors the left tab. The right tab gets the selected color at 20sp, the left gets the
        // plain color at 18sp, and the indicators swap visibility. The !! calls assume all four
        // views were found in the layout.
        rightTabText?.setOnClickListener{
            buttonsIndicator!!.visibility = View.VISIBLE
            rightTabText!!.setTextColor(requireActivity().resources.getColor(R.color.shadowSelected))
            rightTabText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            leftTabText!!.setTextColor(requireActivity().resources.getColor(R.color.shadow))
            leftTabText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            shortcutsIndicator!!.visibility = View.GONE
            d.j1(requireActivity(), null, null)
        }

        leisureButton?.setOnClickListener{
            // Leisure and restaurants pass their category integer resource widened to Long, while
            // shops passes null instead.
            d.j1(requireActivity(), resources.getInteger(R.integer.categories_leisure).toLong(), null)

        }

        restaurantsButton?.setOnClickListener{
            d.j1(requireActivity(), resources.getInteger(R.integer.categories_restaurants).toLong(), null)
        }

        shopsButton?.setOnClickListener{
            d.j1(requireActivity(), null, null)
        }

        detailText?.setOnClickListener{
            // The VIP section passes the categories_VIP id together with its own fragment tag
            // string.
            d.g1(activity, null,
                resources.getInteger(R.integer.categories_VIP).toLong(), null, "FRAGMENT_TAG_VIP", null)
        }

        sectionFooter?.setOnClickListener{
            val categoryId = resources.getInteger(R.integer.categories_novedades)

            // Only a positive id selects the news tag with that id. If categories_novedades is 0,
            // the call uses FRAGMENT_TAG_HOME with a null id.
            if (categoryId > 0)
                d.g1(activity, null,
                    resources.getInteger(R.integer.categories_novedades).toLong(), null, "FRAGMENT_TAG_NEWS", null)
            else {//it doesn't need a category_id, just a list
                d.g1(activity, null,
                    null, null, "FRAGMENT_TAG_HOME", null)
            }
        }

        sectionSubtitle?.setOnClickListener {
            d.g1(activity, null,
                null, null, "FRAGMENT_TAG_CINEMA", null)
        }

        sectionTitle?.setOnClickListener{
            d.g1(activity, null,
                null, null, "FRAGMENT_TAG_EVENTS", null)
        }
        // A new empty list replaces any previous one each time the view is rebound.
        eventsProposals = ArrayList()
        presenter = getOrCreatePresenter()
        // ViewModelProvider(this) scopes MainViewModel to this fragment's ViewModelStore, not to
        // the activity.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // Each unread count emitted while the fragment's lifecycle is at least started is passed
        // to updateNotifications.
        mainViewModel?.unreadCount?.observe(this, Observer { count ->
            updateNotifications(count)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier makes injector the current notifier, so the registration on the next
        // line attaches this fragment to it. The previous notifier is restored after
        // super.onCreate, so other registrations are unaffected.
        val previousParentInjector = OnViewChangedNotifier.replaceNotifier(injector)
        OnViewChangedNotifier.registerOnViewChangedListener(this)

        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousParentInjector)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The layout is inflated here only if the superclass returns no view. attachToRoot is
        // false because the fragment manager adds the returned view to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_home, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so rootView is already set, which lets the lookups in onViewChanged
        // succeed.
        injector.notifyViewChanged(this)
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        return if (rootView == null) null else rootView!!.findViewById(id)
    }

    override fun onDestroyView() {
        // Clearing every view reference lets the destroyed hierarchy be collected while the
        // fragment instance itself stays alive, as on the back stack. The next onViewCreated binds
        // them again.
        super.onDestroyView()
        rootView = null
        refreshLayout = null
        headerImage = null
        notificationLayout = null
        greetingText = null
        titleText = null
        subtitleText = null
        leftTabText = null
        rightTabText = null
        sectionTitle = null
        sectionSubtitle = null
        sectionFooter = null
        detailText = null
        greetingWidthView = null
        servicesRecycler = null
        cinemaRecycler = null
        eventsRecycler = null
        secondEventsRecycler = null
        newsRecycler = null
        cinemaSection = null
        eventsSection = null
        vipSection = null
        newsSection = null
        shortcutsLayout = null
        buttonsLayout = null
        leisureButton = null
        restaurantsButton = null
        shopsButton = null
        shortcutsIndicator = null
        buttonsIndicator = null
        carousel = null
    }
}
