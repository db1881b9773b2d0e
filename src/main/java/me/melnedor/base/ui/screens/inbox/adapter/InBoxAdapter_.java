/*
 * Inflates the inbox proposal cell, binds its many child views into inherited fields and turns
 * clicks into actions. The constructor registers the view on its own notifier after the superclass
 * chain has already run injection. The first onFinishInflate, from build or from XML inflation,
 * inflates the layout and fires the notifier, which calls onViewChanged. The expand link toggles
 * the detail panel in place, like and dislike call inherited handlers, and the event and contact
 * images report numbered item actions to the row's listener.
 */
package me.melnedor.base.ui.screens.inbox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.cbre.espaciomediterraneo.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InBoxAdapter_ extends BaseInBoxAdapter
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated into this view at most once.
     */
    public boolean alreadyInflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public InBoxAdapter_(Context context) {
        // BaseInBoxAdapter's constructor calls inject before this class's field initializers run,
        // so viewNotifier is still null at that point. It is set by the time the lines below run.
        super(context);
        // The notifier swap makes registration target viewNotifier and then gives the global
        // notifier back untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static InBoxAdapter build(Context context) {
        InBoxAdapter_ instance = new InBoxAdapter_(context);
        // Cells built in code need this explicit call, since onFinishInflate is where the layout
        // is inflated and the fields are filled.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cell_inbox_proposal, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return is an unchecked cast, so a wrong target type fails with
        // ClassCastException at the caller.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Ids missing from the layout leave their fields null, and the listener blocks below skip
        // those views.
        proposalExpandClick = (TextView)views.internalFindViewById(R.id.proposalExpandClick);
        promotionsPhoneTitle = (TextView)views.internalFindViewById(R.id.promotionsPhoneTitle);
        promotionEmailTitle = (TextView)views.internalFindViewById(R.id.promotionEmailTitle);
        promotionShareTitle = (TextView)views.internalFindViewById(R.id.promotionShareTitle);
        promotionWhatsappTitle = (TextView)views.internalFindViewById(R.id.promotionWhatsappTitle);
        promotionsCalendarTitle = (TextView)views.internalFindViewById(R.id.promotionsCalendarTitle);
        eventImage = (ImageView)views.internalFindViewById(R.id.eventImage);
        proposalNameText = (TextView)views.internalFindViewById(R.id.proposalNameText);
        like = (ImageView)views.internalFindViewById(R.id.like);
        dislike = (ImageView)views.internalFindViewById(R.id.dislike);
        name = (TextView)views.internalFindViewById(R.id.name);
        dateTextTo = (TextView)views.internalFindViewById(R.id.dateTextTo);
        dateTextEnd = (TextView)views.internalFindViewById(R.id.dateTextEnd);
        dateTextFrom = (TextView)views.internalFindViewById(R.id.dateTextFrom);
        dateTextStart = (TextView)views.internalFindViewById(R.id.dateTextStart);
        description = (HtmlTextView)views.internalFindViewById(R.id.description);
        contentEventPanel = (ExpandableLayout)views.internalFindViewById(R.id.contentEventPanel);
        promotionsPhone = (LinearLayout)views.internalFindViewById(R.id.promotionsPhone);
        promotionsEmail = (LinearLayout)views.internalFindViewById(R.id.promotionsEmail);
        promotionsShare = (LinearLayout)views.internalFindViewById(R.id.promotionsShare);
        promotionsWhatsapp = (LinearLayout)views.internalFindViewById(R.id.promotionsWhatsapp);
        promotionsCalendar = (LinearLayout)views.internalFindViewById(R.id.promotionsCalendar);
        containerIcons = (LinearLayout)views.internalFindViewById(R.id.containerIcons);
        promotionsCalendarImage = (ImageView)views.internalFindViewById(R.id.promotionsCalendarImage);
        promotionShareImage = (ImageView)views.internalFindViewById(R.id.promotionShareImage);
        promotionPhoneImage = (ImageView)views.internalFindViewById(R.id.promotionPhoneImage);
        cellContainer = (ConstraintLayout)views.internalFindViewById(R.id.cellContainer);
        readIndicator = (CardView)views.internalFindViewById(R.id.readIndicator);
        // These two are not stored in fields. They are used only to attach listeners below.
        View promotionEmailImage = views.internalFindViewById(R.id.promotionEmailImage);
        View promotionWhatsappImage = views.internalFindViewById(R.id.promotionWhatsappImage);
        if (proposalExpandClick!= null) {
            proposalExpandClick.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    // Toggles the expandable panel with animation
                    if (getContentEventPanel().isExpanded()) {
                        getContentEventPanel().setExpanded(false, true);
                    } else {
                        getContentEventPanel().setExpanded(true, true);
                    }
                }
            }));
        }
        // Action codes tell the row listener which control was tapped: 7 event image, 8 calendar,
        // 9 share, 10 phone, 11 WhatsApp, 12 email.
        if (eventImage!= null) {
            eventImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    notifyItemAction(7);
                }
            }));
        }
        // Like and dislike are handled by inherited methods rather than reported as item actions.
        if (like!= null) {
            like.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    setLike();
                }
            }));
        }
        if (dislike!= null) {
            dislike.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    setDisLike();
                }
            }));
        }
        // Apart from the expand text, only image views get listeners here. The title texts and the
        // LinearLayout containers get none.
        if (promotionEmailImage!= null) {
            promotionEmailImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    notifyItemAction(12);
                }
            }));
        }
        if (promotionsCalendarImage!= null) {
            promotionsCalendarImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    notifyItemAction(8);
                }
            }));
        }
        if (promotionShareImage!= null) {
            promotionShareImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    notifyItemAction(9);
                }
            }));
        }
        if (promotionPhoneImage!= null) {
            promotionPhoneImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    notifyItemAction(10);
                }
            }));
        }
        if (promotionWhatsappImage!= null) {
            promotionWhatsappImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    notifyItemAction(11);
                }
            }));
        }
    }
}
