/*
 * Builds CategoryView at runtime. Each constructor registers the view as a listener on its own
 * notifier. onFinishInflate inflates the category layout once, then notifies that listener, which
 * fills nameLabel. Create the view through build when working in code, so that inflation happens
 * before bind.
 */
package me.melnedor.base.ui.commonviews.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryView_
    extends CategoryView
    implements HasViews, OnViewChangedListener
{

    public boolean inflated = false;

    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public CategoryView_(Context context) {
        super(context);
        init_();
    }

    public CategoryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CategoryView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view constructed in code is not sent onFinishInflate by the layout inflater, so this
     * method calls it directly to inflate the layout and wire the views.
     */
    public static CategoryView build(Context context) {
        CategoryView_ instance = (new CategoryView_(context));
        instance.onFinishInflate();
        return instance;
    }

    public final void init_() {
        // Swaps in this view's notifier so the static register call attaches the listener to it.
        // It then restores the previous notifier, so other objects that register are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again and adding duplicate
        // children.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_common_category, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameLabel = hasViews.internalFindViewById(R.id.name);
    }

}
