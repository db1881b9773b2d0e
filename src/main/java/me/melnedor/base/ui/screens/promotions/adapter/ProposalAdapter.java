/*
 * Renders one promotion proposal into a list cell and reports user actions to the list through
 * notifyItemAction. bind() casts the item to Proposal and applies typefaces. It then picks which
 * action containers and date rows to show, based on whether the proposal is an event and whether
 * it belongs to the center. Finally it fills in text, image, like tint and listeners. The view
 * fields are assigned by ProposalAdapter_ after it inflates its layout, and coreWrapper is
 * injected, so bind() must run only after both. Like and dislike clicks go through
 * ProposalLikeListener and ProposalDislikeListener, which call updateLikeIcons before notifying.
 */
package me.melnedor.base.ui.screens.promotions.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.DateHelper;
import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.cbre.espaciomediterraneo.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ProposalAdapter extends ProposalAdapterBase {

    public TextView expandToggleText;

    public TextView phoneTitle;

    public TextView emailTitle;

    public TextView shareTitle;

    public TextView whatsappTitle;

    public TextView calendarTitle;

    public ImageView eventImage;

    public TextView proposalNameText;

    public ImageView likeIcon;

    public ImageView dislikeIcon;

    public TextView centerNameText;

    public TextView dateToText;

    public TextView dateEndText;

    public TextView dateFromText;

    public TextView dateStartText;

    public HtmlTextView descriptionText;

    public ExpandableLayout expandablePanel;

    public LinearLayout phoneContainer;

    public LinearLayout emailContainer;

    public LinearLayout shareContainer;

    public LinearLayout whatsappContainer;

    public LinearLayout calendarContainer;

    public LinearLayout iconsContainer;

    public ImageView calendarIcon;

    public ImageView shareIcon;

    public ImageView phoneIcon;

    /**
     * Supplied through the Hilt injector interfaces; bind() uses it only to look up the center's
     * WhatsApp info.
     */
    @Inject
    public CoreWrapper coreWrapper;

    public ProposalAdapter(Context context) { super(context); }

    /**
     * Binds views to data and prepares the component.
     *
     * @param fragment_propose The data object.
     */
    @Override public void bind(Object fragment_propose) {

        // The bound item must be a Proposal; any other type throws ClassCastException here.
        Proposal proposal = (Proposal) fragment_propose;

        // Typefaces are reapplied on every bind: the two title texts use titleTypeface and every
        // other text uses bodyTypeface.
        proposalNameText.setTypeface(AppTypefaces.titleTypeface);
        centerNameText.setTypeface(AppTypefaces.titleTypeface);
        dateToText.setTypeface(AppTypefaces.bodyTypeface);
        dateEndText.setTypeface(AppTypefaces.bodyTypeface);
        dateFromText.setTypeface(AppTypefaces.bodyTypeface);
        dateStartText.setTypeface(AppTypefaces.bodyTypeface);
        descriptionText.setTypeface(AppTypefaces.bodyTypeface);
        phoneTitle.setTypeface(AppTypefaces.bodyTypeface);
        emailTitle.setTypeface(AppTypefaces.bodyTypeface);
        shareTitle.setTypeface(AppTypefaces.bodyTypeface);
        whatsappTitle.setTypeface(AppTypefaces.bodyTypeface);
        calendarTitle.setTypeface(AppTypefaces.bodyTypeface);

        // Each branch sets every action container, date row and the description, so a repeated
        // bind shows nothing left over from the previous proposal. In every branch the icons
        // weight sum is two per visible action container; for example, an event shows share and
        // calendar, giving 4.0.
        if (proposal.getEvent()) {
            if (isCenterProposal(proposal)) {

                phoneContainer.setVisibility(View.GONE);
                emailContainer.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                whatsappContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.VISIBLE);
                dateToText.setVisibility(View.VISIBLE);
                dateEndText.setVisibility(View.VISIBLE);
                dateFromText.setVisibility(View.VISIBLE);
                dateStartText.setVisibility(View.VISIBLE);
                descriptionText.setVisibility(View.GONE);
                iconsContainer.setWeightSum(4.0f);

            } else {

                phoneContainer.setVisibility(View.GONE);
                emailContainer.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                whatsappContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.VISIBLE);
                dateToText.setVisibility(View.VISIBLE);
                dateEndText.setVisibility(View.VISIBLE);
                dateFromText.setVisibility(View.VISIBLE);
                dateStartText.setVisibility(View.VISIBLE);
                descriptionText.setVisibility(View.GONE);
                iconsContainer.setWeightSum(4.0f);

            }
        } else {

            // Only non-event proposals show the description; events hide it and show the date rows
            // instead.
            descriptionText.setVisibility(View.VISIBLE);
            if (isCenterProposal(proposal)) {
                phoneContainer.setVisibility(View.VISIBLE);
                emailContainer.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                whatsappContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.GONE);
                dateToText.setVisibility(View.GONE);
                dateEndText.setVisibility(View.GONE);
                dateFromText.setVisibility(View.GONE);
                dateStartText.setVisibility(View.GONE);

                // For center proposals, the WhatsApp container and the weight sum are decided in
                // this callback from the center's info, not from the proposal. With a number,
                // phone, share and WhatsApp are visible, giving 6.0; otherwise phone and share
                // give 4.0.
                coreWrapper.getCenterWhatsappInfo(new Function1<List<String>, Unit>() {

                    @Override
                    public Unit invoke(List<String> list) {

                        // Only the first entry is read, so the list needs at least one element; a
                        // null or empty value hides WhatsApp.
                        String centerWhatsapp = list.get(0);

                        if (centerWhatsapp != null && !centerWhatsapp.isEmpty()) {
                            whatsappContainer.setVisibility(View.VISIBLE);
                            iconsContainer.setWeightSum(6.0f);
                        } else {
                            whatsappContainer.setVisibility(View.GONE);
                            iconsContainer.setWeightSum(4.0f);
                        }
                        return Unit.INSTANCE;
                    }
                });
            } else {

                phoneContainer.setVisibility(View.VISIBLE);
                emailContainer.setVisibility(View.VISIBLE);
                shareContainer.setVisibility(View.VISIBLE);
                calendarContainer.setVisibility(View.GONE);
                dateToText.setVisibility(View.GONE);
                dateEndText.setVisibility(View.GONE);
                dateFromText.setVisibility(View.GONE);
                dateStartText.setVisibility(View.GONE);

                // A commerce needs a non-empty WhatsApp number. With one, phone, email, share and
                // WhatsApp are visible, giving 8.0; without one, the remaining three give 6.0.
                if (proposal.getCommerce() != null && proposal.getCommerce().whatsappPhone != null && proposal.getCommerce().whatsappPhone.length() != 0) {
                    whatsappContainer.setVisibility(View.VISIBLE);
                    iconsContainer.setWeightSum(8.0f);
                } else {
                    whatsappContainer.setVisibility(View.GONE);
                    iconsContainer.setWeightSum(6.0f);
                }

            }
        }

        // Picasso loads the image into eventImage in the background, so it may appear after bind
        // returns.
        Picasso.get().load(proposal.getImageUrl()).into(eventImage);
        proposalNameText.setText(proposal.getName());

        // Dates are filled only for events, the only case where the date rows are visible; the
        // start and end dates must then be non-null.
        if (proposal.getEvent()) { // isEventProposal
            dateStartText.setText(DateHelper.formatDateTime(proposal.getEventStartDate().getTime()));
            dateEndText.setText(DateHelper.formatDateTime(proposal.getEventEndDate().getTime()));
        }

        // Center proposals show a fixed string resource; every other proposal must carry a
        // commerce, whose name is shown.
        if (isCenterProposal(proposal)) {
            centerNameText.setText(getResources().getString(R.string.center_name));
        } else {
            centerNameText.setText(proposal.getCommerce().name);
        }

        // The description is rendered through HtmlTextView; an empty description is passed on as
        // an empty string.
        if (proposal.getDescription().length() != 0) {
            descriptionText.setHtmlFromString(proposal.getDescription(), false);
        } else {
            descriptionText.setHtmlFromString("", false);
        }

        // One icon is tinted and the other is cleared, so no tint from an earlier bind survives;
        // any status other than LIKE or DISLIKE clears both.
        switch (proposal.getLikeStatus()) {
            case LIKE:
                likeIcon.setColorFilter(ContextCompat.getColor(likeIcon.getContext(), R.color.imageview_like_status));
                dislikeIcon.setColorFilter(null);
                break;
            case DISLIKE:
                dislikeIcon.setColorFilter(ContextCompat.getColor(dislikeIcon.getContext(), R.color.imageview_like_status));
                likeIcon.setColorFilter(null);
                break;
            default:
                likeIcon.setColorFilter(null);
                dislikeIcon.setColorFilter(null);
                break;
        }

        // These listeners replace the setLike/setDisLike listeners that ProposalAdapter_ attaches
        // at inflation. They hold the bound proposal so the icon update can read its current like
        // status.
        likeIcon.setOnClickListener(new ProposalLikeListener(this, proposal));
        dislikeIcon.setOnClickListener(new ProposalDislikeListener(this, proposal));

        // Every bind starts with the panel collapsed and no animation, so a previous proposal's
        // expanded state is not carried over.
        expandablePanel.setExpanded(false, false);

        // Keeps the toggle text and the panel's selected state in step while the panel animates.
        expandablePanel.setOnExpansionUpdateListener(new ProposalExpansionListener(this));

    }

    /**
     * Only ProposalType.CENTER counts as a center proposal; every other type takes the commerce
     * branches in bind().
     */
    public final boolean isCenterProposal(Proposal proposal) {
        return proposal.getType() == Proposal.ProposalType.CENTER;
    }

    /**
     * Clears the previous status's icon before tinting the new one, which matters when both are
     * the same: LIKE to LIKE clears likeIcon and then re-tints it, so it stays tinted. LIKE to
     * DISLIKE clears likeIcon and tints dislikeIcon. A status other than LIKE or DISLIKE selects
     * no icon on that side.
     */
    public void updateLikeIcons(Proposal.LikeStatus prevLikeStatus, Proposal.LikeStatus newLikeStatus) {

        ImageView iconToActivate = null;
        ImageView iconToDeactivate = null;

        switch (newLikeStatus) {
            case LIKE:
                iconToActivate = likeIcon;
                break;
            case DISLIKE:
                iconToActivate = dislikeIcon;
                break;
        }

        switch (prevLikeStatus) {
            case LIKE:
                iconToDeactivate = likeIcon;
                break;
            case DISLIKE:
                iconToDeactivate = dislikeIcon;
                break;
        }

        if (iconToDeactivate != null) {
            iconToDeactivate.setColorFilter(null);
        }

        if (iconToActivate != null) {
            iconToActivate.setColorFilter(ContextCompat.getColor(iconToActivate.getContext(), R.color.imageview_like_status));
        }
    }

    @Override public int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    /**
     * The layout is inflated by ProposalAdapter_.onFinishInflate from cell_proposal, not through
     * this id.
     */
    @Override public int getLayoutId() {
        return 0;
    }

    /**
     * Sends action 5, the same code ProposalLikeListener sends, but without retinting the icons
     * first.
     */
    public void setLike() {
        notifyItemAction(5);
    }

    /**
     * Sends action 6, the dislike code, also without retinting the icons.
     */
    public void setDisLike() {
        notifyItemAction(6);
    }
}
