/*
 * Extends ServicesItemView so that it inflates its own layout and assigns the view fields. Each
 * constructor calls init_, which registers the instance as a listener on its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier, which makes onViewChanged look
 * up the five views and attach the click handler. build is the entry point from code: since no XML
 * inflation will call onFinishInflate there, build calls it directly.
 */
package me.melnedor.base.ui.screens.services.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.melnedor.base.utils.RoundImageView;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServicesItemView_ extends ServicesItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes any repeated onFinishInflate call skip inflation, so the children are never added
     * twice.
     */
    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ServicesItemView_(Context context) {
        super(context);
        init_();
    }

    public static ServicesItemView build(Context context) {
        ServicesItemView_ instance = new ServicesItemView_(context);
        // Without this call the children are never inflated, the fields stay null, and bind would
        // throw.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root adds the layout's children directly into this view.
            inflate(getContext(), R.layout.cell_services_view, this);
            // Must come after inflate: the lookups in onViewChanged only find views that are
            // already attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public final void init_() {
        // Registers this view with its own notifier, then restores the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The listener is recorded on whatever notifier is current, which is why this instance's
        // notifier is swapped in first and the previous one is put back afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id, and bind would then fail on it.
        serviceText = (TextView) hasViews.internalFindViewById(R.id.serviceText);
        vipText = (TextView) hasViews.internalFindViewById(R.id.vipText);
        backgroundImageView = (RoundImageView) hasViews.internalFindViewById(R.id.backgroundImageView);
        iconService = (ImageView) hasViews.internalFindViewById(R.id.iconService);
        vipImageService = (RelativeLayout) hasViews.internalFindViewById(R.id.vipImageService);
        {
            View view = hasViews.internalFindViewById(R.id.background_services);
            // The click target is optional; if background_services is missing, no click listener
            // is set.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The click is not handled here but forwarded through notifyItemAction
                        // with code 2.
                        ServicesItemView_.this.notifyItemAction(2);
                    }

                }
                );
            }
        }
    }

    public ServicesItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ServicesItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
