/*
 * Builds the visit cell in generated code. build creates the view and at once runs
 * onFinishInflate, which inflates cell_visit_point into it only once and then fires this view's
 * own notifier. That notification calls onViewChanged, which looks up the child views into the
 * parent's public fields and attaches click handlers that report item actions through
 * notifyItemAction. The constructor registers the listener before any inflation, so the first
 * notification has a listener to reach.
 */
package me.melnedor.base.ui.screens.visitList.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import me.melnedor.base.utils.RoundImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisitPointAdapter_
    extends VisitPointAdapter
    implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when onFinishInflate runs both from build and again from the
     * framework.
     */
    public boolean _alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VisitPointAdapter_(Context context) {
        super(context);
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // registerOnViewChangedListener adds to whichever notifier is current, which is why this
        // view's own notifier is swapped in around the call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VisitPointAdapter build(Context context) {
        VisitPointAdapter_ instance = new VisitPointAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), me.melnedor.cbre.espaciomediterraneo.R.layout.cell_visit_point, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, not just the first.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.title);
        categoriesView = ((TextView) hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.categories));
        imageView = ((RoundImageView) hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.containerImage));
        separatorView = hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.separator);
        deleteButton = ((Button) hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.buttonDelete));
        View background = hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.background);
        // A view missing from the layout leaves its field null and gets no listener, instead of
        // throwing.
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delete taps and background taps pass different codes (14 and 16), so the
                    // adapter's listener can tell the two actions apart.
                    VisitPointAdapter_.this.notifyItemAction(14);
                }
            });
        }
        if (background!= null) {
            background.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisitPointAdapter_.this.notifyItemAction(16);
                }
            });
        }
    }

}
