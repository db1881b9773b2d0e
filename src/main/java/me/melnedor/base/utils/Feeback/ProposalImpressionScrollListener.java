/*
 * Reports an impression for proposals as a RecyclerView's rows settle. When scrolling goes idle,
 * it lists the visible positions and saves an IMPRESSION through core for each one that was not in
 * the previous idle snapshot. It then keeps the new snapshot in shownPositions.
 */
package me.melnedor.base.utils.Feeback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.data.db.entities.FeedbackType;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.util.ArrayList;
import java.util.List;

public class ProposalImpressionScrollListener extends RecyclerView.OnScrollListener {

  public String tag = "GeneratingFeedbackRecyclerView";

  public String sourceName;
  public List<Proposal> proposals;

  public CoreWrapper core;

  public List<Integer> currentPositions;
  /**
   * Holds the positions seen at the last completed idle check and is replaced each time, not added
   * to, so a row that scrolls away and comes back is reported again.
   */
  public List<Integer> shownPositions;


  public ProposalImpressionScrollListener(List<Proposal> proposals, String sourceName, CoreWrapper core) {
    this.proposals = proposals;
    this.sourceName = sourceName;
    this.core = core;
    this.shownPositions = new ArrayList<>();
    this.currentPositions = new ArrayList<>();
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // Once scrolling stops, report an impression for every visible position not visible at the previous stop
    if(newState == recyclerView.SCROLL_STATE_IDLE) {

      currentPositions = new ArrayList<>();

      // The cast throws unless the layout manager is a LinearLayoutManager or a subclass. If rows
      // 3 to 6 were visible before and rows 5 to 9 are visible now, positions 7, 8 and 9 are
      // reported.
      for(int i = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition(); i <= ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition(); i++) {
        currentPositions.add(i);
      }

      if(proposals.size() > 0) {
        for (Integer position : currentPositions) {
          if (!shownPositions.contains(position)) {

            // The adapter's item id, not the position, is used as the index into proposals.
            long proposalId = recyclerView.getAdapter().getItemId(position);

            try {
              Proposal proposal = proposals.get((int) proposalId);
              String key = proposal.getName();

               core.saveFeedback(FeedbackType.IMPRESSION, String.valueOf(proposal.getId()));

            } catch(Exception e) {
              // Returning here leaves shownPositions as it was, so the next idle check compares
              // against the older snapshot.
              return;
            }

          }
        }
      }

      shownPositions = new ArrayList<>();
      shownPositions.addAll(currentPositions);
    }
  }

}
