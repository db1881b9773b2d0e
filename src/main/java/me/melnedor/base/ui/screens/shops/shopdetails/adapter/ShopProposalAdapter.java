/*
 * Shows one Proposal as a header row with its name, its image, and like and dislike icons, of
 * which at most one is tinted to mark the current like status. bind sets everything from a
 * proposal and keeps it in the proposal field. updateLikeStatus moves the tint between the icons
 * without a rebind. The views are assigned and the clicks wired by ShopProposalAdapter_.
 */
package me.melnedor.base.ui.screens.shops.shopdetails.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ShopProposalAdapter extends BindableLinearLayout<Proposal> {

    public TextView nameText;

    public TextView expandView;

    public ImageView eventImage;

    public ImageView likeImage;

    public ImageView dislikeImage;

    /**
     * Last proposal passed to bind; the click listeners in ShopProposalAdapter_ read its like
     * status at the moment of the click.
     */
    public Proposal proposal;

    public ShopProposalAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(Proposal proposal) {

        this.proposal = proposal;

        // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
        expandView.setVisibility(View.INVISIBLE);

        nameText.setTypeface(AppTypefaces.regularTypeface);

        nameText.setText(proposal.getName());

        d.m1(eventImage, proposal.getImageUrl(), null);

        // Both tints are cleared first so that only the icon matching this proposal's status ends
        // up tinted, whatever an earlier bind left. A status other than LIKE or DISLIKE leaves
        // both icons plain.
        ImageViewCompat.setImageTintList(likeImage, null);
        ImageViewCompat.setImageTintList(dislikeImage, null);

        // Tint the icon matching the current like status.
        switch (proposal.getLikeStatus()) {
            case LIKE:
                d.j1(likeImage, R.color.imageview_like_status);

                break;

            case DISLIKE:
                d.j1(dislikeImage, R.color.imageview_like_status);

                break;
        }
    }

    public ShopProposalAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopProposalAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The layout is inflated by the generated subclass.
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    /**
     * Worked case: old LIKE and new DISLIKE clears likeImage and tints dislikeImage. Old and new
     * both LIKE clears likeImage and then tints it again, so it stays tinted. Only the icons
     * change; the stored proposal is not modified here.
     */
    public void updateLikeStatus(Proposal.LikeStatus oldLikeStatus, Proposal.LikeStatus newLikeStatus) {

        ImageView oldImageView = null;
        ImageView newImageView = null;

        switch (newLikeStatus) {
            case LIKE:
                newImageView = likeImage;

                break;

            case DISLIKE:
                newImageView = dislikeImage;

                break;
        }

        switch (oldLikeStatus) {
            case LIKE:
                oldImageView = likeImage;

                break;

            case DISLIKE:
                oldImageView = dislikeImage;

                break;
        }

        if (oldImageView != null) {
            ImageViewCompat.setImageTintList(oldImageView, null);
        }

        if (newImageView != null) {
            d.j1(newImageView, R.color.imageview_like_status);
        }
    }
}
