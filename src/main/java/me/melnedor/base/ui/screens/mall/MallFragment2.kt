/*
 * Shows a mall information screen that inflates the screen_mall layout, binds its views by id, and
 * wires click handlers that switch between a contact panel, a web map and other actions. The
 * binding follows the AndroidAnnotations pattern: onCreate registers this fragment on its own
 * OnViewChangedNotifier, onCreateView stores rootView, and onViewCreated fires the notifier, which
 * calls onViewChanged, which then looks up views through internalFindViewById. onViewChanged also
 * requests center data through coreWrapper and hands each result to a presenter that is created
 * once and reused. onDestroyView clears every view field, and the next view creation binds them
 * again.
 */
package me.melnedor.base.ui.screens.mall

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import dagger.hilt.android.internal.d
import java.util.HashMap
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.utils.DialogHelper
import me.melnedor.base.utils.HtmlTextView
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class MallFragment2 : InjectedMallFragment(), HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; onViewCreated fires it, and onCreate makes it the current notifier
     * while it registers this fragment.
     */
    @JvmField
    val viewHelper: OnViewChangedNotifier = OnViewChangedNotifier()
    /**
     * The inflated screen layout; null before onCreateView and after onDestroyView, so view
     * lookups return null outside that window.
     */
    @JvmField
    var rootView: View? = null

    init {
        HashMap<Any, Any>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swap in this fragment's notifier while registering, then restore the previous one
        val previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // super.onCreate runs while this fragment's notifier is current, so any listener it
        // registers also attaches to viewHelper.
        super.onCreate(savedInstanceState)
        // Restoring the previous notifier keeps this fragment's registration from leaking into
        // other components that register later.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper)
    }
    
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> internalFindViewById(resId: Int): T? {
        // Returns null when rootView is null or the id is not in the layout, so callers must
        // handle a missing view.
        return rootView?.findViewById<T>(resId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the superclass view when it supplies one; the layout is inflated only as a
        // fallback.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater!!.inflate(R.layout.screen_mall, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so each reference to the old hierarchy is dropped here
        // and rebound in the next onViewChanged.
        rootView = null
        descriptionText = null
        addressText = null
        scheduleText = null
        featuresText = null
        termsText = null
        titleText = null
        subtitleText = null
        durationText = null
        whatsappButton = null
        photoImage = null
        loadedView = null
        loadingView = null
        errorView = null
        infoLayout = null
        detailsLayout = null
        tabsLayout = null
        directionsLayout = null
        webContainer = null
        webView = null
        phoneLayout = null
        emailLayout = null
        mapLayout = null
        shareLayout = null
    }

    override fun onViewChanged(hasViews: HasViews?) {
        // Runs from viewHelper.notifyViewChanged in onViewCreated, so rootView is already set and
        // every lookup reads from the current layout.
        descriptionText = hasViews!!.internalFindViewById<HtmlTextView>(R.id.viewMallInfo)
        addressText = hasViews.internalFindViewById<HtmlTextView>(R.id.mallDirection)
        scheduleText = hasViews.internalFindViewById<HtmlTextView>(R.id.mallPhone)
        featuresText = hasViews.internalFindViewById<HtmlTextView>(R.id.mallEmail)
        termsText = hasViews.internalFindViewById<HtmlTextView>(R.id.mallWeb)
        titleText = hasViews.internalFindViewById<TextView>(R.id.scheduleSectionMall)
        subtitleText = hasViews.internalFindViewById<TextView>(R.id.contactSectionMall)
        durationText = hasViews.internalFindViewById<TextView>(R.id.arriveSectionMall)
        whatsappButton = hasViews.internalFindViewById<ImageView>(R.id.whatsappImage)
        photoImage = hasViews.internalFindViewById<ImageView>(R.id.mallTopBanner)
        loadedView = hasViews.internalFindViewById<View>(R.id.viewScheduleMall)
        loadingView = hasViews.internalFindViewById<View>(R.id.viewContactMall)
        errorView = hasViews.internalFindViewById<View>(R.id.viewarriveMall)
        infoLayout = hasViews.internalFindViewById<LinearLayout>(R.id.llContactMall)
        detailsLayout = hasViews.internalFindViewById<LinearLayout>(R.id.llMallPhone)
        tabsLayout = hasViews.internalFindViewById<LinearLayout>(R.id.mallButtons)
        directionsLayout = hasViews.internalFindViewById<RelativeLayout>(R.id.arriveButtonMall)
        webContainer = hasViews.internalFindViewById<ConstraintLayout>(R.id.rlMallInfo)
        webView = hasViews.internalFindViewById<WebView>(R.id.webViewArriveMap)
        phoneLayout = hasViews.internalFindViewById<RelativeLayout>(R.id.rlMallAddress)
        emailLayout = hasViews.internalFindViewById<RelativeLayout>(R.id.rlMallEmail)
        mapLayout = hasViews.internalFindViewById<RelativeLayout>(R.id.rlMallWeb)
        shareLayout = hasViews.internalFindViewById<RelativeLayout>(R.id.scheduleButtonMall)

        val contactButton = hasViews.internalFindViewById<View>(R.id.contactButtonMall)
        // Each listener is attached only if its view exists in the layout; the handlers themselves
        // use !! on other bound views and throw NullPointerException if any of those is missing.
        run {
            if (shareLayout != null) {
                shareLayout!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Same call as the end of onViewChanged, so this button returns to the
                        // screen's initial panel.
                        showDescription()
                    }

                })
            }
            if (contactButton != null) {
                contactButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Contact panel: loadingView is shown, the other two are hidden, and the
                        // web view and description text are hidden in favor of infoLayout.
                        loadingView!!.visibility = View.VISIBLE
                        loadedView!!.visibility = View.GONE
                        errorView!!.visibility = View.GONE

                        infoLayout!!.visibility = View.VISIBLE
                        descriptionText!!.visibility = View.GONE
                        webView!!.visibility = View.GONE

                        val contacts =
                            phone

                        // TextUtils.isEmpty is true for both null and "", so an absent value hides
                        // its field instead of showing blank text.
                        if (!TextUtils.isEmpty(contacts)) {
                            addressText!!.setHtmlFromString(contacts, false)
                        } else {
                            addressText!!.visibility = View.GONE
                        }

                        val phone =
                            phoneNumber

                        if (!TextUtils.isEmpty(phone)) {
                            scheduleText!!.setHtmlFromString(phone, false)
                        } else {
                            // For an empty phoneNumber the whole detailsLayout row is hidden
                            // rather than just scheduleText; for example, phoneNumber "" hides the
                            // row and leaves scheduleText unchanged.
                            detailsLayout!!.visibility = View.GONE
                        }

                        val email =
                            website

                        if (!TextUtils.isEmpty(email)) {
                            featuresText!!.setHtmlFromString(email, false)
                        } else {
                            featuresText!!.visibility = View.GONE
                        }

                        var mapAddressStr =
                            mapAddress

                        if (!TextUtils.isEmpty(mapAddressStr)) {
                            termsText!!.setHtmlFromString(mapAddressStr, false)
                        } else {
                            termsText!!.visibility = View.GONE
                        }
                    }
                })
            }
            if (directionsLayout != null) {
                directionsLayout!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Map panel: only errorView is shown, and infoLayout and the description
                        // are hidden so the web view is the content.
                        loadingView!!.visibility = View.GONE
                        loadedView!!.visibility = View.GONE
                        errorView!!.visibility = View.VISIBLE

                        infoLayout!!.visibility = View.GONE
                        descriptionText!!.visibility = View.GONE

                        // The page load starts before JavaScript is enabled and the client is set,
                        // because these three calls run in this order on the same click.
                        webView!!.loadUrl(directionsUrl)
                        webView!!.getSettings().javaScriptEnabled = true
                        webView!!.setWebViewClient(WebViewClient())
                        // The request id is the web view's resource id widened to Long; WebView
                        // invokes the callback with that id once the page state at this point is
                        // ready to draw.
                        webView!!.postVisualStateCallback(
                            R.id.webViewArriveMap.toLong(),
                            MallWebViewCallback(
                                this@MallFragment2
                            )
                        )
                    }
                })
            }
            if (whatsappButton != null) {
                whatsappButton!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Passes whatsappNumber and whatsappMessage to AppTypefaces.openWhatsApp
                        // with no emptiness check, unlike the other action handlers.
                        AppTypefaces.openWhatsApp(context, whatsappNumber, whatsappMessage)
                    }
                })
            }
            if (detailsLayout != null) {
                detailsLayout!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Calls out only with a non-empty phoneNumber; an empty value makes the
                        // click do nothing, matching the hidden row from the contact panel.
                        if (phoneNumber != null && !TextUtils.isEmpty(
                                phoneNumber
                            )
                        ) {
                            AppTypefaces.callCenter(
                                activity,
                                context,
                                coreWrapper,
                                phoneNumber
                            )
                        }
                    }
                })
            }
            if (emailLayout != null) {
                emailLayout!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The email action receives website, the same value the contact panel
                        // shows in featuresText.
                        if (website != null && !TextUtils.isEmpty(
                                website
                            )
                        ) {
                            AppTypefaces.sendEmail(
                                context, getString(R.string.intent_send_email_title),
                                website
                            )
                        }
                    }
                })
            }
            if (mapLayout != null) {
                mapLayout!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Only a non-empty mapAddress reaches the call below.
                        if (mapAddress != null && !TextUtils.isEmpty(
                                mapAddress
                            )
                        ) {
                            // requireActivity throws IllegalStateException if the fragment is no
                            // longer attached when the click arrives.
                            d.C1(
                                requireActivity(), mapAddress, null,
                                this@MallFragment2.resources.getString(
                                    R.string.center_name
                                ),
                                "",
                                false, false
                            )
                        }
                    }
                })
            }
            if (phoneLayout != null) {
                phoneLayout!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // phoneLayout acts on phone, the same value the contact panel shows in
                        // addressText.
                        if (phone != null && !TextUtils.isEmpty(
                                phone
                            )
                        ) {
                            AppTypefaces.dialPhone(context, phone)
                        }
                    }
                })
            }
        }

        // These lookups use !! without a null check, so these seven views must exist in
        // screen_mall or binding fails here.
        descriptionText!!.typeface = AppTypefaces.bodyTypeface
        addressText!!.typeface = AppTypefaces.bodyTypeface
        scheduleText!!.typeface = AppTypefaces.bodyTypeface
        featuresText!!.typeface = AppTypefaces.bodyTypeface
        titleText!!.typeface = AppTypefaces.titleTypeface
        subtitleText!!.typeface = AppTypefaces.titleTypeface
        durationText!!.typeface = AppTypefaces.titleTypeface
        coreWrapper.getLocalAppConfiguration { config -> applyDirections(config) }
        // The presenter is created only when absent; onDestroyView does not clear it, so it is
        // reused when the view is rebuilt.
        if (presenter == null) {
            presenter = MallPresenter(this, coreWrapper)
        }
        val mallPresenter = presenter!!
        presenter = mallPresenter
        // Each getter takes a callback, and the value it delivers goes to the presenter setter
        // named inside that callback.
        mallPresenter.coreWrapper.getCenterAddress { address -> mallPresenter.setPhone(address) }
        mallPresenter.coreWrapper.getCenterPhone { phone -> mallPresenter.setEmail(phone) }
        mallPresenter.coreWrapper.getCenterEmail { email -> mallPresenter.setWebsite(email) }
        mallPresenter.coreWrapper.getLocalAppConfiguration { config -> mallPresenter.applySupportInfo(config) }
        mallPresenter.coreWrapper.getCenterWeb { web -> mallPresenter.setMapAddress(web) }
        mallPresenter.coreWrapper.getAppHeaderImage { logo -> mallPresenter.loadPhoto(logo) }
        val currentPresenter = presenter!!
        currentPresenter.coreWrapper.getCenterInfo { info -> currentPresenter.setDescription(info) }

        // Dismisses the loading dialog as soon as views are bound and the data requests are
        // issued.
        DialogHelper.dismissLoadingDialog()

        // The description panel is the first one shown each time the view is bound.
        showDescription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers onViewChanged on this fragment; it must run after super and after onCreateView
        // has set rootView, or every lookup returns null.
        viewHelper.notifyViewChanged(this)
    }

    /**
     * Collects arguments through FragmentBuilder and produces a MallFragment2 typed as
     * MallFragment.
     */
    open class Builder : FragmentBuilder<Builder, MallFragment>() {
        override fun build(): MallFragment {
            val fragment = MallFragment2()
            // Stored as fragment arguments, which the framework keeps when it recreates the
            // fragment.
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }
}
