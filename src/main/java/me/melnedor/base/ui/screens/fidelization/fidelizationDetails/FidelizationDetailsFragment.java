/*
 * Displays one campaign's details in a fragment that acts as the CampaignDetailsView of a
 * CampaignDetailsPresenter. onViewCreated creates the presenter once and asks core for the local
 * app configuration; the answer arrives later in onAppConfigurationLoaded, which stores appConfig
 * and sets the top bar. showCampaign and showTickets fill the public view fields, which are
 * assigned outside this class and must be bound before either method runs. showCampaign must come
 * first, because it stores the campaign that showTickets reads. The two methods share
 * recyclerView, adapterBuilder and recyclerAdapter, and each replaces what the other installed;
 * both end by dismissing the loading dialog.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.campaign.Campaign;
import com.zenrezo.core.domain.poko.campaign.Ticket;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter.LoyaltyCardAdapter_;
import me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter.TicketsAdapter_;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.base.utils.StateFlags;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Shows one campaign with its header, description and legal link, then either a stamp grid for
 * loyalty cards or the ticket totals and list.
 */
public class FidelizationDetailsFragment extends HiltFragment implements CampaignDetailsView, TopBarView.TopBarCallback {

    /**
     * Must be set before onViewCreated, which uses it for the configuration request and hands it
     * to the presenter.
     */
    public CoreWrapper core;

    public AppConfiguration appConfig;

    public CampaignDetailsPresenter presenter;

    //region - Interface components
    public TextView oldPriceText;
    public TextView priceText;
    public HtmlTextView descriptionText;
    /**
     * On the loyalty path it shows the not-redeemed count. showTickets overwrites it with the
     * total ticket count or the capped string.
     */
    public TextView ticketsCountText;
    public TextView titleText;
    public TextView secondaryText;
    public TextView detailText;
    public ImageView headerImage;
    public ImageView ticketIcon;
    public CardView contentCard;
    /**
     * Shared by both display modes: showCampaign gives it a three-column stamp grid, showTickets a
     * vertical ticket list. Whichever runs last replaces the other's layout manager and adapter.
     */
    public RecyclerView recyclerView;
    public TextView legalInfoText;
    public CardView infoCard;
    public TextView loyaltyLabel;
    //endregion

    //region - Instance variables
    public List<Ticket> tickets;
    /**
     * Rebuilt from scratch on each loyalty showCampaign; it holds one entry per stamp, so its size
     * equals getStamps().
     */
    public List<StateFlags> loyaltyItems;
    public io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder adapterBuilder;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter recyclerAdapter;
    /**
     * Read in this class only by onTopBarDetached and not assigned here, so it keeps its default
     * of 0 unless set from outside.
     */
    public long campaignId;
    public Campaign campaign;
    //endregion

    public FidelizationDetailsFragment() {
        new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("dd/MM/yyyy");
        // The instance is not retained, so campaign, loyaltyItems and the presenter are rebuilt
        // when the host activity is recreated.
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Nothing here waits for the configuration; its result comes back through
     * onAppConfigurationLoaded at some later point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is created once and reused when the view of this fragment is
        // recreated.
        if (this.presenter == null) {
            // The presenter receives this fragment as its view, along with the context and core.
            // getContext is non-null here because the fragment is attached while its view is being
            // created.
            this.presenter = new CampaignDetailsPresenter(this, this.getContext(), this.core);
        }

        // Configure AppbarHandler
        core.getLocalAppConfiguration(this::onAppConfigurationLoaded);
    }

