/*
 * Binds a Ticket to a list row: the ticket code, and its creation time formatted as a short date
 * and time in the device's default locale. Every second row gets a shaded background. The view
 * fields are set by TicketsAdapter_ after inflation.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.campaign.Ticket;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.text.DateFormat;
import java.util.Locale;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

public class TicketsAdapter extends BindableLinearLayout<Ticket> {

    public TextView ticketId;

    public TextView ticketTimeStamp;

    public LinearLayout rowContainer;

    public TicketsAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(Ticket ticket) {

        // Add background shadow to alternate list items.
        if ((getPosition() + 1) % 2 == 0) {
            // With the zero-based position 1, (1 + 1) % 2 == 0, so the shade lands on positions 1,
            // 3, 5 and so on.
            rowContainer.setBackgroundColor(getResources().getColor(R.color.whiteShadow));
        }

        ticketId.setTypeface(AppTypefaces.appTypeface);
        ticketId.setText(ticket.getCode());

        ticketTimeStamp.setTypeface(AppTypefaces.appTypeface);
        // A new formatter is created on every bind, with SHORT style for both the date and the
        // time.
        ticketTimeStamp.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(ticket.getCreatedAt().getTime()));
    }

    @Override
    public int getLayoutId() {
        // The layout id is not taken from here, because TicketsAdapter_ inflates cell_ticket
        // itself.
        return 0;
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }
}
