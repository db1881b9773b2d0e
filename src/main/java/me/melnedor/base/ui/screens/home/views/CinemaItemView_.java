package me.melnedor.base.ui.screens.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.a_2;
import org.androidannotations.api.view.b_2;
import org.androidannotations.api.view.c_2;

/**
 * build() and XML inflation both end in onFinishInflate, which inflates cell_cinema_view only once
 * per view.
 */
public final class CinemaItemView_ extends CinemaItemView
        implements a_2, b_2 {

    public boolean alreadyInflated = false;

    public final c_2 viewNotifier = new c_2();

    public CinemaItemView_(Context context) {
        super(context);
        init_();
    }

    // Registers this view as a listener on its own notifier, then restores the previous one
    public final void init_() {
        c_2 previousNotifier = c_2.b;
        c_2.b = viewNotifier;
        c_2.b(this);
        c_2.b = previousNotifier;
    }

    /**
     * A view created in code never gets onFinishInflate from an inflater, so build calls it
     * itself.
     */
    public static CinemaItemView build(Context context) {
        CinemaItemView_ instance = new CinemaItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice when both build and the framework call onFinishInflate.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cell_cinema_view, this);
            // Runs only after inflate, so the layout's children exist by then.
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T g(int id) {
        return super.findViewById(id);
    }

    @Override
    public void j(a_2 views) {
        imageView = (ImageView)views.g(R.id.cinemaImage);
        textView = (TextView)views.g(R.id.cinemaText);
        View background_cinema = views.g(R.id.background_cinema);
        // A layout without background_cinema gets no click listener.
        if (background_cinema!= null) {
            background_cinema.setOnClickListener((new OnClickListener() {
                public void onClick(View view) {
                    e(3);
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
