/*
 * Makes a LoyaltyCardAdapter usable by inflating cell_stamp into it and filling its three view
 * fields. The constructor registers the instance as a listener on its own notifier, and build then
 * calls onFinishInflate. That call inflates the layout once and notifies the listener, so
 * onViewChanged looks each view up by id. Instances should come from build, so that the fields are
 * set before bind reads them.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyCardAdapter_
    extends LoyaltyCardAdapter
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoyaltyCardAdapter_(Context context) {
        super(context);
        // The static current notifier is swapped for this instance's own notifier while
        // registering, so the listener lands there, and the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoyaltyCardAdapter build(Context context) {
        LoyaltyCardAdapter_ instance = new LoyaltyCardAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The alreadyInflated_ guard stops a second onFinishInflate call, for example one from
        // build and one from the framework, from adding the layout's children twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_stamp, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view type declared for that id in cell_stamp, or a
        // ClassCastException is thrown here.
        stampImage = (ImageView) hasViews.internalFindViewById(R.id.stampImage);
        stampReward = (TextView) hasViews.internalFindViewById(R.id.stampReward);
        stampNumber = (TextView) hasViews.internalFindViewById(R.id.stampNumber);
    }

}
