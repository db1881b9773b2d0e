/*
 * Inflates the cinema row layout, puts its views into the inherited fields and reports a tap on
 * the background as item action 3. Each constructor registers the view on its private notifier.
 * The first onFinishInflate, reached from build or from the framework after XML inflation,
 * inflates the layout and fires that notifier, which calls onViewChanged to look up the views and
 * attach the listener.
 */
package me.melnedor.base.ui.screens.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CinemaItemView_ extends CinemaItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated only once, even if both build and the
     * framework call it.
     */
    public boolean alreadyInflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CinemaItemView_(Context context) {
        super(context);
        init_();
    }

    // Registers this view as a listener on its own notifier, then restores the previous one
    public final void init_() {
        // replaceNotifier returns the current global notifier so it can be put back. Registration
        // targets whichever notifier is current, hence the swap around it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CinemaItemView build(Context context) {
        CinemaItemView_ instance = new CinemaItemView_(context);
        // Instances built in code get no framework onFinishInflate call, so build makes that call
        // to inflate and bind the views.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cell_cinema_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        imageView = (ImageView)views.internalFindViewById(R.id.cinemaImage);
        textView = (TextView)views.internalFindViewById(R.id.cinemaText);
        View background_cinema = views.internalFindViewById(R.id.background_cinema);
        if (background_cinema!= null) {
            background_cinema.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    notifyItemAction(3);
                }
            }));
        }
    }

    public CinemaItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CinemaItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
