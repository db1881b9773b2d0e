/*
 * Adds a proposal's event to the device calendar once the permission is granted. It sends the
 * start and end times in milliseconds, the name, the description and the center name to the core.
 * Success or failure goes to the presenter, which shows a dialog.
 */
package me.melnedor.base.ui.screens.promotions;

import com.zenrezo.core.domain.poko.catalog.Proposal;

import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class AddToCalendarCallback implements PermissionHelper.ActionCallback {

	public final Proposal proposal;
	public final PromotionsPresenter presenter;
	
	public AddToCalendarCallback(PromotionsPresenter presenter, Proposal proposal) {
		this.presenter = presenter;
		this.proposal = proposal;
	}

	@Override
	public void onAccepted() {
		presenter.core.addEvenToCalentar(proposal.getEventStartDate().getTimeInMillis(), proposal.getEventEndDate().getTimeInMillis(), proposal.getName(), proposal.getDescription(),
				presenter.context.getResources().getString(R.string.center_name),
				result -> presenter.onEventAdded(result), error -> presenter.onEventError(error));
	}

	/**
	 * If the permission is refused, nothing happens: no event is added and no dialog is shown.
	 */
	@Override
	public void onRejected() {
	}

}
