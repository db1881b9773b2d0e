/*
 * Handles the confirm button of the add-to-visit dialog. It closes the dialog, sends the
 * fragment's current proposal to the core's visit-list call, and shows a toast. The result
 * callback passes the outcome to the binder to refresh the visit status, and errors go to
 * ProposalDetailBinder.logError.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import android.widget.Toast;

import kotlin.Unit;

import com.zenrezo.core.domain.poko.catalog.Proposal;
import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class AddVisitProposalClickListener implements DialogHelper.DialogClickListener{

    /**
     * The binder and proposal are read from this fragment at click time, so both must be set
     * before the button is pressed.
     */
    public final PromotionDetailFragment fragment;

    public AddVisitProposalClickListener(PromotionDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        PromotionDetailFragment fragment = this.fragment;
        ProposalDetailBinder proposalBinder = fragment.binder;
        Proposal proposal = fragment.proposal;
        // Only the proposal is set on the item; date and commerce stay null.
        VisitListItem item = new VisitListItem(null, null, proposal);
        proposalBinder.core.manageVisitList(item,
                result -> { proposalBinder.refreshVisitStatus(proposal, result); return Unit.INSTANCE; },
                error -> { ProposalDetailBinder.logError(error); return Unit.INSTANCE; });
        // The toast does not depend on either callback, so it shows whatever the outcome.
        Toast.makeText(this.fragment.getContext(), this.fragment.getResources().getText(R.string.visit_toast_add_visit_proposal), Toast.LENGTH_SHORT).show();
    }
}
