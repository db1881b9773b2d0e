/*
 * Adds a proposal's event to the device calendar once calendar permission is granted.
 * PromotionDetailFragment2 hands an instance to PermissionHelper.requestCalendarPermissions. On
 * acceptance it reads the binder's loaded proposal and sends the event to the core, with success
 * and failure routed back to the binder.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import com.zenrezo.core.domain.poko.catalog.Proposal;

import kotlin.Unit;

import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class CalendarEventListener implements PermissionHelper.ActionCallback {

    public final ProposalDetailBinder presenter;

    public CalendarEventListener(final ProposalDetailBinder proposalDetailBinder) {
        this.presenter = proposalDetailBinder;
    }

    @Override
    public void onAccepted() {
        // Start and end are passed as epoch milliseconds, and each Kotlin callback returns
        // Unit.INSTANCE to match its function type. The binder's proposal must already be set, or
        // reading its dates throws.
        final ProposalDetailBinder presenter = this.presenter;
        final Proposal proposal = presenter.proposal;
        presenter.core.addEvenToCalentar(
                proposal.getEventStartDate().getTimeInMillis(),
                proposal.getEventEndDate().getTimeInMillis(),
                proposal.getName(),
                proposal.getDescription(),
                presenter.context.getResources().getString(R.string.center_name),
                result -> { presenter.onEventAdded(result); return Unit.INSTANCE; },
                error -> { presenter.onEventAddFailed(error); return Unit.INSTANCE; }
        );
    }

    @Override
    public void onRejected() {
        // ignore
    }
}
