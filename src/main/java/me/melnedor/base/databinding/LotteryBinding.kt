/*
 * Binds a LotteryViewModel to the lottery screen's views. Changes to the view model's LiveData
 * arrive through onFieldChange, which sets a bit in mDirtyFlags; executeBindings later snapshots
 * and clears those bits and refreshes only the views whose data changed. Bits 0x1–0x10 stand for
 * prize, state, captureEnabled, scannedLottery and isLoading (observer slots 0–4), 0x20 for a new
 * view model and 0x40 for a full rebind. Clicks come back through five LotteryClickListener ids
 * into onClick, which calls the view model, and the checkbox writes its state back through
 * propertyListener. Every read and write of mDirtyFlags happens under the binding's own lock.
 */
package me.melnedor.base.databinding

import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.squareup.picasso.Picasso
import me.melnedor.base.generated.callback.LotteryClickListener
import me.melnedor.base.ui.screens.lottery.LotteryViewModel
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.cbre.espaciomediterraneo.R

/**
 * The bindings array comes from collectBindings, and each index is a fixed view slot; a cast fails
 * at construction if the layout puts a different view type in a slot. The 5 passed on matches the
 * five observer slots 0–4 used by updateLiveDataRegistration and onFieldChange.
 */
class LotteryBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : LotteryBindingBase(
    component, view, 5, bindings[20] as Button, bindings[3] as Button, bindings[10] as Button, bindings[12] as TextView, bindings[11] as CheckBox,
    bindings[16] as TextView, bindings[27] as ImageView, bindings[23] as ImageView, bindings[21] as ImageView, bindings[29] as ImageView, bindings[17] as ImageView,
    bindings[25] as LottieAnimationView, bindings[22] as DecoratedBarcodeView, bindings[24] as TextView, bindings[28] as TextView,
    bindings[8] as ScrollView, bindings[2] as ScrollView,
    bindings[30] as TextView, bindings[26] as TextView), LotteryClickListener.ClickHandler {

    /**
     * Collects the 31 view slots of the inflated root before the primary constructor casts them.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, collectBindings(component, view))

    /**
     * Starts with every bit set, but init overwrites it with 0x40 before the first rebind.
     */
    private var mDirtyFlags : Long = -1

    val container: FrameLayout
    val startContainer: FrameLayout
    val checkingProgress: ProgressBar
    val checkingContainer: FrameLayout
    val winnerContainer: FrameLayout
    val loserContainer: FrameLayout
    val loserTryAgainContainer: FrameLayout
    val lotteryProgress: ProgressBar
    val capturingContainer: FrameLayout
    val closeButton: ImageButton
    val lotteryContainer: FrameLayout
    val descriptionText: TextView

    /**
     * Because of the safe calls, a toggle is dropped when there is no view model or no
     * captureEnabled LiveData. A full rebind attaches this listener to toggleCheckBox, or clears
     * the checkbox's listener if this property is null.
     */
    var propertyListener: InverseBindingListener? = object : InverseBindingListener {
        override fun onChange() {
            // Writes the checkbox state back to the view model.
            viewModel?.captureEnabled?.value = toggleCheckBox.isChecked
        }
    }

    /**
     * These ids are the sourceId values that onClick switches on: 2 resets state to START, 3 calls
     * checkPremio, and 1, 4 and 5 all call capture.
     */
    private val closeClickListener = LotteryClickListener(this, 2)
    private val playClickListener = LotteryClickListener(this, 5)
    private val startClickListener = LotteryClickListener(this, 1)
    private val tryAgainClickListener = LotteryClickListener(this, 4)
    private val checkClickListener = LotteryClickListener(this, 3)

    init {
        // The views not handed to the base class are cast here from their fixed slots.
        container = bindings[0] as FrameLayout
        startContainer = bindings[1] as FrameLayout
        checkingProgress = bindings[13] as ProgressBar
        checkingContainer = bindings[14] as FrameLayout
        winnerContainer = bindings[15] as FrameLayout
        loserContainer = bindings[18] as FrameLayout
        loserTryAgainContainer = bindings[19] as FrameLayout
        lotteryProgress = bindings[4] as ProgressBar
        capturingContainer = bindings[5] as FrameLayout
        closeButton = bindings[6] as ImageButton
        lotteryContainer = bindings[7] as FrameLayout
        descriptionText = bindings[9] as TextView
        // Tags are nulled once the views have been mapped into slots.
        captureButton.tag = null
        termsButton.tag = null
        checkPrizeButton.tag = null
        prizeText.tag = null
        toggleCheckBox.tag = null
        statusText.tag = null
        image5.tag = null
        container.tag = null
        startContainer.tag = null
        checkingProgress.tag = null
        checkingContainer.tag = null
        winnerContainer.tag = null
        loserContainer.tag = null
        loserTryAgainContainer.tag = null
        lotteryProgress.tag = null
        capturingContainer.tag = null
        closeButton.tag = null
        lotteryContainer.tag = null
        descriptionText.tag = null
        scrollTop.tag = null
        scrollBottom.tag = null
        // Lets the binding be looked up later from its root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            // 0x40 makes the first executeBindings run every section, including the one that
            // attaches the click and checkbox listeners.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit counts as pending, even one whose section will find nothing to change.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Only 0x40 is set, yet every section's mask includes 0x40 (0x61, 0x62, 0x64, 0x68,
            // 0x70), so everything is re-read and the listeners are reattached.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * The layout's one variable, viewModel (variable id 1).
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any other id returns false, meaning the variable is not part of this layout.
        if (variableId == 1) {
            setViewModel(variable as LotteryViewModel?)
            return true
        }
        return false
    }

    override fun onFieldChange(index: Int, obj: Any?, fieldId: Int): Boolean {
        // The index is the slot a LiveData was registered under in executeBindings; an unknown
        // slot returns false and marks nothing.
        when (index) {
            0 -> return onChangeViewModelPrize(obj, fieldId)
            1 -> return onChangeViewModelState(obj, fieldId)
            2 -> return onChangeViewModelCaptureEnabled(obj, fieldId)
            3 -> return onChangeViewModelScannedLottery(obj, fieldId)
            4 -> return onChangeViewModelIsLoading(obj, fieldId)
        }
        return false
    }

    private fun onChangeViewModelPrize(obj: Any?, fieldId: Int): Boolean {
        // Only fieldId 0 counts as a change; any other id leaves the flags alone and returns
        // false. The same check guards slots 1–4 below, each of which sets its own bit.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    private fun onChangeViewModelState(obj: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    private fun onChangeViewModelCaptureEnabled(obj: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    private fun onChangeViewModelScannedLottery(obj: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    private fun onChangeViewModelIsLoading(obj: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change that arrives during this
            // pass sets a fresh bit and is handled by the next pass rather than being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // The view model is read once, so every section in this pass works from the same instance;
        // when it is null, every value below stays at its default.
        val model = viewModel
        var viewModelPrizeGetValueName: CharSequence? = null
        var viewModelPrizeGetValueImageUrl: String? = null
        var viewModelStateGetValue = false
        var viewModelStateGetValueEqualsStateCAPTURING = false
        var viewModelStateGetValueEqualsStateSTART = false
        var viewModelStateGetValueEqualsStateCHECKING = false
        var viewModelStateGetValueEqualsStateLOSER_TRY_AGAIN = false
        var viewModelStateGetValueEqualsStateLOSER = false
        var viewModelStateGetValueEqualsStateLOTTERY = false
        var viewModelCaptureEnabledGetValueUnbox = false
        var viewModelScannedLotteryGetValueDescription: String? = null
        var flag = false
        var viewModelIsLoadingGetValue: Boolean? = null

        // 0x7f covers every data bit. Each inner block runs on its own field bit, the
        // new-view-model bit 0x20 or the full-rebind bit 0x40.
        if (dirtyFlags and 0x7f != 0L) {
            if (dirtyFlags and 0x61 != 0L) {
                val viewModelPrize = model?.prize
                // Re-registers slot 0 to the current prize LiveData, or to nothing when the view
                // model is null, so later prize changes reach onFieldChange with index 0.
                updateLiveDataRegistration(0, viewModelPrize)
                val viewModelPrizeGetValue = viewModelPrize?.value
                viewModelPrizeGetValueName = viewModelPrizeGetValue?.name
                viewModelPrizeGetValueImageUrl = viewModelPrizeGetValue?.imageUrl
            }
            if (dirtyFlags and 0x62 != 0L) {
                val viewModelState = model?.state
                updateLiveDataRegistration(1, viewModelState)
                val viewModelStateValue = viewModelState?.value
                // Despite its name, this flag holds the WINNER test. Each flag is an equality test
                // against one state, so at most one is true, and a null state leaves all seven
                // false.
                viewModelStateGetValue = viewModelStateValue == LotteryViewModel.State.WINNER;
                viewModelStateGetValueEqualsStateCAPTURING = viewModelStateValue == LotteryViewModel.State.CAPTURING;
                viewModelStateGetValueEqualsStateSTART = viewModelStateValue == LotteryViewModel.State.START;
                viewModelStateGetValueEqualsStateCHECKING = viewModelStateValue == LotteryViewModel.State.CHECKING;
                viewModelStateGetValueEqualsStateLOTTERY = viewModelStateValue == LotteryViewModel.State.LOTTERY;
                viewModelStateGetValueEqualsStateLOSER_TRY_AGAIN = viewModelStateValue == LotteryViewModel.State.LOSER_TRY_AGAIN;
                viewModelStateGetValueEqualsStateLOSER = viewModelStateValue == LotteryViewModel.State.LOSER;
            }
            if (dirtyFlags and 0x64 != 0L) {
                val viewModelCaptureEnabled = model?.captureEnabled
                updateLiveDataRegistration(2, viewModelCaptureEnabled)
                val viewModelCaptureEnabledGetValue = viewModelCaptureEnabled?.value
                // A missing or null captureEnabled value unchecks the box.
                viewModelCaptureEnabledGetValueUnbox = viewModelCaptureEnabledGetValue ?: false
            }
            if (dirtyFlags and 0x68 != 0L) {
                val viewModelScannedLottery = model?.scannedLottery
                updateLiveDataRegistration(3, viewModelScannedLottery)
                val viewModelScannedLotteryGetValue = viewModelScannedLottery?.value
                viewModelScannedLotteryGetValueDescription = viewModelScannedLotteryGetValue?.description
            }
            if (dirtyFlags and 0x70 != 0L) {
                val viewModelIsLoading = model?.isLoading
                updateLiveDataRegistration(4, viewModelIsLoading)
                viewModelIsLoadingGetValue = viewModelIsLoading?.value
                // flag is the inverse of loading, and a null loading value counts as not loading,
                // which makes flag true.
                flag = !(viewModelIsLoadingGetValue ?: false)
            }
        }
        // Listeners are attached only on a full rebind, not when the view model changes, because
        // onClick and propertyListener read viewModel at the moment they run.
        if (dirtyFlags and 0x40 != 0L) {
            captureButton.setOnClickListener(playClickListener);
            termsButton.setOnClickListener(startClickListener);
            checkPrizeButton.setOnClickListener(checkClickListener);
            prizeText.setOnClickListener(tryAgainClickListener);
            val checkedListener = propertyListener
            // A null propertyListener removes any checked-change listener from the checkbox.
            if (checkedListener == null) {
                toggleCheckBox.setOnCheckedChangeListener(null)
            } else {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(toggleCheckBox, null, checkedListener)
            }
            closeButton.setOnClickListener(closeClickListener);
        }
        if (dirtyFlags and 0x64 != 0L) {
            // Comparing first leaves the checkbox untouched when it already matches. When it
            // differs, setting it fires propertyListener, which writes the same value back into
            // captureEnabled.
            if (toggleCheckBox.isChecked != viewModelCaptureEnabledGetValueUnbox) {
                toggleCheckBox.isChecked = viewModelCaptureEnabledGetValueUnbox
            }
        }
        if (dirtyFlags and 0x61 != 0L) {
            val oldText = statusText.text
            // Skips the update when the name is the same object as the current text, or when the
            // name is null and the text is already empty.
            if (viewModelPrizeGetValueName !== oldText && (viewModelPrizeGetValueName != null || oldText.length != 0)) {
                if (viewModelPrizeGetValueName is Spanned) {
                    // Styled text is compared with equals rather than character by character.
                    if (viewModelPrizeGetValueName != oldText) {
                        statusText.text = viewModelPrizeGetValueName
                    }
                } else {
                    // Only replace the text when its characters differ.
                    var changed = true
                    // Plain text is compared character by character. For example, a new name of
                    // "Pen" against a shown "Pen" matches at all three positions, so changed ends
                    // false and the text is not set; a null against non-null text, or any
                    // difference in length, keeps changed true.
                    if ((viewModelPrizeGetValueName == null) == (oldText == null)) {
                        if (viewModelPrizeGetValueName == null) {
                            changed = false
                        } else if (viewModelPrizeGetValueName.length == oldText.length) {
                            changed = false
                            for (i in 0 until viewModelPrizeGetValueName.length) {
                                if (viewModelPrizeGetValueName[i] != oldText[i]) {
                                    changed = true
                                    break
                                }
                            }
                        }
                    }
                    if (changed) {
                        statusText.text = viewModelPrizeGetValueName
                    }
                }
            }

            // The prize image reloads whenever the prize, the view model or a full rebind is
            // flagged, and shows the placeholder drawable until the load finishes.
            Picasso.get().load(viewModelPrizeGetValueImageUrl).placeholder(R.drawable.pdlg_icon_close).into(image5);
        }
        if (dirtyFlags and 0x62 != 0L) {
            // Each container gets the result of its own state test, so the screen's sections
            // switch as state moves between START, CHECKING, WINNER, LOSER, LOSER_TRY_AGAIN,
            // CAPTURING and LOTTERY.
            AppTypefaces.setVisible(startContainer, viewModelStateGetValueEqualsStateSTART);
            AppTypefaces.setVisible(checkingContainer, viewModelStateGetValueEqualsStateCHECKING);
            AppTypefaces.setVisible(winnerContainer, viewModelStateGetValue);
            AppTypefaces.setVisible(loserContainer, viewModelStateGetValueEqualsStateLOSER);
            AppTypefaces.setVisible(loserTryAgainContainer, viewModelStateGetValueEqualsStateLOSER_TRY_AGAIN);
            AppTypefaces.setVisible(capturingContainer, viewModelStateGetValueEqualsStateCAPTURING);
            AppTypefaces.setVisible(lotteryContainer, viewModelStateGetValueEqualsStateLOTTERY);
        }
        if (dirtyFlags and 0x70 != 0L) {
            // Both progress bars follow loading, with null treated as false, while the two scroll
            // views get the inverse through setActive.
            AppTypefaces.setVisible(checkingProgress, viewModelIsLoadingGetValue == true);
            AppTypefaces.setVisible(lotteryProgress, viewModelIsLoadingGetValue == true);
            AppTypefaces.setActive(scrollTop, flag);
            AppTypefaces.setActive(scrollBottom, flag);
        }
        if (dirtyFlags and 0x68 != 0L) {
            // The description is parsed as HTML in legacy mode, and a null description clears the
            // text.
            descriptionText.text = if (viewModelScannedLotteryGetValueDescription != null) {
                HtmlCompat.fromHtml(viewModelScannedLotteryGetValueDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                null
            }
        }
    }

    override fun onClick(sourceId: Int, view: View?) {
        // With no view model, a click does nothing.
        viewModel?.let { viewModel ->
            when (sourceId) {
                1 -> viewModel.capture()
                // The close button calls no view-model method; it sets state back to START, and
                // that change rebinds the containers through the state observer in slot 1.
                2 -> viewModel.state.value = LotteryViewModel.State.START
                3 -> viewModel.checkPremio()
                4 -> viewModel.capture()
                5 -> viewModel.capture()
            }
        }
    }

    override fun setViewModel(viewModel: LotteryViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x20 is in every data mask, so the next pass re-reads all five LiveData fields from
            // the new model and moves each observer registration onto them.
            mDirtyFlags = mDirtyFlags or 0x20
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    companion object {
        /**
         * Maps layout view ids to slots 21–30 of the bindings array, so mapBindings can place
         * those views by id.
         */
        private val viewsWithIds: SparseIntArray

        init {
            viewsWithIds = SparseIntArray()
            viewsWithIds.put(R.id.imageStart, 21)
            viewsWithIds.put(R.id.qr_code_view, 22)
            viewsWithIds.put(R.id.imageLottery, 23)
            viewsWithIds.put(R.id.textChecking, 24)
            viewsWithIds.put(R.id.lottie, 25)
            viewsWithIds.put(R.id.textWinner, 26)
            viewsWithIds.put(R.id.imageLoser, 27)
            viewsWithIds.put(R.id.textLoser, 28)
            viewsWithIds.put(R.id.imageTryAgain, 29)
            viewsWithIds.put(R.id.textTryAgain, 30)
        }

        private fun collectBindings(component: DataBindingComponent?, view: View): Array<Any?> {
            // There are 31 slots: 0–20, plus 21–30 from viewsWithIds. The mapped views are copied
            // into a fresh array of the same size.
            val bindings = arrayOfNulls<Any>(31)
            ViewDataBinding.mapBindings(component, view, 31, null, viewsWithIds).copyInto(bindings)
            return bindings
        }
    }
}
