/*
 * Subclass in AndroidAnnotations style that supplies ChildAdapter's views. Each constructor
 * registers the row on its own OnViewChangedNotifier. onFinishInflate inflates cell_child into the
 * row once and notifies, and onViewChanged then looks up the four child views and assigns
 * ChildAdapter's fields. build is the factory for rows created in code, since Android calls
 * onFinishInflate only for views inflated from XML.
 */
package me.melnedor.base.ui.screens.profile.playCenter.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildAdapter_
    extends ChildAdapter
    implements HasViews, OnViewChangedListener
{
    /**
     * Guards onFinishInflate so cell_child is inflated into this row only once, even if it runs
     * again.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ChildAdapter_(final Context context) {
        super(context);
        init();
    }

    public ChildAdapter_(final Context context, final AttributeSet attributeSet, final int i) {
        super(context, attributeSet, i);
        init();
    }

    public ChildAdapter_(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public static ChildAdapter build(final Context context) {
        final ChildAdapter_ childAdapter = new ChildAdapter_(context);
        childAdapter.onFinishInflate();
        return childAdapter;
    }

    public final void init() {
        // The current notifier is swapped in temporarily so that registration attaches this view
        // to its own notifier; the previous notifier is then restored.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(final int n) {
        return (T)this.findViewById(n);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.imageView = (ImageView)hasViews.internalFindViewById(R.id.childImage);
        this.fullNameView = (TextView)hasViews.internalFindViewById(R.id.childFullName);
        this.kinshipView = (TextView)hasViews.internalFindViewById(R.id.childKinship);
        this.ageView = (TextView)hasViews.internalFindViewById(R.id.childAge);
    }

    @Override
    public void onFinishInflate() {
        if (!this.injected) {
            this.injected = true;
            // Inflating with this as the root attaches cell_child's views as children, so
            // findViewById in internalFindViewById can reach them.
            inflate(this.getContext(), R.layout.cell_child, this);
            // Must come after the inflate, because onViewChanged looks up views that only exist
            // once it has run.
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
