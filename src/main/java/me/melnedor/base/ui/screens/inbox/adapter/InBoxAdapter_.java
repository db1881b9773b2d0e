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

import org.androidannotations.api.view.b_2;
import org.androidannotations.api.view.c_2;

/**
 * Cell for one inbox proposal. build creates it and inflates cell_inbox_proposal straight away.
 */
public final class InBoxAdapter_ extends BaseInBoxAdapter
        implements org.androidannotations.api.view.a_2, b_2 {

    /**
     * These initializers run after every superclass constructor, including the inject calls made
     * from them, so injection cannot use these fields.
     */
    public boolean alreadyInflated = false;

    public final c_2 viewNotifier = new c_2();

    public InBoxAdapter_(Context context) {
        super(context);
        // The notifier slot is static and shared. It is set, this view is registered, and the
        // previous value is put back before the constructor returns.
        c_2 previousNotifier = c_2.b;
        c_2.b = viewNotifier;
        c_2.b(this);
        c_2.b = previousNotifier;
    }

    public static InBoxAdapter build(Context context) {
        InBoxAdapter_ instance = new InBoxAdapter_(context);
        // A view built in code never gets onFinishInflate from an inflater, so build calls it.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Keeps the layout from being inflated twice when both build and the framework call
        // onFinishInflate.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cell_inbox_proposal, this);
            // Runs after inflate, so the child views exist.
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T g(int id) {
        return super.findViewById(id);
    }

    @Override
    public void j(org.androidannotations.api.view.a_2 views) {
        // Every id here is optional. A missing one leaves its field null, and the checks below
        // then skip its listener.
        proposalExpandClick = (TextView)views.g(R.id.proposalExpandClick);
        promotionsPhoneTitle = (TextView)views.g(R.id.promotionsPhoneTitle);
        promotionEmailTitle = (TextView)views.g(R.id.promotionEmailTitle);
        promotionShareTitle = (TextView)views.g(R.id.promotionShareTitle);
        promotionWhatsappTitle = (TextView)views.g(R.id.promotionWhatsappTitle);
        promotionsCalendarTitle = (TextView)views.g(R.id.promotionsCalendarTitle);
        eventImage = (ImageView)views.g(R.id.eventImage);
        proposalNameText = (TextView)views.g(R.id.proposalNameText);
        like = (ImageView)views.g(R.id.like);
        dislike = (ImageView)views.g(R.id.dislike);
        name = (TextView)views.g(R.id.name);
        dateTextTo = (TextView)views.g(R.id.dateTextTo);
        dateTextEnd = (TextView)views.g(R.id.dateTextEnd);
        dateTextFrom = (TextView)views.g(R.id.dateTextFrom);
        dateTextStart = (TextView)views.g(R.id.dateTextStart);
        description = (HtmlTextView)views.g(R.id.description);
        contentEventPanel = (ExpandableLayout)views.g(R.id.contentEventPanel);
        promotionsPhone = (LinearLayout)views.g(R.id.promotionsPhone);
        promotionsEmail = (LinearLayout)views.g(R.id.promotionsEmail);
        promotionsShare = (LinearLayout)views.g(R.id.promotionsShare);
        promotionsWhatsapp = (LinearLayout)views.g(R.id.promotionsWhatsapp);
        promotionsCalendar = (LinearLayout)views.g(R.id.promotionsCalendar);
        containerIcons = (LinearLayout)views.g(R.id.containerIcons);
        promotionsCalendarImage = (ImageView)views.g(R.id.promotionsCalendarImage);
        promotionShareImage = (ImageView)views.g(R.id.promotionShareImage);
        promotionPhoneImage = (ImageView)views.g(R.id.promotionPhoneImage);
        cellContainer = (ConstraintLayout)views.g(R.id.cellContainer);
        readIndicator = (CardView)views.g(R.id.readIndicator);
        // These two are needed only for their listeners, so they stay local.
        View promotionEmailImage = views.g(R.id.promotionEmailImage);
        View promotionWhatsappImage = views.g(R.id.promotionWhatsappImage);
        if (proposalExpandClick!= null) {
            proposalExpandClick.setOnClickListener((new OnClickListener() {
                // The panel is looked up on each click, not captured when the listener is set.
                public void onClick(View view) {
                    // Toggles the expandable panel with animation
                    if (getContentEventPanel().a()) {
                        getContentEventPanel().setExpanded(false, true);
                    } else {
                        getContentEventPanel().setExpanded(true, true);
                    }
                }
            }));
        }
        // Each image passes a different code to e, 7 through 12.
        if (eventImage!= null) {
            eventImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    e(7);
                }
            }));
        }
        // like and dislike call their own methods instead of passing a code.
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
        if (promotionEmailImage!= null) {
            promotionEmailImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    e(12);
                }
            }));
        }
        if (promotionsCalendarImage!= null) {
            promotionsCalendarImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    e(8);
                }
            }));
        }
        if (promotionShareImage!= null) {
            promotionShareImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    e(9);
                }
            }));
        }
        if (promotionPhoneImage!= null) {
            promotionPhoneImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    e(10);
                }
            }));
        }
        if (promotionWhatsappImage!= null) {
            promotionWhatsappImage.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    e(11);
                }
            }));
        }
    }
}
