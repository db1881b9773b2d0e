/*
 * Fills one campaign row in a list. bind first forces a fixed visibility on each toggled view, so
 * a recycled row never keeps state from an earlier campaign. It then sets fonts, the image, the
 * name and a ticket count. The view fields are assigned by the CampaignAdapter_ subclass once its
 * layout is inflated, so bind must run after that.
 */
package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.domain.poko.campaign.Campaign;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CampaignAdapter extends BindableLinearLayout<Campaign> {

    public TextView expandButton;

    public TextView nameText;

    public TextView ticketsCountText;

    public ImageView eventImage;

    public ImageView likeButton;

    public ImageView dislikeButton;

    public ImageView ticketImage;

    public RelativeLayout ticketsLayout;

    public ExpandableLayout contentPanel;

    public CampaignAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(Campaign model) {

        // Expand, content, like and dislike controls always stay hidden in this row; only the
        // tickets block is shown.
        this.expandButton.setVisibility(View.GONE);
        this.contentPanel.setVisibility(View.GONE);
        this.likeButton.setVisibility(View.GONE);
        this.dislikeButton.setVisibility(View.GONE);
        this.ticketsLayout.setVisibility(View.VISIBLE);
        this.nameText.setTypeface(AppTypefaces.mainTypeface);
        this.ticketsCountText.setTypeface(AppTypefaces.mainTypeface);

        d.m1(this.eventImage, model.getImageUrl(), null);

        this.nameText.setText(model.getName());
        // Loyalty cards show the count of tickets not yet redeemed; other campaigns show their
        // total ticket count.
        if (model.isLoyaltyCard()) {
            this.ticketsCountText.setText(String.valueOf(model.getTicketsNotRedeemedCount()));
        } else {
            // Counts above 99 show a fixed string resource instead of the number: 150 shows that
            // text, while 99 shows "99".
            if (model.getTicketsCount().intValue() > 99) {
                this.ticketsCountText.setText(this.getResources().getString(R.string.campaign_more_than_99_tickets));
            } else {
                this.ticketsCountText.setText(String.valueOf(model.getTicketsCount()));
            }
        }
    }

    @Override
    public int getLayoutId() {
        // No layout id is supplied here; CampaignAdapter_.onFinishInflate inflates cell_proposal
        // itself.
        return 0;
    }

    @Override
    public int getOrientation() {
        // 1 is LinearLayout.VERTICAL, so children stack top to bottom.
        return 1;
    }

}
