package me.melnedor.base.ui.screens.promotions;

import android.content.Context;
import android.view.View;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.data.db.entities.FeedbackType;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * A presenter that bridges views ({@link PromotionsView}) and
 * the core ({@link CoreWrapper}).
 * Filters proposal lists for the view, applies like/dislike feedback
 * and reports the result of calendar operations.
 *
 * @see CoreWrapper
 * @see Proposal
 * @see PromotionsView
 */
public class PromotionsPresenter {

	public CoreWrapper core;
	public Context context;
	public PromotionsView view;

	public String fragmentTag;
	public Long categoryId;
	public Long storeId;
	public String userType;

	public PromotionsPresenter(Context context, PromotionsView view, Long categoryId, Long storeId, String userType, String fragmentTag, CoreWrapper core) {
		this.context = context;
		this.fragmentTag = fragmentTag;
		this.categoryId = categoryId;
		this.storeId = storeId;
		this.userType = userType;
		this.view = view;
		// The view must be a PromotionsFragment. The loading dialog opened here is closed in
		// loadCenterProposals.
		DialogHelper.showLoadingDialog(((PromotionsFragment)this.view).requireActivity());
		this.core = core;
	}

	/**
	 * Checks if the given proposal is associated with the center.
	 *
	 * @param proposal the proposal to be checked
	 * @return true if the proposal is of type CENTER
	 */
	public final boolean isCenterProposal(Proposal proposal) {
		return proposal.type == Proposal.ProposalType.CENTER;
	}

	/**
	 * Loads general promotional content into the view.
	 * Keeps proposals that have a category other than id 3 and are not events;
	 * on the home screen they also need a category id and must not be hidden from home.
	 *
	 * @param allPromotions The complete list of available promotions to filter
	 * @see Proposal
	 */
	public void loadCenterProposals(List<Proposal> allPromotions) {
		List<Proposal> searchResults = new ArrayList<>();
		for (Proposal proposal : allPromotions) {
			// fragmentTag must be non-null, since equals is called on it for every proposal.
			if (fragmentTag.equals("FRAGMENT_TAG_HOME")) {
				// On home, a proposal also needs a categoryId and must not be hidden from home.
				// Elsewhere, categoryId is not checked.
				if (proposal.categoryId != null && proposal.category != null && proposal.category.id != 3 && !proposal.event && !proposal.hideHome) {
					searchResults.add(proposal);
				}
			} else {
				if (proposal.category == null || proposal.category.id == 3 || proposal.event) {
					continue;
				}
				searchResults.add(proposal);
			}
		}
		// Stop loading
		DialogHelper.dismissLoadingDialog();
		((PromotionsFragment)view).setSearchResults(searchResults);
	}

	public Unit onEventAdded(Unit result) {
		DialogHelper.showInfoWithTitle(((PromotionsFragment)view).requireActivity(), R.string.success, R.string.view_proposal_event_added);
		return Unit.INSTANCE;
	}

	public Unit onEventError(Throwable error) {
		DialogHelper.showInfoWithTitle(((PromotionsFragment)view).requireActivity(), R.string.error_dialog_title, R.string.view_proposal_event_not_added);
		return Unit.INSTANCE;
	}

	public Unit showDialog(List values){
		// values must hold at least two Strings: the first and second arguments of the dialog.
		AppTypefaces.showDialog(((PromotionsFragment)view).requireActivity(), (String) values.get(0), (String) values.get(1));
        return Unit.INSTANCE;
    }

	/**
	 * Updates and organizes the list of promotional events.
	 *
	 * @param allEvents The complete list of events to be processed and filtered
	 * @see Proposal
	 */
	public void updateProposalList(List<Proposal> allEvents) {
		List<Proposal> searchResults = new ArrayList<>();
		for (Proposal event : allEvents) {
			// Only events are kept; on home, events hidden from home are also dropped.
			if (fragmentTag.equals("FRAGMENT_TAG_HOME")) {
				if (!event.hideHome && event.event) {
					searchResults.add(event);
				}
			} else {
				if (event.event) {
					searchResults.add(event);
				}
			}
		}
		// Only update while the fragment's views are bound
		PromotionsFragment fragment = (PromotionsFragment) view;
		// A null emptyStateLayout means onDestroyView has run, so nothing is updated.
		if(fragment.emptyStateLayout != null) {
			if (searchResults.size() != 0) {
				// The list is cleared and refilled in place because the adapter is backed by this
				// same list instance.
				fragment.allProposals.clear();
				fragment.allProposals.addAll(searchResults);
				fragment.listAdapter.setItems(fragment.allProposals);
				fragment.emptyStateLayout.setVisibility(View.GONE);
			} else {
				// With no events, allProposals keeps its previous contents. Layout weights are
				// reset except on the events screen.
				if(!Objects.equals(fragment.fragmentTag, "FRAGMENT_TAG_EVENTS")) {
					fragment.resetLayoutWeights();
				}
			}
		}
	}

	/**
	 * Applies user feedback to a promotional proposal.
	 * Updates the proposal's like status and records the feedback event in the system.
	 * Provides visual feedback to confirm the user's action.
	 *
	 * @param proposal The promotion being reviewed
	 * @param oldLS The previous feedback status
	 * @param newLS The new feedback status to apply
	 * @see Proposal.LikeStatus
	 * @see CoreWrapper
	 */
	public void applyLikeStatus(Proposal proposal, Proposal.LikeStatus oldLS, Proposal.LikeStatus newLS) {
		// Setting the status it already has does nothing: no core call and no dialog.
		if (oldLS != newLS) {
			proposal.setLikeStatus(newLS);
			// Statuses other than LIKE and DISLIKE change only the local proposal, without a core
			// call, feedback entry or dialog.
			switch (newLS) {
				case LIKE:
					core.setLikeStatusToProposal(Proposal.LikeStatus.LIKE, proposal.id);
					core.saveFeedback(FeedbackType.LIKE, String.valueOf(proposal.id));
					DialogHelper.showInfoWithTitle(((PromotionsFragment)view).requireActivity(), R.string.view_proposal_liked_title, R.string.view_proposal_liked);
					break;
				case DISLIKE:
					core.setLikeStatusToProposal(Proposal.LikeStatus.DISLIKE, proposal.id);
					core.saveFeedback(FeedbackType.DISLIKE, String.valueOf(proposal.id));
					DialogHelper.showInfoWithTitle(((PromotionsFragment)view).requireActivity(), R.string.view_proposal_disliked_title, R.string.view_proposal_disliked);
					break;
			}
		}
	}

}
