/*
 * Permission callback that, once access is granted, hands the stored Proposal to the
 * InboxFragment's view model to be added to the calendar. A refusal does nothing.
 */
package me.melnedor.base.ui.screens.inbox;

import com.zenrezo.core.domain.poko.catalog.Proposal;

import me.melnedor.base.utils.PermissionHelper;

public final class CalendarEventListener implements PermissionHelper.ActionCallback {
    public final InboxFragment fragment;
    public final Proposal proposal;

    public CalendarEventListener(InboxFragment fragment, Proposal proposal) {
        this.fragment = fragment;
        this.proposal = proposal;
    }

    @Override
    public void onAccepted() {
        // The view model is read from the fragment when the permission result arrives, not when
        // the listener is built.
        InboxViewModel model = InboxFragment.viewModelOf(this.fragment);
        Proposal proposal = this.proposal;
        if (model == null) {
            throw null;
        }

        // Launches the coroutine that adds the proposal to the calendar in the view model's scope
        model.addEventToCalendarIntent(proposal);
    }

    @Override
    public void onRejected() {

    }

}