    /**
     * Stores appConfig, which showCampaign reads later. The top bar type depends on whether the
     * loyalty module is enabled.
     */
    public kotlin.Unit onAppConfigurationLoaded(AppConfiguration config) {
        this.appConfig = config;
        // An enabled loyalty module selects the PACV_TICKET bar, otherwise PROPOSALS. showCampaign
        // later makes the same choice from the campaign type instead.
        if( config.getModules().getPacv().getEnabled() ) {
            TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.PACV_TICKET, null, true, this);
        } else {
            TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.PROPOSALS, null, true, this);
        }

        // Throws ClassCastException if the host is not an AppCompatActivity, and
        // NullPointerException if it has no support action bar.
        AppCompatActivity act = (AppCompatActivity) requireActivity();
        act.getSupportActionBar().show();

        // Returns Unit so that the method reference in onViewCreated can serve as a Kotlin
        // function callback.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested again on every resume.
        this.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A null campaign leaves the screen unchanged. For loyalty campaigns, appConfig must already
     * be loaded, or appConfig.modules throws.
     */
    public void showCampaign(Campaign campaign) {

        if (campaign == null) {
            return;
        }

        // The top bar is set again from the campaign type, replacing what onAppConfigurationLoaded
        // chose.
        if (campaign.getType() == Campaign.CampaignType.LOYALTY) {
            TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.PACV_TICKET, null, true, this);
            // The label is hidden first and then shown only when the loyalty module is enabled, so
            // a loyalty campaign without that module never shows it.
            loyaltyLabel.setVisibility(View.GONE);
            if( appConfig.getModules().getPacv().getEnabled() ) {
                loyaltyLabel.setVisibility(View.VISIBLE);
            }
        } else {
            TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.PROPOSALS, null, true, this);
            loyaltyLabel.setVisibility(View.GONE);

            TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.PROPOSALS, null, true, this);
        }

        // Stored here because showTickets later reads this.campaign for the balances and ticket
        // count.
        this.campaign = campaign;

        titleText.setText(campaign.getName());
        
        com.google.android.gms.maps.model.d.m1(headerImage, campaign.getImageUrl(), null);
        
        // A null or empty description hides the view.
        if (campaign.getDescription() != null && !campaign.getDescription().isEmpty()) {
            descriptionText.setHtmlFromString(campaign.getDescription(), false);
        } else {
            descriptionText.setVisibility(View.GONE);
        }


        String url = campaign.getLegalUrl();
        String text = campaign.getLegalText();
        // A legal URL takes precedence over legal text. When both are null or empty, the legal
        // line is hidden.
        if (url != null && !url.isEmpty()) {
            // The listener captures this call's url and campaign parameter, so a click after a
            // later showCampaign still uses these values.
            AppTypefaces.setClickableText(legalInfoText, getResources().getString(R.string.campaign_legal_info), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dagger.hilt.android.internal.d.C1(requireActivity(), url, null, campaign.getName(), "", false, false);
                }
            });
        } else {
            if (text != null && !text.isEmpty()) {
                AppTypefaces.setClickableText(legalInfoText, getResources().getString(R.string.campaign_legal_info), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dagger.hilt.android.internal.d.C1(requireActivity(), null, text, campaign.getName(), "", false, false);
                    }
                });
            } else {
                legalInfoText.setVisibility(View.GONE);
            }
        }

        // The stamp grid depends on isLoyaltyCard, not on the LOYALTY type that chose the top bar
        // above.
        if (campaign.isLoyaltyCard()){
            if (this.campaign != null) {

                // A completed card, where stamps are at least stampsRequired, shows this dialog
                // every time the campaign is displayed.
                if (this.campaign.getTicketsNotRedeemedCount() >= this.campaign.getStamps()) {
                    DialogHelper.showInfoWithTitle(
                        getContext(),
                        R.string.campaign_title_completed_loyalty_card,
                        R.string.campaign_message_alert_completed_loyalty_card
                    );
                }

                // Loyalty campaigns hide the ticket totals card.
                contentCard.setVisibility(View.GONE);
                ticketsCountText.setText(String.valueOf(this.campaign.getTicketsNotRedeemedCount()));
                // One cell per required stamp, with filled stamps first. Example: stamps 3 and
                // required 5 give filled cells 0 to 2, an empty cell 3, and cell 4 empty with its
                // second flag set. A stampsRequired of 0 or less gives an empty grid.
                this.loyaltyItems = new ArrayList<>();
                for (int i=0; i < this.campaign.getStamps(); i++) {
                    if (i < this.campaign.getTicketsNotRedeemedCount()) {
                        this.loyaltyItems.add(new StateFlags(true, false,i));
                    } else {
                        // The last slot is flagged only while it is still unfilled.
                        if (i == this.campaign.getStamps() - 1) {
                            this.loyaltyItems.add(new StateFlags(false, true,i));
                        } else {
                            this.loyaltyItems.add(new StateFlags(false, false,i));
                        }
                    }
                }
                // A fresh builder and adapter replace any earlier ones, so a repeated call
                // rebuilds the grid instead of updating it.
                this.adapterBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
                List<StateFlags> items = this.loyaltyItems;
                // Map the item type to its bindable view
                io.nlopez.smartadapters.utils.Mapper mapper = new io.nlopez.smartadapters.utils.Mapper();
                // Appends LoyaltyCardAdapter_ to any view classes already registered for
                // StateFlags.
                mapper.add(StateFlags.class, LoyaltyCardAdapter_.class);
                io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter =
                        new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(mapper, items, this.adapterBuilder);
                // Passing null means the stamp grid delivers no item events.
                adapter.setViewEventListener(null);
                this.recyclerAdapter = adapter;

                // Three columns. The span lookup widens the last cell when the count is odd, and
                // it depends on loyaltyItems being set above.
                GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
                layoutManager.setSpanSizeLookup(new LoyaltyCardSpanSizeLookup(this));
                this.recyclerView.setLayoutManager(layoutManager);
                this.recyclerView.setHasFixedSize(true);
                this.recyclerView.setAdapter(this.recyclerAdapter);

                // On the loyalty path the loading dialog is dismissed here, because showTickets is
                // not called for these campaigns.
                DialogHelper.dismissLoadingDialog();
            }
        }
    }

    /**
     * Called with null when a campaign has no tickets: the totals still show but no list is set
     * up. Requires showCampaign to have set this.campaign first.
     */
    public void showTickets(List<Ticket> tickets) {
        this.tickets = tickets;
        // Made visible here because the loyalty path of showCampaign hides it.
        contentCard.setVisibility(View.VISIBLE);

        this.oldPriceText.setTypeface(AppTypefaces.mainTypeface);
        this.priceText.setTypeface(AppTypefaces.mainTypeface);
        // Both amounts use the currency of the device's default locale, not a campaign currency.
        // Example: a spent balance of 12.5 under a Spanish locale shows as "12,50 €".
        NumberFormat spentFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        spentFormat.setCurrency(Currency.getInstance(Locale.getDefault()));
        // spentBalance and pendingBalance are unboxed, so a null balance throws
        // NullPointerException.
        this.oldPriceText.setText(spentFormat.format(this.campaign.getSpentBalance().floatValue()));
        NumberFormat pendingFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        pendingFormat.setCurrency(Currency.getInstance(Locale.getDefault()));
        this.priceText.setText(pendingFormat.format(this.campaign.getPendingBalance().floatValue()));

        // Above 99 the capped string is shown. The icon tint is applied only for counts of 99 or
        // less.
        if (this.campaign.getTicketsCount() > 99) {
            // Example: a count of 42 shows "42" and tints the icon main_soft, while 150 shows the
            // capped string and leaves the icon's filter as it was.
            this.ticketsCountText.setText(this.getResources().getString(R.string.campaign_more_than_99_tickets));
        } else {
            this.ticketsCountText.setText(String.valueOf(this.campaign.getTicketsCount()));
            this.ticketIcon.setColorFilter(getResources().getColor(R.color.main_soft));
        }

        if (this.tickets != null) {
            // Replaces whatever layout manager and adapter the stamp grid may have installed, so
            // the same recyclerView now lists tickets vertically.
            this.adapterBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
            List<Ticket> items = this.tickets;
            // Map the item type to its bindable view
            io.nlopez.smartadapters.utils.Mapper mapper = new io.nlopez.smartadapters.utils.Mapper();
            mapper.add(Ticket.class, TicketsAdapter_.class);
            io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter =
                    new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(mapper, items, this.adapterBuilder);
            // Ticket rows report no item events either.
            adapter.setViewEventListener(null);
            this.recyclerAdapter = adapter;

            getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            this.recyclerView.setLayoutManager(linearLayoutManager);


            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setAdapter(this.recyclerAdapter);
        }
        // Dismissed whether or not a ticket list was set up.
        DialogHelper.dismissLoadingDialog();
    }

    @Override
    public void onTopBarAttached(TopBarView view) {
        dagger.hilt.android.internal.d.Y0(requireActivity(), true);
    }

    @Override
    public void onTopBarDetached(TopBarView view) {
        // campaignId is the only fragment state passed along here, so it must hold the right id by
        // the time the top bar detaches.
        dagger.hilt.android.internal.d.k1(requireActivity(), this.campaignId);
    }

    @Override
    public void onTopBarClicked(TopBarView view) {
        dagger.hilt.android.internal.d.o0(requireActivity());
    }
}
