/*
 * Ticket submission screen: the user picks a campaign commerce and a date, fills a description and
 * an amount, and captures a photo, while the screen switches between the form and a photo preview.
 * The presenter is created on the first onViewCreated; it loads campaigns and campaignNames and
 * holds the ticket being built. This fragment tracks which fields are filled through flags, and
 * updateButtons turns them into either the done text or the photo icon. Back handling and top-bar
 * navigation change when the screen was opened from proposals, and a campaign can also arrive
 * through the event bus.
 */
package me.melnedor.base.ui.screens.userTicket;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.campaign.CommerceCampaign;

import dagger.hilt.android.internal.d;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import me.melnedor.base.ui.bus.CommerceCampaignBus;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.utils.DateHelper;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.LazyDatePicker;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserTicketFragment extends HiltFragment implements TicketView, DialogHelper.OptionListener, TopBarView.TopBarCallback {

    public UserTicketPresenter presenter;

    /**
     * When true, the proposals top bar and back handling are used instead of the home ones.
     */
    public boolean fromProposals;

    /**
     * Passed to the presenter as the campaign id whose commerces are listed.
     */
    public long userStoreId;

    public ArrayList<CommerceCampaign> campaigns;

    public CommerceCampaign selectedCampaign;

    /**
     * Together with dateSet, these flags decide in updateButtons whether the photo icon replaces
     * the done text.
     */
    public boolean campaignFilled;
    public boolean descriptionFilled;
    public boolean amountFilled;

    /**
     * Runs parallel to campaigns: index i holds the name of campaigns.get(i), so one option
     * position indexes both.
     */
    public String[] campaignNames;

    public Date selectedDate;

    @Inject
    public CoreWrapper coreWrapper;

    /**
     * The current back handler. It either leaves the screen (opened from proposals) or returns
     * from the photo preview to the form.
     */
    public OnBackPressedCallback backCallback;

    public TextView titleText;
    public TextView hintText;
    public TextView errorText;
    public TextView summaryText;
    public TextView sendText;
    public TextView cancelText;
    public TextView doneText;
    public TextView campaignLabel;
    public TextView dateLabel;
    public TextView campaignText;
    public EditText descriptionInput;
    public TextView infoText;
    public EditText amountInput;
    public RelativeLayout formLayout;
    public RelativeLayout photoLayout;
    public ImageView photoPreview;
    public ImageView photoPreviewIcon;
    
    public LazyDatePicker datePicker;

    public static final Integer MAX_DAYS = 90;

    /**
     * Set when a default date is applied and cleared by the date picker's clear listener.
     */
    public boolean dateSet = false;

    /**
     * Static entry point that the anonymous back callback uses to reopen the form.
     */
    public static void setFormVisible(UserTicketFragment instance, boolean visible) {
        instance.showForm(visible);
    }

    /**
     * Shows either the form or the photo layout, never both at once.
     */
    public final void showForm(boolean visible) {
        formLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        formLayout.getVisibility();
        photoLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        photoLayout.getVisibility();
        // If anything was already entered, the earlier date is put back. An untouched form gets
        // today's date instead.
        if (descriptionFilled || campaignFilled || amountFilled || dateSet) {
            if (selectedDate != null) {
                datePicker.setDate(selectedDate);
            }
        } else {
            setDefaultDate();
        }
        if (selectedCampaign != null) {
            campaignText.setText(selectedCampaign.getName());
        }
        if (visible && !fromProposals) {
            d.b2(getActivity(), this);
        }
        // Opened from proposals, Back on the form goes through this handler. It is registered with
        // this fragment as lifecycle owner, so the dispatcher drops it when the fragment is
        // destroyed.
        if (visible && fromProposals) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    d.o0(getActivity());
                }
            };
            backCallback.setEnabled(true);
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }

    /**
     * The captured photo; the capture listener sets it and clearForm clears it.
     */
    public File photoFile = null;

    public final void updateButtons() {
        // The done text shows until all four conditions hold. For example, a chosen campaign and a
        // date with no amount filled still show the done text.
        if (!dateSet || !campaignFilled || !descriptionFilled || !amountFilled) {
            doneText.setVisibility(View.VISIBLE);
            photoPreviewIcon.setVisibility(View.GONE);
        } else {
            doneText.setVisibility(View.GONE);
            photoPreviewIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes today the selected date and pushes it to both the picker and the presenter's ticket.
     */
    public final void setDefaultDate() {
        this.selectedDate = new Date();

        datePicker.setMaxDate(DateHelper.addToDate(selectedDate,
                (getResources().getInteger(R.integer.ticket_min_date)) * -1,
                1).getTime());
        datePicker.setDate(selectedDate);
        presenter.setTicketDate(selectedDate);
        dateSet = true;
    }


    /**
     * Empties the inputs and the selection but leaves the fill flags and dateSet as they were;
     * callers reset the flags themselves when they need to.
     */
    public final void clearForm() {
        amountInput.setText("");
        descriptionInput.setText("");
        campaignText.setText("");
        // The picker shows today, while selectedDate keeps its previous value.
        datePicker.setDate(new Date());
        photoFile = null;
        selectedCampaign = null;
    }

    /**
     * A non-null file switches to the preview with the decoded bitmap and makes Back return to the
     * form. A null file restores the form state instead.
     */
    public final void onPhotoCaptured(File photoFile) {
        if (photoFile != null) {
            // If the preview view is not bound, a photo file changes nothing.
            if (photoPreview != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath());
                photoPreview.setImageBitmap(bitmap);
                showForm(false);

                backCallback = new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        UserTicketFragment.setFormVisible(UserTicketFragment.this, true);
                    }
                };
                backCallback.setEnabled(true);
                requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
            }
        } else {
            // A chosen campaign's name is kept. With no campaign, the whole form and its three
            // fill flags are reset.
            if(selectedCampaign != null){
                campaignText.setText(selectedCampaign.getName());
            } else {
                clearForm();
                campaignFilled = false;
                descriptionFilled = false;
                amountFilled = false;
            }
            if (!fromProposals) {
                d.b2(requireActivity(), this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is kept when the view is recreated, so the campaign list and the ticket in
        // progress survive. userStoreId and the injected coreWrapper must already be set here.
        if (presenter == null) {
            presenter = new UserTicketPresenter(this, userStoreId, coreWrapper);
        }
        // Registers this fragment to receive the index chosen in DialogHelper's option list.
        DialogHelper.setOptionListener(this);
        if(!fromProposals) {
            // The casts require the host to be MainActivity, which must also be an
            // AppCompatActivity with a support action bar.
            TopBarView.configureActionBar((MainActivity) getActivity(), TopBarType.HOME, null, true, this);
        } else {
            TopBarView.configureActionBar((MainActivity) getActivity(), TopBarType.PROPOSALS, null, true, this);
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    /**
     * After a successful send, returns to the form, empties it and shows a confirmation whose
     * button only closes the dialog.
     */
    public void onTicketSent() {
        this.showForm(true);
        this.clearForm();
        DialogHelper.dismissLoadingDialog();
        DialogHelper.showInfoDialog(this.getContext(), this.getString(R.string.user_ticket_done_title), this.getString(R.string.user_ticket_done_message),
                new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick() {
                        DialogHelper.dismissInfoDialog();
                    }
                }

        );
    }

    /**
     * Delivered on the main thread. It only stores the campaign; showForm or a null photo result
     * then displays its name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCompletedCommerceSelected(CommerceCampaignBus event) {
        this.selectedCampaign = event.campaign;
    }

    /**
     * position must be a valid index into campaigns, which the presenter fills once the campaign
     * list arrives.
     */
    @Override
    public void onOptionSelected(int position) {
        selectedCampaign = campaigns.get(position);
        campaignText.setText(campaigns.get(position).getName());
        // The presenter records the commerce id on the ticket and sets the name text again.
        presenter.setCampaign(campaigns.get(position));
        campaignFilled = true;
        updateButtons();
    }

    @Override
    public void onResume() {
        super.onResume();

        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // region Top Bar callbacks
    @Override
    public void onTopBarAttached(TopBarView view) {

    }

    @Override
    public void onTopBarDetached(TopBarView view) {

    }

    @Override
    public void onTopBarClicked(TopBarView view) {
        if (fromProposals) {
            d.o0(requireActivity());
        } else {
            d.B1();
        }
    }
    // endregion
}
