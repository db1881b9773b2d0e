/*
 * Subclass of UserTicketAdapter that inflates the ticket cell layout and looks up its views. Each
 * constructor registers the instance as a listener on its own notifier. onFinishInflate inflates
 * cell_user_store_ticket once and fires that notifier, which calls onViewChanged to assign the
 * view fields and attach the click handler. build creates an instance from code and runs
 * onFinishInflate itself, so the result is ready for bind.
 */
package me.melnedor.base.ui.screens.userTicket.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.melnedor.base.utils.RoundImageView;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserTicketAdapter_
        extends UserTicketAdapter
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call, such as one after build, does not
     * inflate the layout a second time.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public UserTicketAdapter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    public UserTicketAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public UserTicketAdapter_(Context context) {
        super(context);
        injectDependencies();
    }

    public static UserTicketAdapter build(Context context) {
        UserTicketAdapter_ instance = new UserTicketAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps this instance's notifier in as the static current one, registers this as its listener,
     * then restores the previous notifier. The registration therefore lands only on this view's
     * own notifier.
     */
    public final void injectDependencies() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields a null field, which makes a later bind throw.
        codeText = (TextView) hasViews.internalFindViewById(R.id.store_ticket_code);
        prizeText = (TextView) hasViews.internalFindViewById(R.id.store_ticket_prize);
        dateText = (TextView) hasViews.internalFindViewById(R.id.store_ticket_date);
        statusText = (TextView) hasViews.internalFindViewById(R.id.store_ticket_status);
        commerceImage = (RoundImageView) hasViews.internalFindViewById(R.id.commerceImage);
        ticketListLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_ticketList);
        if (ticketListLayout != null) {
            ticketListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports a tap anywhere on the cell to the view event listener as action 17.
                    UserTicketAdapter_.this.notifyItemAction(17);
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.cell_user_store_ticket, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
