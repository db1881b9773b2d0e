/*
 * Inflates the events row layout, stores its image and text views in the inherited fields and
 * reports a tap on the background as item action 4. The constructors hook the view to its own
 * notifier. The first onFinishInflate, from build or from XML inflation, inflates the layout and
 * fires the notifier, which runs onViewChanged.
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

public final class EventsItemView_ extends EventsItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so later calls skip inflating a second copy of the layout
     * into this view.
     */
    public boolean alreadyInflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public EventsItemView_(Context context) {
        super(context);
        init_();
    }

    // Registers this view as a listener on its own notifier, then restores the previous one
    public final void init_() {
        // The swap makes registration land on viewNotifier and then restores the global notifier
        // that other views rely on.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EventsItemView build(Context context) {
        EventsItemView_ instance = new EventsItemView_(context);
        // Without this call a view made in code would stay empty, since only onFinishInflate
        // inflates the layout.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cell_events_view, this);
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
        imageView = (ImageView)views.internalFindViewById(R.id.eventsImage);
        textView = (TextView)views.internalFindViewById(R.id.eventsText);
        View background_events = views.internalFindViewById(R.id.background_events);
        // A layout without background_events simply gets no click handler instead of failing.
        if (background_events!= null) {
            background_events.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    notifyItemAction(4);
                }
            }));
        }
    }

    public EventsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EventsItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
