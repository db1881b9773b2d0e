package me.melnedor.base.ui.screens.home

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import me.melnedor.base.ui.screens.main.MainViewModel
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * Home screen whose view fields are bound from screen_home through this fragment's
 * OnViewChangedNotifier.
 */
class HomeFragment2 : BaseScreenFragment(), HasViews, OnViewChangedListener {
    companion object {
        fun builder(): HomeFragmentBuilder {
            return HomeFragmentBuilder()
        }
    }

    class HomeFragmentBuilder :
        FragmentBuilder<HomeFragmentBuilder, HomeFragment>()

    private val injector = OnViewChangedNotifier()
    private var rootView: View? = null

    override fun onViewChanged(hasViews: HasViews) {
        swipeRefreshLayout = hasViews.internalFindViewById(R.id.swipeRefreshLayout)
        appHeaderImage = hasViews.internalFindViewById(R.id.appHeaderImage)
        weatherDataLayout = hasViews.internalFindViewById(R.id.weatherData)
        weatherDataUserNameTextView = hasViews.internalFindViewById(R.id.weatherDataUserName)
        weatherDataLocationTextView = hasViews.internalFindViewById(R.id.weatherDataLocation)
        weatherDataTemperatureTextView = hasViews.internalFindViewById(R.id.weatherDataTemperature)
        servicesSectionTextView = hasViews.internalFindViewById(R.id.servicesSectionHome)
        shopSectionTextView = hasViews.internalFindViewById(R.id.shopSectionHome)
        eventsSectionTextView = hasViews.internalFindViewById(R.id.tvEventsHome)
        cinemaSectionTextView = hasViews.internalFindViewById(R.id.tvCinemaHome)
        newsSectionTextView = hasViews.internalFindViewById(R.id.tvNewsHome)
        discountVipSectionTextView = hasViews.internalFindViewById(R.id.tvDiscountVipHome)
        weatherDataUserNameBackground = hasViews.internalFindViewById(R.id.weatherDataUserNameBackground)
        servicesRecyclerView = hasViews.internalFindViewById(R.id.viewServicesVipHome)
        cinemaRecyclerView = hasViews.internalFindViewById(R.id.viewCinemaHome)
        eventsRecyclerView = hasViews.internalFindViewById(R.id.viewEventsHome)
        discountVipRecyclerView = hasViews.internalFindViewById(R.id.viewDiscountVipHome)
        newsRecyclerView = hasViews.internalFindViewById(R.id.viewNewsHome)
        cinemaLayout = hasViews.internalFindViewById(R.id.viewCinema)
        eventsLayout = hasViews.internalFindViewById(R.id.viewEvents)
        discountVipLayout = hasViews.internalFindViewById(R.id.viewDiscountVip)
        newsLayout = hasViews.internalFindViewById(R.id.viewNews)
        shortCutsLayout = hasViews.internalFindViewById(R.id.linearShortCuts)
        buttonsLayout = hasViews.internalFindViewById(R.id.linearButtonsHome)
        leisureButton = hasViews.internalFindViewById(R.id.leisureButton)
        restaurantsButton = hasViews.internalFindViewById(R.id.restaurantsButton)
        shopsButton = hasViews.internalFindViewById(R.id.shopsButton)
        servicesHomeView = hasViews.internalFindViewById(R.id.viewServicesHome)
        shopsHomeView = hasViews.internalFindViewById(R.id.viewShopsHome)
        servicesTitleLayout = hasViews.internalFindViewById(R.id.servicesTitleLayout)
        shopsTextView = hasViews.internalFindViewById(R.id.shopsText)
        restaurantsTextView = hasViews.internalFindViewById(R.id.restaurantsText)
        leisureTextView = hasViews.internalFindViewById(R.id.leisureText)
        proposalCarousel = hasViews.internalFindViewById(R.id.proposalInfiniteCycleViewPager)

        servicesSectionTextView?.setOnClickListener {
            selectServicesSection()
        }

        // Switches to the shops tab. The shops view shows and its header is highlighted at 20sp,
        // while services is dimmed to 18sp and hidden. Then shops open with no category.
        shopSectionTextView?.setOnClickListener{
            shopsHomeView!!.visibility = View.VISIBLE
            shopSectionTextView!!.setTextColor(requireActivity().resources.getColor(R.color.shadowSelected))
            shopSectionTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            servicesSectionTextView!!.setTextColor(requireActivity().resources.getColor(R.color.shadow))
            servicesSectionTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            servicesHomeView!!.visibility = View.GONE
            requireActivity().goToShops(null, null)
        }

        leisureButton?.setOnClickListener{
            // Category ids live in integer resources and are widened to Long for goToShops.
            requireActivity().goToShops(resources.getInteger(R.integer.categories_leisure).toLong(), null)

        }

        restaurantsButton?.setOnClickListener{
            requireActivity().goToShops(resources.getInteger(R.integer.categories_restaurants).toLong(), null)
        }

        shopsButton?.setOnClickListener{
            // Unlike the leisure and restaurants buttons, no category is passed.
            requireActivity().goToShops(null, null)
        }

        discountVipSectionTextView?.setOnClickListener{
            // The VIP category comes from a resource; cinema and events below pass no category and
            // differ only by tag.
            activity.showDetailDialogFragment(null,
                resources.getInteger(R.integer.categories_VIP).toLong(), null, "FRAGMENT_TAG_VIP", null)
        }

        newsSectionTextView?.setOnClickListener{
            val categoryId = resources.getInteger(R.integer.categories_novedades)

            // Only a positive id is sent as a category.
            if (categoryId > 0)
                activity.showDetailDialogFragment(null,
                    resources.getInteger(R.integer.categories_novedades).toLong(), null, "FRAGMENT_TAG_NEWS", null)
            else {//it doesn't need a category_id, just a list
                activity.showDetailDialogFragment(null,
                    null, null, "FRAGMENT_TAG_HOME", null)
            }
        }

        cinemaSectionTextView?.setOnClickListener {
            activity.showDetailDialogFragment(null,
                null, null, "FRAGMENT_TAG_CINEMA", null)
        }

        eventsSectionTextView?.setOnClickListener{
            activity.showDetailDialogFragment(null,
                null, null, "FRAGMENT_TAG_EVENTS", null)
        }
        // These run on each view binding, so a recreated view starts with an empty proposal list
        // and a new presenter.
        eventsProposals = ArrayList()
        presenter = createPresenter()
        // Scoped to this fragment rather than the activity, so this provider does not share the
        // unread count with other screens.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mainViewModel?.unreadCount?.observe(this, Observer { count ->
            onUnreadCountChanged(count)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swaps in this fragment's notifier so registration lands on it, and restores the previous
        // one after super.onCreate.
        val previousParentInjector = OnViewChangedNotifier.replaceNotifier(injector)
        OnViewChangedNotifier.registerOnViewChangedListener(this)

        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousParentInjector)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A superclass view takes precedence; screen_home is inflated only if none is returned.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_home, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers onViewChanged, which binds the views and sets up listeners, presenter and view
        // model.
        injector.notifyViewChanged(this)
    }

    /**
     * Null after onDestroyView, so lookups outside the view lifecycle find nothing.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? {
        return if (rootView == null) null else rootView!!.findViewById(id)
    }

    override fun onDestroyView() {
        // Drops view references so the destroyed hierarchy is not held while the fragment lives
        // on.
        super.onDestroyView()
        rootView = null
        swipeRefreshLayout = null
        appHeaderImage = null
        weatherDataLayout = null
        weatherDataUserNameTextView = null
        weatherDataLocationTextView = null
        weatherDataTemperatureTextView = null
        servicesSectionTextView = null
        shopSectionTextView = null
        eventsSectionTextView = null
        cinemaSectionTextView = null
        newsSectionTextView = null
        discountVipSectionTextView = null
        weatherDataUserNameBackground = null
        servicesRecyclerView = null
        cinemaRecyclerView = null
        eventsRecyclerView = null
        discountVipRecyclerView = null
        newsRecyclerView = null
        cinemaLayout = null
        eventsLayout = null
        discountVipLayout = null
        newsLayout = null
        shortCutsLayout = null
        buttonsLayout = null
        leisureButton = null
        restaurantsButton = null
        shopsButton = null
        servicesHomeView = null
        shopsHomeView = null
        proposalCarousel = null
    }
}
