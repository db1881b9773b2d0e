/*
 * Makes a TicketsAdapter usable by inflating cell_ticket into it and assigning its code, timestamp
 * and row container views. The constructor registers the instance with its own notifier, and build
 * calls onFinishInflate. That call inflates once and triggers onViewChanged, which looks the views
 * up by id. Create instances with build, so that bind never runs with null fields.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketsAdapter_
    extends TicketsAdapter
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_ = (false);

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketsAdapter_(Context context) {
        super(context);
        // Makes this instance's notifier current only for the registration, then restores the
        // previous one so that other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TicketsAdapter build(Context context) {
        TicketsAdapter_ instance = new TicketsAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a repeated onFinishInflate call from inflating cell_ticket a second time
        // into the same container.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_ticket, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ticketId = (TextView) hasViews.internalFindViewById(R.id.ticketId);
        ticketTimeStamp = (TextView) hasViews.internalFindViewById(R.id.ticketTimeStamp);
        // The field rowContainer is bound to the id ticketRowContainer; the two names differ, so a
        // layout change must keep that id.
        rowContainer = (LinearLayout) hasViews.internalFindViewById(R.id.ticketRowContainer);
    }

}
