package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.a_2;
import org.androidannotations.api.view.b_2;
import org.androidannotations.api.view.c_2;

/**
 * Inflates cell_proposal into CampaignAdapter and assigns its view fields. build() creates and
 * inflates in one step for use in code.
 */
public final class CampaignAdapter_ extends CampaignAdapter
        implements a_2, b_2 {

    public boolean hasInflated = false;

    public final c_2 viewNotifier = new c_2();

    public CampaignAdapter_(Context context) {
        super(context);
        // The static notifier is replaced only around this registration call and then restored, so
        // the previous notifier is left unchanged.
        c_2 previousNotifier = c_2.b;
        c_2.b = viewNotifier;
        c_2.b((b_2) this);
        c_2.b = previousNotifier;
    }

    public static CampaignAdapter build(Context context) {
        CampaignAdapter_ instance = new CampaignAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice, because build() calls
        // onFinishInflate itself and the framework may call it again.
        if (!hasInflated) {
            hasInflated = true;
            LinearLayout.inflate(getContext(), R.layout.cell_proposal, this);
            viewNotifier.a((a_2) this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T g(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void j(a_2 finder) {
        expandButton = finder.g(R.id.proposalExpandClick);
        nameText = finder.g(R.id.proposalNameText);
        ticketsCountText = finder.g(R.id.campaignTicketsCount);
        eventImage = finder.g(R.id.eventImage);
        likeButton = finder.g(R.id.like);
        dislikeButton = finder.g(R.id.dislike);
        ticketImage = finder.g(R.id.campaignTicketImage);
        ticketsLayout = finder.g(R.id.ticketsRelative);
        contentPanel = finder.g(R.id.contentEventPanel);
        View view_eventHeader = finder.g(R.id.eventHeader);
        // A layout without eventHeader gets no click listener instead of throwing.
        if (view_eventHeader != null) {
            view_eventHeader.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CampaignAdapter_.this.e(13);
                }
            });
        }
    }

}
