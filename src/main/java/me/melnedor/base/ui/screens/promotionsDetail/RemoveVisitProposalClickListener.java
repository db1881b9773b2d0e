/*
 * Handles the confirm button of the remove-from-visit dialog in the same steps as the add
 * listener. It closes the dialog, sends the fragment's proposal to the core visit-list call,
 * refreshes the visit status on success or logs the error, then shows a toast. Apart from the
 * toast text, the request matches the add listener's, so nothing here tells the core call which
 * action to take.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import android.widget.Toast;

import kotlin.Unit;

import com.zenrezo.core.domain.poko.catalog.Proposal;
import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class RemoveVisitProposalClickListener implements DialogHelper.DialogClickListener{

    public final PromotionDetailFragment fragment;
    public RemoveVisitProposalClickListener(PromotionDetailFragment fragment)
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
        proposalBinder.core.manageVisitList(item, result -> { proposalBinder.refreshVisitStatus(proposal, result); return Unit.INSTANCE; }, error -> { ProposalDetailBinder.logError(error); return Unit.INSTANCE; });
        Toast.makeText(this.fragment.getContext(), this.fragment.getResources().getText(R.string.visit_toast_remove_visit_proposal), Toast.LENGTH_SHORT).show();
    }
}
