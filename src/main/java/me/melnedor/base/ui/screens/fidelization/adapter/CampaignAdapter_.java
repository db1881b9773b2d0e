/*
 * Builds a CampaignAdapter whose views are wired up. The constructor subscribes the instance to
 * its own viewNotifier. build then calls onFinishInflate, which inflates cell_proposal into the
 * row once and fires that notifier. The notifier's callback, onViewChanged, looks up each view
 * field and attaches the header click handler. Rows must be made through build, or otherwise reach
 * onFinishInflate, before bind is called, because the view fields stay null until then.
 */
package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CampaignAdapter_ extends CampaignAdapter
        implements HasViews, OnViewChangedListener {

    public boolean hasInflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CampaignAdapter_(Context context) {
        super(context);
        // The static current notifier is swapped for this instance's own so the registration below
        // lands on viewNotifier, then the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CampaignAdapter build(Context context) {
        CampaignAdapter_ instance = new CampaignAdapter_(context);
        // Calling onFinishInflate directly triggers the inflation and view lookup for rows not
        // created from XML.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // hasInflated keeps the layout from being inflated and looked up twice if onFinishInflate
        // runs again.
        if (!hasInflated) {
            hasInflated = true;
            LinearLayout.inflate(getContext(), R.layout.cell_proposal, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to must match the view with that id, or a
        // ClassCastException occurs at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        expandButton = finder.internalFindViewById(R.id.proposalExpandClick);
        nameText = finder.internalFindViewById(R.id.proposalNameText);
        ticketsCountText = finder.internalFindViewById(R.id.campaignTicketsCount);
        eventImage = finder.internalFindViewById(R.id.eventImage);
        likeButton = finder.internalFindViewById(R.id.like);
        dislikeButton = finder.internalFindViewById(R.id.dislike);
        ticketImage = finder.internalFindViewById(R.id.campaignTicketImage);
        ticketsLayout = finder.internalFindViewById(R.id.ticketsRelative);
        contentPanel = finder.internalFindViewById(R.id.contentEventPanel);
        View view_eventHeader = finder.internalFindViewById(R.id.eventHeader);
        // If the layout has no eventHeader view, the row simply gets no click handler.
        if (view_eventHeader != null) {
            view_eventHeader.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A header tap reports item action 13 to whatever listens for the adapter's
                    // item actions.
                    CampaignAdapter_.this.notifyItemAction(13);
                }
            });
        }
    }

}
