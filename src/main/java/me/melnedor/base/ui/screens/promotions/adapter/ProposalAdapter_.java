/*
 * Concrete cell view that inflates cell_proposal into itself and looks up each child view into the
 * inherited fields. It attaches click listeners that report numbered actions through
 * notifyItemAction. Create it with build(), which calls onFinishInflate(). That inflates once,
 * then notifies viewHelper, which calls onViewChanged because the constructor registered this view
 * with it. ProposalAdapter.bind() must run only after this, since it uses the found views.
 */
package me.melnedor.base.ui.screens.promotions.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.cbre.espaciomediterraneo.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProposalAdapter_
    extends InjectableProposalAdapter
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated into this view only once, even if the
     * method is called more than once.
     */
    public boolean viewInflated = false;

    /**
     * Per-instance notifier with only this view registered, so notifyViewChanged reaches only this
     * view's onViewChanged.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ProposalAdapter_(Context context) {
        super(context);
        // registerOnViewChangedListener adds to the current static notifier. viewHelper is
        // therefore made current for that call, and the notifier that was current before is
        // restored afterwards, unchanged.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    /**
     * Builds the view in code; calling onFinishInflate here inflates the layout and assigns the
     * view fields before the caller binds it.
     */
    public static ProposalAdapter build(Context context) {
        ProposalAdapter_ proposalAdapter_ = new ProposalAdapter_(context);
        proposalAdapter_.onFinishInflate();
        return proposalAdapter_;
    }

    /**
     * Finder used by onViewChanged; it searches this view's own hierarchy, so lookups only succeed
     * after inflation.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * An id missing from the layout leaves its field null, and the null checks below then skip its
     * listener. The email and WhatsApp images are held only in locals, so they get listeners but
     * no fields. Click codes: image 7, like 5, dislike 6, email 12, calendar 8, share 9, phone 10,
     * WhatsApp 11.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        expandToggleText = (TextView) finder.internalFindViewById(R.id.proposalExpandClick);
        phoneTitle = (TextView) finder.internalFindViewById(R.id.promotionsPhoneTitle);
        emailTitle = (TextView) finder.internalFindViewById(R.id.promotionEmailTitle);
        shareTitle = (TextView) finder.internalFindViewById(R.id.promotionShareTitle);
        whatsappTitle = (TextView) finder.internalFindViewById(R.id.promotionWhatsappTitle);
        calendarTitle = (TextView) finder.internalFindViewById(R.id.promotionsCalendarTitle);
        eventImage = (ImageView) finder.internalFindViewById(R.id.eventImage);
        proposalNameText = (TextView) finder.internalFindViewById(R.id.proposalNameText);
        likeIcon = (ImageView) finder.internalFindViewById(R.id.like);
        dislikeIcon = (ImageView) finder.internalFindViewById(R.id.dislike);
        centerNameText = (TextView) finder.internalFindViewById(R.id.name);
        dateToText = (TextView) finder.internalFindViewById(R.id.dateTextTo);
        dateEndText = (TextView) finder.internalFindViewById(R.id.dateTextEnd);
        dateFromText = (TextView) finder.internalFindViewById(R.id.dateTextFrom);
        dateStartText = (TextView) finder.internalFindViewById(R.id.dateTextStart);
        descriptionText = (HtmlTextView) finder.internalFindViewById(R.id.description);
        expandablePanel = (ExpandableLayout) finder.internalFindViewById(R.id.contentEventPanel);
        phoneContainer = (LinearLayout) finder.internalFindViewById(R.id.promotionsPhone);
        emailContainer = (LinearLayout) finder.internalFindViewById(R.id.promotionsEmail);
        shareContainer = (LinearLayout) finder.internalFindViewById(R.id.promotionsShare);
        whatsappContainer = (LinearLayout) finder.internalFindViewById(R.id.promotionsWhatsapp);
        calendarContainer = (LinearLayout) finder.internalFindViewById(R.id.promotionsCalendar);
        iconsContainer = (LinearLayout) finder.internalFindViewById(R.id.containerIcons);
        calendarIcon = (ImageView) finder.internalFindViewById(R.id.promotionsCalendarImage);
        shareIcon = (ImageView) finder.internalFindViewById(R.id.promotionShareImage);
        phoneIcon = (ImageView) finder.internalFindViewById(R.id.promotionPhoneImage);
        View _id_promotionsEmailImage = finder.internalFindViewById(R.id.promotionEmailImage);
        View _id_promotionWhatsappImage = finder.internalFindViewById(R.id.promotionWhatsappImage);
        if (expandToggleText!= null) {
            expandToggleText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Toggle the description panel with animation
                    ProposalAdapter adapter = ProposalAdapter_.this;
                    // Toggles with animation; the ProposalExpansionListener attached in bind()
                    // switches the toggle text once the panel settles.
                    if (adapter.expandablePanel.isExpanded()) {
                        adapter.expandablePanel.setExpanded(false, true);
                    } else {
                        adapter.expandablePanel.setExpanded(true, true);
                    }
                }

            }
            );
        }
        if (eventImage!= null) {
            eventImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // An image click only reports action 7; this view does nothing else with it.
                    ProposalAdapter_.this.notifyItemAction(7);
                }

            }
            );
        }
        // ProposalAdapter.bind() replaces this and the dislike listener on every bind.
        if (likeIcon!= null) {
            // Until bind() runs, a like click reaches setLike, which notifies action 5 without
            // retinting.
            likeIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.setLike();
                }

            }
            );
        }
        if (dislikeIcon!= null) {
            dislikeIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.setDisLike();
                }

            }
            );
        }
        if (_id_promotionsEmailImage!= null) {
            _id_promotionsEmailImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.notifyItemAction(12);
                }

            }
            );
        }
        if (calendarIcon!= null) {
            calendarIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.notifyItemAction(8);
                }

            }
            );
        }
        if (shareIcon!= null) {
            shareIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.notifyItemAction(9);
                }

            }
            );
        }
        if (phoneIcon!= null) {
            phoneIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.notifyItemAction(10);
                }

            }
            );
        }
        if (_id_promotionWhatsappImage!= null) {
            _id_promotionWhatsappImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.notifyItemAction(11);
                }

            }
            );
        }
    }

    /**
     * Inflates cell_proposal on the first call only, then notifies viewHelper so onViewChanged
     * assigns the fields before the superclass hook runs.
     */
    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.cell_proposal, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
