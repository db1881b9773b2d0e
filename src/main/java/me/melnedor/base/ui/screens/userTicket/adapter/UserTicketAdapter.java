/*
 * Renders one user store ticket as a list cell. bind copies the ticket's code, price, date,
 * commerce image and state into child views, and picks the status label and background from the
 * state. The view fields start null. UserTicketAdapter_.onViewChanged fills them after that
 * subclass inflates cell_user_store_ticket, so bind must only run on a built UserTicketAdapter_.
 */
package me.melnedor.base.ui.screens.userTicket.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.RoundImageView;
import me.melnedor.cbre.espaciomediterraneo.R;

public class UserTicketAdapter extends BindableLinearLayout<UserStoreTicket> {

    public TextView codeText;

    public TextView prizeText;

    public TextView dateText;

    public TextView statusText;

    public RoundImageView commerceImage;

    /**
     * The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
     * hyphens, and drops the time of day.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public RelativeLayout ticketListLayout;

    public UserTicketAdapter(Context context) {
        super(context);
    }

    public UserTicketAdapter(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public UserTicketAdapter(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * Every view field must be set first: a null codeText, prizeText, dateText or statusText
     * throws NullPointerException here. The typefaces are set again on each bind.
     */
    @Override
    public void bind(UserStoreTicket userStoreTicket) {
        codeText.setTypeface(AppTypefaces.primaryTypeface);
        prizeText.setTypeface(AppTypefaces.primaryTypeface);
        dateText.setTypeface(AppTypefaces.secondaryTypeface);
        this.codeText.setText(userStoreTicket.getCode());
        // String.valueOf applies no rounding or locale, so the figure appears exactly as its Java
        // string, followed by a space and the euro sign.
        this.prizeText.setText(String.valueOf(userStoreTicket.getPrice()) + " €");
        this.dateText.setText(dateFormat.format(userStoreTicket.getTicketDate().getTime()));
        // The image call is skipped when the ticket has no image URL.
        if (userStoreTicket.getCommerceImageUrl() != null){
            d.n1(commerceImage, userStoreTicket.getCommerceImageUrl());
        }
        // Only these four states set the status; any other value leaves statusText's text and
        // background unchanged.
        switch (userStoreTicket.getStoreTicketState()) {
            case REDEEMABLE:
                this.statusText.setText(getResources().getString(R.string.store_ticket_redeemable));
                this.statusText.setBackgroundResource(R.drawable.store_ticket_redeemable);
                break;
            case PENDING:
                this.statusText.setText(getResources().getString(R.string.store_ticket_pending));
                this.statusText.setBackgroundResource(R.drawable.store_ticket_pending);
                break;
            case REDEEMED:
                this.statusText.setText(getResources().getString(R.string.store_ticket_redeemed));
                this.statusText.setBackgroundResource(R.drawable.store_ticket_redeemed);
                break;
            case REJECTED:
                this.statusText.setText(getResources().getString(R.string.store_ticket_rejected));
                this.statusText.setBackgroundResource(R.drawable.store_ticket_rejected);
                break;
        }

    }

    /**
     * No layout id is given here, because UserTicketAdapter_.onFinishInflate inflates
     * cell_user_store_ticket itself.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

}
