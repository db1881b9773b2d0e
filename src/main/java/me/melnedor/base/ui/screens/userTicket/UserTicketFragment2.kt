/*
 * A ticket-entry screen that reads its arguments, inflates screen_user_ticket, binds views and
 * wires the form. During onCreate, viewHelper is made the current notifier, so this fragment
 * registers as its listener. onViewCreated then fires notifyViewChanged, which calls onViewChanged
 * with this fragment as HasViews. Lookups there go through internalFindViewById on rootView. The
 * input watchers keep the amountFilled, descriptionFilled and campaignFilled flags and the
 * presenter's ticket up to date, and the save label uploads that ticket with the optional photo.
 * onDestroyView drops every view reference, and the builder creates instances carrying the
 * arguments that onCreate reads.
 */
package me.melnedor.base.ui.screens.userTicket

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zenrezo.core.domain.parameters.file.FileType
import com.zenrezo.core.domain.poko.campaign.CommerceCampaign
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.ui.screens.userTicket.shopBrowser.ShopBrowserFragment2
import me.melnedor.base.utils.DateHelper
import me.melnedor.base.utils.DialogHelper
import me.melnedor.base.utils.LazyDatePicker
import me.melnedor.base.utils.PermissionHelper
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.util.Date
import java.util.HashMap

