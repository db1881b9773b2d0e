/*
 * Drives the home screen by asking CoreWrapper for configuration, user, weather, header image and
 * proposal lists, then pushing each callback's result into the view, which every view call casts
 * to HomeFragment. loadHomeData sends all these requests in one pass, and the smaller load methods
 * repeat single steps of it. buildMenu gathers a Wi-Fi entry, TAO menu buttons and CRM campaigns
 * into one list and hands it to the view. The Wi-Fi connector is set up from the app configuration
 * and registers two local broadcast receivers on its first start. Many methods check view for null
 * first, but the casts need it to be a HomeFragment.
 */
package me.melnedor.base.ui.screens.home

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.os.Build
import android.preference.PreferenceManager
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import com.zenrezo.core.domain.poko.appconfig.MenuButton
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.poko.weather.WeatherInfo
import dagger.hilt.android.internal.d
import es.midetec.flame.sdk.wificonnector.Configuration
import es.midetec.flame.sdk.wificonnector.WifiConnector
import es.midetec.flame.sdk.wificonnector.WifiConnectorStatus
import java.net.URL
import me.melnedor.base.receivers.LogTraceBroadcastReceiver
import me.melnedor.base.receivers.StatusChangeBroadcastReceiver
import me.melnedor.base.ui.entities.CampaignItem
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.ui.screens.menu.MenuSlideFragment
import me.melnedor.cbre.espaciomediterraneo.R

