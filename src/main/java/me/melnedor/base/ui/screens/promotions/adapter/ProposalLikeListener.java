/*
 * Handles a like click for one bound proposal: retints the icons from the proposal's current like
 * status to LIKE, then reports action 5 through the adapter.
 */
package me.melnedor.base.ui.screens.promotions.adapter;

import android.view.View;

import com.zenrezo.core.domain.poko.catalog.Proposal;

public class ProposalLikeListener implements View.OnClickListener {

    public final ProposalAdapter adapter;
    public final Proposal proposal;

    public ProposalLikeListener(ProposalAdapter adapter, Proposal proposal) {
        this.adapter = adapter;
        this.proposal = proposal;
    }

    @Override
    public void onClick(View v) {
        adapter.updateLikeIcons(proposal.getLikeStatus(), Proposal.LikeStatus.LIKE);

        adapter.notifyItemAction(5);
    }
}