class UserTicketFragment2 : HiltUserTicketFragment(), HasViews, OnViewChangedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null every view lookup yields
     * null.
     */
    var rootView: View? = null
    /**
     * Holds this fragment's view-changed listener; calling notifyViewChanged on it is what
     * triggers the view binding in onViewChanged.
     */
    val viewHelper: OnViewChangedNotifier = OnViewChangedNotifier()

    init {
        HashMap<Any, Any>()
    }

    // Views are looked up in the inflated root; null before onCreateView or after onDestroyView.
    override fun <T : View> internalFindViewById(id: Int): T? {
        // Copying the mutable property into a local lets the null check smart-cast it for the
        // findViewById call.
        val rootView = this.rootView
        return if (rootView == null) null else rootView.findViewById(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was current before, and
        // registerOnViewChangedListener adds to whichever is current, so this fragment lands on
        // viewHelper.
        val previousViewBinder: OnViewChangedNotifier? = OnViewChangedNotifier.replaceNotifier(viewHelper)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        val extras_: Bundle? = arguments
        if (extras_ != null) {
            // Each key is optional; a missing key leaves the field at its default, and a null
            // arguments bundle skips both.
            if (extras_.containsKey("addToBackStack")) {
                this.fromProposals = extras_.getBoolean("addToBackStack")
            }
            if (extras_.containsKey("campaignId")) {
                this.userStoreId = extras_.getLong("campaignId")
            }
        }
        // super.onCreate runs while viewHelper is still current, so any listener registered during
        // it also attaches here; the previous notifier is restored afterwards.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousViewBinder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The superclass may already supply a view; screen_user_ticket is inflated only when it
        // returns null, without attaching, since the fragment manager adds the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_user_ticket, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        // Clearing these references keeps the destroyed view hierarchy from being held by the
        // fragment until the next onCreateView.
        super.onDestroyView()
        rootView = null
        titleText = null
        hintText = null
        errorText = null
        cancelText = null
        summaryText = null
        sendText = null
        campaignText = null
        infoText = null
        doneText = null
        campaignLabel = null
        dateLabel = null
        descriptionInput = null
        amountInput = null
        formLayout = null
        photoLayout = null
        photoPreviewIcon = null
        photoPreview = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding runs here, once the view exists, so internalFindViewById can resolve ids against
        // rootView.
        viewHelper.notifyViewChanged(this)
    }

    /**
     * Each lookup yields null when its id is missing from the inflated layout, which is why the
     * listener setup below checks for null first.
     */
    override fun onViewChanged(hasViews: HasViews) {
        titleText = hasViews.internalFindViewById<TextView>(R.id.ticketSection)
        hintText = hasViews.internalFindViewById<TextView>(R.id.ticketTitle)
        errorText = hasViews.internalFindViewById<TextView>(R.id.ticketDateTitle)
        cancelText = hasViews.internalFindViewById<TextView>(R.id.ticketShopTitle)
        summaryText = hasViews.internalFindViewById<TextView>(R.id.ticketCodeTitle)
        sendText = hasViews.internalFindViewById<TextView>(R.id.ticketWarning)
        campaignText = hasViews.internalFindViewById<TextView>(R.id.ticketShop)
        infoText = hasViews.internalFindViewById<TextView>(R.id.ticketAmountTitle)
        doneText = hasViews.internalFindViewById<TextView>(R.id.ticketDescription)
        campaignLabel = hasViews.internalFindViewById<TextView>(R.id.backButton)
        dateLabel = hasViews.internalFindViewById<TextView>(R.id.saveButton)
        descriptionInput = hasViews.internalFindViewById<EditText>(R.id.ticketAmount)
        amountInput = hasViews.internalFindViewById<EditText>(R.id.ticketCode)
        formLayout = hasViews.internalFindViewById<RelativeLayout>(R.id.ticketData)
        photoLayout = hasViews.internalFindViewById<RelativeLayout>(R.id.ticketPhotoRl)
        photoPreviewIcon = hasViews.internalFindViewById<ImageView>(R.id.takePhotoButton)
        photoPreview = hasViews.internalFindViewById<ImageView>(R.id.ticketPhoto)
        if (campaignText != null) {
            // Opens the shop browser only when campaignNames has been loaded; otherwise the click
            // just hides the keyboard.
            campaignText.setOnClickListener {
                AppTypefaces.hideKeyboard(view)
                if (campaignNames != null) {
                    // EventBus rejects registering the same subscriber twice, so unregistering
                    // first lets repeated clicks subscribe again without failing.
                    EventBus.getDefault().unregister(this)
                    EventBus.getDefault().register(this)
                    val activity: FragmentActivity = requireActivity()
                    val campaigns: kotlin.collections.ArrayList<CommerceCampaign>? = this.campaigns
                    val screen: Fragment =
                        ShopBrowserFragment2.builder().shops(campaigns).build()
                    val fm: FragmentManager = activity.getSupportFragmentManager()
                    val ft: FragmentTransaction = fm.beginTransaction()
                    // The four animations are enter, exit, pop-enter and pop-exit, so going
                    // forward and coming back both use the same fade pair.
                    ft.setCustomAnimations(
                        R.anim.screen_fade_in,
                        R.anim.screen_fade_out,
                        R.anim.screen_fade_in,
                        R.anim.screen_fade_out
                    )
                    ft.replace(R.id.fragmentContainer, screen, "FRAGMENT_TAG_SHOPS_BROWSER")
                    // Putting the browser on the back stack means Back pops it and shows this
                    // fragment again, whose view is then rebuilt and bound afresh.
                    ft.addToBackStack("FRAGMENT_TAG_SHOPS_BROWSER")
                    ft.commit()
                }
            }
        }
        if (photoPreviewIcon != null) {
            photoPreviewIcon.setOnClickListener {
                AppTypefaces.hideKeyboard(view)
                // CameraPermissionCallback gets this fragment so it can act on the permission
                // result.
                PermissionHelper().requestCameraAndStoragePermissions(
                    this@UserTicketFragment2.requireActivity(),
                    this@UserTicketFragment2.context,
                    CameraPermissionCallback(this@UserTicketFragment2)
                )
            }
        }
        if (campaignLabel != null) {
            // Returns to the form, restoring the campaign field from selectedCampaign and
            // discarding any photo taken so far.
            campaignLabel.setOnClickListener {
                this@UserTicketFragment2.showForm(true)
                this@UserTicketFragment2.campaignText.setText(selectedCampaign.name)
                this@UserTicketFragment2.photoFile = null
            }
        }
        if (dateLabel != null) {
            // The click shows a loading dialog and sets the ticket date. It hands the photo to the
            // presenter and starts the upload; the presenter's onTicketSaved or onSaveError then
            // receives the outcome.
            dateLabel.setOnClickListener {
                DialogHelper.showLoadingDialog(this@UserTicketFragment2.context)
                when (selectedDate) {
                    // With no date picked, the ticket gets the moment of the click.
                    null -> {
                        presenter.setTicketDate(Date())
                    }

                    else -> {
                        presenter.setTicketDate(selectedDate)
                    }
                }
                val self: UserTicketPresenter = presenter
                val photoFile = this@UserTicketFragment2.photoFile
                // The presenter keeps the same file reference that is passed to the upload below.
                self.photoFile = photoFile
                val coreWrapper = self.coreWrapper
                val onComplete: (Unit) -> Unit = {
                    self.onTicketSaved(it)
                }
                val onError: (Throwable) -> Unit = {
                    self.onSaveError(it)
                }

                // photoFile may be null here, for example after the campaign label reset it.
                coreWrapper.uploadUserStoreTicket(
                    file = photoFile,
                    fileType = FileType.IMAGE,
                    userStoreTicket = self.ticket,
                    exceptionCallback = onError,
                    callback = onComplete
                )
            }
        }
        if (formLayout != null) {
            formLayout.setOnClickListener { AppTypefaces.hideKeyboard(view) }
        }
        val edittext = hasViews.internalFindViewById<TextView>(R.id.ticketAmount)
        if (edittext != null) {
            edittext.addTextChangedListener(object: TextWatcher {
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    val descriptionFilled: Boolean
                    if (descriptionInput.getText().toString().trim().length == 0) {
                        descriptionFilled = false
                    } else {
                        if (descriptionInput.getText().toString().trim()
                                .toDoubleOrNull() ?: 0.0 > 0 && BigDecimal.valueOf(
                                descriptionInput.getText().toString().trim().toDouble()
                            ).scale() <= 2
                        ) {
                            descriptionInput.setError(null)
                            val ticketDescription: String =
                                descriptionInput.getText().toString().trim()
                            // Price changes only on valid input; invalid text leaves the previous
                            // price in the ticket while amountFilled becomes false.
                            presenter.ticket.price =
                                ticketDescription.toDouble()
                            descriptionFilled = true
                        } else {
                            descriptionInput.setError(this@UserTicketFragment2.getResources()
                                .getString(R.string.user_ticket_amount_error))
                            descriptionFilled = false
                        }
                    }
                    this@UserTicketFragment2.amountFilled = descriptionFilled
                    // Called on every keystroke so the button state follows the latest value of
                    // each flag.
                    updateButtons()
                }

                override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(editable: Editable) {}
            })
        }
        // A blank or whitespace-only code clears descriptionFilled but leaves the previous code in
        // the ticket; any other text is stored trimmed.
        hasViews.internalFindViewById<TextView>(R.id.ticketCode)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (amountInput.getText().toString().trim().length == 0) {
                    descriptionFilled = false
                } else {
                    val ticketCode = amountInput.getText().toString().trim()
                    if (ticketCode.length > 0) {
                        presenter.ticket.code =
                            ticketCode
                    }
                    descriptionFilled = true
                }
                updateButtons()
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
        // A campaign already chosen, for instance before returning from the browser, is pushed to
        // the presenter again on each fresh binding.
        if (selectedCampaign != null) {
            presenter.setCampaign(selectedCampaign)
            this.campaignFilled = true
            updateButtons()
        }
        titleText.setTypeface(AppTypefaces.regular)
        hintText.setTypeface(AppTypefaces.bold)
        errorText.setTypeface(AppTypefaces.regular)
        cancelText.setTypeface(AppTypefaces.regular)
        campaignText.setTypeface(AppTypefaces.bold)
        summaryText.setTypeface(AppTypefaces.regular)
        amountInput.setTypeface(AppTypefaces.bold)
        infoText.setTypeface(AppTypefaces.regular)
        descriptionInput.setTypeface(AppTypefaces.bold)
        campaignLabel.setTypeface(AppTypefaces.bold)
        dateLabel.setTypeface(AppTypefaces.bold)
        doneText.setTypeface(AppTypefaces.bold)
        sendText.setTypeface(AppTypefaces.bold)
        // requireView returns the view given to onViewCreated, so this lookup happens after the
        // layout is in place.
        this.datePicker = requireView().findViewById(R.id.user_ticket_Date)
        datePicker.setDateFormat(LazyDatePicker.DateFormat.DD_MM_YYYY)
        // The default date applies only to an untouched form. Because dateSet becomes true below,
        // a rebuilt view restores selectedDate instead of resetting it.
        if (!this.descriptionFilled && !this.campaignFilled && !this.amountFilled && !this.dateSet) {
            setDefaultDate()
        } else if (selectedDate != null) {
            datePicker.setDate(selectedDate)
        }
        // The latest pickable date is computed from the current time via DateHelper.addToDate,
        // with the negated ticket_min_date resource value as its offset argument.
        datePicker.setMaxDate(
            DateHelper.addToDate(
                Date(),
                -1 * ((getResources()
                    .getInteger(R.integer.ticket_min_date))), 1
            ).getTime()
        )
        this.dateSet = true
        // DatePickerCallback holds this fragment so picked dates can be stored on it.
        datePicker.setOnDatePickListener(DatePickerCallback(this))
        // Runs after every view is bound, with the current photoFile, which may be null.
        onPhotoCaptured(photoFile)
    }

    /**
     * Collects arguments through FragmentBuilder; build attaches them to a new
     * UserTicketFragment2, and onCreate reads the addToBackStack and campaignId keys from them.
     */
    class UserTicketFragmentBuilder : FragmentBuilder<UserTicketFragmentBuilder, UserTicketFragment>() {
        override fun build(): UserTicketFragment {
            val fragment_: UserTicketFragment = UserTicketFragment2()
            fragment_.setArguments(args)
            return fragment_
        }
    }

    companion object {
        fun builder(): UserTicketFragmentBuilder {
            return UserTicketFragmentBuilder()
        }
    }
}
