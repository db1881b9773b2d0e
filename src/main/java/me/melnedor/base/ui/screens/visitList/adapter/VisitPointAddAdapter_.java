/*
 * Generated code that builds the add cell. build constructs the view and immediately calls
 * onFinishInflate, which inflates cell_add_visit_point once and fires this view's private
 * notifier. The notifier calls onViewChanged, which fills the parent's view fields and wires the
 * add button to notifyItemAction. The listener is registered in the constructor, before the first
 * notification.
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

public final class VisitPointAddAdapter_
    extends VisitPointAddAdapter
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to one pass even when onFinishInflate is reached from both build and the
     * framework.
     */
    public boolean _alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VisitPointAddAdapter_(Context context) {
        super(context);
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The static register call targets the current notifier, so the own notifier is put in
        // place only for this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VisitPointAddAdapter build(Context context) {
        VisitPointAddAdapter_ instance = new VisitPointAddAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), me.melnedor.cbre.espaciomediterraneo.R.layout.cell_add_visit_point, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate still runs on repeat calls.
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
        addButton = ((Button) hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.buttonAdd));
        // The listener is attached only if the layout contains the button, so a missing button
        // leaves addButton null without an error.
        if (addButton != null) {
            addButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The add tap reports its own action code, 15, which differs from the delete
                    // cell's codes.
                    VisitPointAddAdapter_.this.notifyItemAction(15);
                }
            });
        }
    }

}
