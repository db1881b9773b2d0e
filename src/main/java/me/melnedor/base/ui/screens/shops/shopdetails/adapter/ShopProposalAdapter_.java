/*
 * Completes ShopProposalAdapter. The constructors register the view on its own notifier. The first
 * onFinishInflate inflates cell_proposal_header and fires that notifier, and onViewChanged then
 * fills the five view fields and attaches the click listeners. A click on the image area, the like
 * icon or the dislike icon is reported through notifyItemAction, each with its own code. The like
 * and dislike clicks first move the icon tint.
 */
package me.melnedor.base.ui.screens.shops.shopdetails.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.catalog.Proposal;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopProposalAdapter_
        extends ShopProposalAdapter
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so repeated calls do not inflate cell_proposal_header
     * again.
     */
    public boolean hasInflated = false;

    public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

    public ShopProposalAdapter_(Context context) {
        super(context);

        init();
    }

    public static ShopProposalAdapter build(Context context) {
        ShopProposalAdapter_ proposalAdapter = new ShopProposalAdapter_(context);
        // Constructing the view inflates nothing, so onFinishInflate is called here to add the
        // layout and assign the views.
        proposalAdapter.onFinishInflate();
        return proposalAdapter;
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        return findViewById(resourceId);
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            LinearLayout.inflate(getContext(), R.layout.cell_proposal_header, this);
            // onViewChanged can find the children by id only after inflation.
            viewCache.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        expandView = (TextView) hasViews.internalFindViewById(R.id.proposalExpandClick);
        nameText = (TextView) hasViews.internalFindViewById(R.id.proposalNameText);
        eventImage = (ImageView) hasViews.internalFindViewById(R.id.eventImage);
        likeImage = (ImageView) hasViews.internalFindViewById(R.id.like);
        dislikeImage = (ImageView) hasViews.internalFindViewById(R.id.dislike);

        View view_image = hasViews.internalFindViewById(R.id.imageRelative);

        // Each listener is attached only when its view exists in the inflated layout; a missing id
        // leaves that action without a handler.
        if (view_image != null) {
            view_image.setOnClickListener(new View.OnClickListener() {
                                              @Override public void onClick(View view) {
                                                  ShopProposalAdapter_.this.notifyItemAction(7);
                                              }
                                          }
            );
        }

        if (likeImage != null) {
            likeImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // proposal is read when the click happens, so bind must have run
                            // first. The tint moves from the icon for the current status to the
                            // like icon before the action is reported.
                            ShopProposalAdapter_.this.updateLikeStatus(proposal.getLikeStatus(), Proposal.LikeStatus.LIKE);
                            ShopProposalAdapter_.this.notifyItemAction(5);
                        }
                    });
        }

        if (dislikeImage != null) {
            dislikeImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Mirrors the like click, using the dislike icon and its own action
                            // code.
                            ShopProposalAdapter_.this.updateLikeStatus(proposal.getLikeStatus(), Proposal.LikeStatus.DISLIKE);
                            ShopProposalAdapter_.this.notifyItemAction(6);
                        }
                    });
        }
    }

    // Registers this view on its own notifier, then restores the previous current notifier.
    public final void init() {
        // replaceNotifier returns the notifier it displaced, and that notifier is held so the call
        // below can restore it.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewCache);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public ShopProposalAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ShopProposalAdapter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

}
