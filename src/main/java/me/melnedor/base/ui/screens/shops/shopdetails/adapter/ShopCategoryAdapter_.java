/*
 * Makes ShopCategoryAdapter usable. Every constructor registers the view on its own notifier. The
 * first onFinishInflate inflates view_common_category into the view and fires that notifier, whose
 * callback onViewChanged fills nameText. Create it through build or layout inflation so that
 * onFinishInflate runs before bind.
 */
package me.melnedor.base.ui.screens.shops.shopdetails.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCategoryAdapter_
        extends ShopCategoryAdapter
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so calling it again does not add the layout's children a
     * second time.
     */
    public boolean hasInflated = false;

    public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

    public ShopCategoryAdapter_(Context context) {
        super(context);

        init();
    }

    public static ShopCategoryAdapter build(Context context) {
        ShopCategoryAdapter_ proposalAdapter = new ShopCategoryAdapter_(context);
        // Constructing the view inflates nothing, so onFinishInflate is invoked by hand here to
        // add the layout and assign nameText.
        proposalAdapter.onFinishInflate();
        return proposalAdapter;
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        return findViewById(resourceId);
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            LinearLayout.inflate(getContext(), R.layout.view_common_category, this);
            // Must follow inflation, because onViewChanged looks children up through
            // internalFindViewById, which finds nothing before the layout is added.
            viewCache.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        nameText = (TextView) hasViews.internalFindViewById(R.id.name);
    }

    // Registers this view on its own notifier, then restores the previous current notifier.
    public final void init() {
        // replaceNotifier hands back the notifier it displaced, and that notifier is kept so the
        // restore below can put it back.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewCache);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public ShopCategoryAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ShopCategoryAdapter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

}
