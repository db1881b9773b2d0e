package me.melnedor.base.ui.screens.promotionsDetail;

import com.zenrezo.core.domain.poko.catalog.Proposal;

import kotlin.i;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Calls core.getProposal from a separate thread. The result arrives through one of the two
 * callbacks.
 */
public class ProposalLoadThread extends Thread {

	public final ProposalDetailBinder presenter;
	public final long proposalId;

	public ProposalLoadThread(final ProposalDetailBinder proposalDetailBinder, final long proposalId) {
		this.presenter = proposalDetailBinder;
		this.proposalId = proposalId;
	}

	@Override
	public void run() {
		this.presenter.core.getProposalById(
				this.proposalId,
				this::onProposalLoaded,
				this::onProposalError
		);
	}

	/**
	 * The proposal is stored on the binder before binding and the visit check, which read it from
	 * there. It is then copied to the fragment so the coupon button can use it.
	 */
	public i onProposalLoaded(final Proposal proposal) {
		DialogHelper.dismissLoadingDialog();
		this.presenter.proposal = proposal;
		ProposalDetailBinder.bindProposal(this.presenter, proposal);

        ((PromotionDetailFragment) this.presenter.view).proposal = this.presenter.proposal;
        this.presenter.checkVisitStatus(proposal.id);
        this.presenter.core.setProposalRead(proposal);
		return i.a;
	}

	/**
	 * The error dialog's listener is given the fragment, which is the screen the dialog reports
	 * on.
	 */
	public i onProposalError(final Throwable throwable) {
		final PromotionDetailFragment fragment = (PromotionDetailFragment) this.presenter.view;
		DialogHelper.showErrorDialog(fragment.getContext(), fragment.getResources().getString(R.string.error_dialog_title),
				fragment.getResources().getString(R.string.view_proposal_proposal_not_found),
				new ErrorDialogClickListener(fragment));
		return i.a;
	}
}