class HomePresenter @SuppressLint("UnsafeOptInUsageWarning") internal constructor(
    @JvmField var view: HomeContract?,
    @JvmField var core: CoreWrapper
) {

    init {
        // Runs on construction, so the fragment gets its configuration before any load method is
        // called, and the cast needs view to be a HomeFragment already at this point.
        core.getLocalAppConfiguration { appConfiguration -> (view as HomeFragment).loadAppConfig(appConfiguration) }
    }

    fun loadHomeData() {
        core.getFeaturedProposals { proposals ->
            (view as HomeFragment).updateHighlights(proposals)
        }

        core.getLocalUser(::updateUserInSlideMenu)

        // Each call makes a fresh list. buildMenu fills it and the CRM callback hands the same
        // list to the view, so repeated loads do not pile up entries.
        val services = ArrayList<CampaignItem>()
        core.getLocalAppConfiguration { config -> buildMenu(services, config) }

        // Weather
        if (view != null) {
            // Greeting and weather are requested only while a view is set. A failed weather
            // request goes to showWeatherError, which puts "--" in both labels.
            core.getLocalUserName(::showGreeting)
            core.getWeatherInfo(::showWeatherError, ::showWeather)
        }

        // Header image
        if (view != null)
            core.getAppHeaderImage(::loadImage)

        // Each section loader checks view itself and reads its category id from integer resources.
        loadVipProposals()
        loadNoveltyProposals()
        loadCinemaCategory()

        // Proposals
        if (view != null) {
            core.getEventProposals(::showOffers)
        }
    }

    // The steps of loadHomeData that HomeFragment runs one by one once the user's data is checked.

    /** The configuration's own jobs: the Wi-Fi connector and the tally form. */
    fun setAppConfig(config: AppConfiguration) {
        initWifi(config)
        showTallyForm(config)
    }

    /** The weather texts under the greeting. */
    fun loadTexts() {
        core.getWeatherInfo(::showWeatherError, ::showWeather)
    }

    fun loadLogo() {
        core.getAppHeaderImage(::loadImage)
    }

    fun loadGreeting() {
        core.getLocalUserName(::showGreeting)
    }

    fun loadSections() {
        loadVipProposals()
        loadNoveltyProposals()
        loadCinemaCategory()
    }

    /** The highlights carousel. */
    fun loadBanners() {
        core.getFeaturedProposals { proposals -> (view as HomeFragment).updateHighlights(proposals) }
    }

    fun showTallyForm(config: AppConfiguration) {

        // When a response URL is stored under this key, the condition below fails and the form
        // call is skipped.
        val url = PreferenceManager.getDefaultSharedPreferences((view as HomeFragment).activityContext).getString(
            "tally_form_response_url",
            null
        )
        // The form call also needs the tally module enabled and a non-null URL, and URL(formUrl)
        // throws MalformedURLException for a string it cannot parse.
        val tffm = config.modules.tally
        val formUrl = tffm.url
        if (url == null && tffm.enabled && formUrl != null) {
            val realUrl = URL(formUrl)
            if (realUrl.path != url) {
                // Receives the activity, the configured form URL and the button label from
                // R.string.tally_form_button_label.
                d.C1(
                    (view as HomeFragment).activity,
                    config.modules.tally.url,
                    null,
                    (view as HomeFragment).resources.getString(R.string.tally_form_button_label),
                    "",
                    false,
                    false
                )
            }
        }

    }

    /**
     * Does nothing when the header view or its context is missing. Otherwise HomeMessageTask runs
     * through runOnUiThread, which needs the fragment attached to an activity.
     */
    fun loadImage(message: String) {
        val imageView: ImageView? = (view as HomeFragment).headerImage
        if (imageView != null && imageView.context != null) {
            (view as HomeFragment).activity!!.runOnUiThread(
                HomeMessageTask(
                    (view as HomeFragment),
                    message
                )
            )
        }
    }

    // Starts the Flame Wi-Fi connector once for a logged-in user and listens to its broadcasts.
    fun connectToWifi(config: AppConfiguration, user: User?) {
        // The status check makes this a one-time setup. Once WifiConnector leaves NOT_INITIALIZED,
        // later calls, such as each setAppConfig, neither reinitialize it nor register receivers
        // again, and a null user skips it entirely.
        if (user != null && WifiConnector.getStatus() == WifiConnectorStatus.NOT_INITIALIZED) {
            val configuration = Configuration()
            // flame!! relies on initWifi having already checked that modules.flame is not null.
            configuration.TargetSSID = config.modules.flame!!.ssid
            configuration.UserId = user.email
            // Organization id, base URL and API key all come from the app's string resources.
            configuration.OrganizationId =
                (view as HomeFragment).activityContext.getString(R.string.flame_organization_id)
            configuration.LogLevel = "debug"
            configuration.FlameAPIBaseUrl =
                (view as HomeFragment).activityContext.getString(R.string.flame_base_url)
            configuration.FlameAPIKey = (view as HomeFragment).activityContext.getString(R.string.flame_api_key)
            configuration.UseNetworkSpecifier = false
            configuration.DelayIterationsScanWifi = 1000
            configuration.GapBetweenStatusBroadcast = 2000
            WifiConnector.initialize(configuration)

            // Both receivers are registered through LocalBroadcastManager on the fragment's
            // context, one for the SDK's TRACE_LOG action and one for its STATUS_CHANGE action.
            val traceLogBroadcastReceiver = LogTraceBroadcastReceiver()
            LocalBroadcastManager.getInstance((view as HomeFragment).activityContext)
                .registerReceiver(traceLogBroadcastReceiver, IntentFilter("es.midetec.flame.sdk.wificonnector.TRACE_LOG"))

            val statusChangeBroadcastReceiver = StatusChangeBroadcastReceiver()
            LocalBroadcastManager.getInstance((view as HomeFragment).activityContext)
                .registerReceiver(statusChangeBroadcastReceiver, IntentFilter("es.midetec.flame.sdk.wificonnector.STATUS_CHANGE"))
        }
    }

    fun initWifi(config: AppConfiguration) {
        // O_MR1 is API 27, and below it the connector is never started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val fc = config.modules.flame
            if (fc != null && fc.enabled) {
                // The configuration travels through the user callback so connectToWifi gets both
                // at once.
                core.getLocalUser { user -> connectToWifi(config, user) }
            }
        }
    }

    /**
     * The Unit parameter lets ::reloadHome serve as the callback in loadCurrentUser. It is not
     * read, and the whole home load runs again.
     */
    fun reloadHome(currentUser: Unit) {
        loadHomeData()
    }

    /**
     * Both add helpers wrap a campaign of their one type as CampaignItem(campaign, null, true) and
     * skip every other type.
     */
    fun addVipCampaign(services: MutableList<CampaignItem>, campaign: Campaign) {
        if (campaign.type == Campaign.CampaignType.SERVICE_VIP)
            services.add(
                CampaignItem(
                    campaign,
                    null,
                    true
                )
            )
    }

    fun addServiceCampaign(services: MutableList<CampaignItem>, campaign: Campaign) {
        if (campaign.type == Campaign.CampaignType.SERVICE)
            services.add(
                CampaignItem(
                    campaign,
                    null,
                    true
                )
            )
    }

    fun buildMenu(services: MutableList<CampaignItem>, appConfiguration: AppConfiguration) {

        // Same API 27 gate as initWifi, so the Wi-Fi entry appears only on devices where the
        // connector can be started. Like initWifi, a missing modules.flame leaves the entry out.
        if (appConfiguration.modules.flame?.enabled == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // The Wi-Fi entry carries neither campaign nor button. It is marked checked, labelled
            // with the SSID and added ahead of everything else.
            services.add(
                CampaignItem(
                    null,
                    null,
                    true
                ).apply {
                    this.checked = true
                    this.label = appConfiguration.modules.flame!!.ssid
                }
            )
        }

        /* Services Section */
        appConfiguration.menuButtons!!.forEach { button ->
            if (button.viewType == MenuButton.MenuButtonType.TAO) {
                // Only buttons of type TAO become entries, and menuButtons!! requires the
                // configuration to carry a list.
                services.add(
                    CampaignItem(
                        null,
                        button,
                        true
                    )
                )
            }
        }

        // Two passes over the same campaigns put all SERVICE_VIP items before all SERVICE items,
        // whatever order the response has. For example, [SERVICE, SERVICE_VIP, SERVICE] yields
        // VIP, SERVICE, SERVICE after the Wi-Fi and TAO entries, and the view is updated only
        // here, after the CRM response.
        core.getCrmCampaigns({ campaigns ->
            campaigns.forEach { campaign ->
                addVipCampaign(services, campaign)
            }

            campaigns.forEach { campaign ->
                addServiceCampaign(services, campaign)
            }

            (view as HomeFragment).updateServices(services)
        }, IgnoreThrowableHandler.INSTANCE as (Throwable) -> Unit)
    }

    fun updateUserInSlideMenu(user: User) {

        // The slide menu is looked up by tag only while the fragment has an activity. A missing
        // activity or fragment leaves the user unbound.
        val slideMenuFragment = (view as HomeFragment).activity
            ?.let {
                (view as HomeFragment)
                    .requireActivity()
                    .supportFragmentManager
                    .findFragmentByTag("FRAGMENT_TAG_SLIDEMENU") as MenuSlideFragment?
            }
        slideMenuFragment?.bindUser(user)
    }

    fun showWeather(data: WeatherInfo?) {
        if (view != null) {
            // A null result shows the same "--" placeholders as a failed request.
            if (data == null) {
                (view as HomeFragment).titleText?.text = "--"
                (view as HomeFragment).subtitleText?.text = "--"
            } else {
                (view as HomeFragment).setTitle(data.location)
                // Math.round gives whole degrees, so 21.6 becomes "22 °C".
                val temp = Math.round(data.temperature).toString() + " " + "\u00B0C"
                (view as HomeFragment).setSubtitle(temp)
            }
        }
    }

    fun showWeatherError(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        if (view != null) {
            (view as HomeFragment).titleText?.text = "--"
            (view as HomeFragment).subtitleText?.text = "--"
        }
    }

    fun showGreeting(userName: String?) {
        // Returns early when the greeting label is missing.
        val greeting = (view as HomeFragment).greetingText
        if (greeting == null)
            return

        // The user name fills the greeting string's placeholder, and then greetingWidthView takes
        // the label's current width.
        greeting.text =
            (view as HomeFragment).resources.getString(R.string.weather_data_greeting, userName)
        (view as HomeFragment).greetingWidthView.layoutParams.width = (view as HomeFragment).greetingText!!.width
    }

    /**
     * Each section's visibility flag comes from whether its list is empty, and the list is passed
     * on unchanged.
     */
    fun showOffers(offers: List<Proposal>) {
        (view as HomeFragment).setEventsVisible(offers.size == 0)
        (view as HomeFragment).updateSecondEventsProposals(offers)
    }

    fun showNovelties(novelties: List<Proposal>) {
        // Keeps only proposals whose event flag is false, so three proposals with one event leave
        // two.
        val featuredNovelties = ArrayList<Proposal>()
        for (proposal in novelties) {
            if (!proposal.event)
                featuredNovelties.add(proposal)
        }
        (view as HomeFragment).setNewsVisible(featuredNovelties.size == 0)
        (view as HomeFragment).updateNewsProposals(featuredNovelties)
    }

    /**
     * Puts the subscriber id from AppTypefaces on the user and saves it with core.saveMe. When the
     * save completes, the id is marked as synced, but only if the view still has a context.
     */
    fun onUserLoaded(user: User) {
        if (view != null) {
            val fsid = user.id
            val id = AppTypefaces.getSubscriberId(view!!.context)
            user.firebaseSubscriberId = id
            core.saveMe(user) {
                if (view!!.context != null) {
                    AppTypefaces.setSubscriberIdSynced(view!!.context, true)

                }
            }
        }
    }

    fun loadCurrentUser() {
        // After the catalog request answers, reloadHome repeats the full home load.
        core.getCatalog(::reloadHome, null)
    }

    fun loadMenu() {
        // Uses its own fresh list, the same way loadHomeData does.
        val services = ArrayList<CampaignItem>()
        core.getLocalAppConfiguration { config -> buildMenu(services, config) }
    }

    fun observeUser() {
        core.getLocalUser(::updateUserInSlideMenu)
    }

    fun loadCinemaCategory() {
        if (view != null) {

            // The cinema request is made without the positive-id check that the VIP and novelty
            // loaders apply.
            core.getProposalsByCategory(view!!.context.resources.getInteger(R.integer.categories_cinema).toLong()) { proposals ->
                (view as HomeFragment).setCinemaVisible(proposals.size == 0)
                (view as HomeFragment).updateCinemaProposals(proposals)
            }
        }
    }

    fun loadVipProposals() {
        if (view != null) {
            // A category id of zero or below sends no request and calls setHighlightsVisible(true)
            // directly.
            if (view!!.context.resources.getInteger(R.integer.categories_VIP) > 0) {
                core.getProposalsByCategory(view!!.context.resources.getInteger(R.integer.categories_VIP).toLong()) { proposals ->
                    (view as HomeFragment).setHighlightsVisible(proposals.size == 0)
                    (view as HomeFragment).updateEventsProposals(proposals)
                }
            } else {
                (view as HomeFragment).setHighlightsVisible(true)
            }
        }
    }

    fun loadNoveltyProposals() {
        if (view != null) {
            // Without a positive novelty id, it falls back to getProposals(true, ...) and
            // showNovelties, which drops event proposals.
            if (view!!.context.resources.getInteger(R.integer.categories_novedades) > 0) {
                core.getProposalsByCategory(view!!.context.resources.getInteger(R.integer.categories_novedades).toLong()) { proposals ->
                    (view as HomeFragment).setNewsVisible(proposals.size == 0)
                    (view as HomeFragment).updateNewsProposals(proposals)
                }
            } else {
                core.getProposals(true, ::showNovelties)
            }
        }
    }
}
