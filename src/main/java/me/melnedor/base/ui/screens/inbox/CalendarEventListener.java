package me.melnedor.base.ui.screens.inbox;

import android.support.v4.media.session.k;

import com.zenrezo.core.domain.poko.catalog.Proposal;

import me.melnedor.base.utils.PermissionHelper;

/**
 * Permission callback for one proposal. Acceptance adds it to the calendar and refusal does
 * nothing.
 */
public final class CalendarEventListener implements PermissionHelper.ActionCallback {
    public final InboxFragment fragment;
    public final Proposal proposal;

    public CalendarEventListener(InboxFragment fragment, Proposal proposal) {
        this.fragment = fragment;
        this.proposal = proposal;
    }

    @Override
    public void onAccepted() {
        InboxViewModel model = InboxFragment.viewModelOf(this.fragment);
        Proposal proposal = this.proposal;
        if (model == null) {
            // throw null raises NullPointerException when the fragment has no view model.
            throw null;
        }

        // Launches the coroutine that adds the proposal to the calendar in the view model's scope
        dagger.hilt.android.internal.d.W0(k.p0(model), null, null,
                new InboxViewModel$addEventToCalendarIntent$1(model, proposal, null), 3, null);
    }

    @Override
    public void onRejected() {

    }

}
