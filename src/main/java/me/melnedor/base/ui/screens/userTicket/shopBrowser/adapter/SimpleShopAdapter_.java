/*
 * Wires SimpleShopAdapter's view field and click handling through the AndroidAnnotations
 * view-change hooks. Each constructor registers the instance with its own notifier.
 * onFinishInflate then inflates simple_cell_shop into the view once and fires that notifier, which
 * calls onViewChanged to look up shopName and the click container. build() is the path for
 * instances created in code, because it calls onFinishInflate itself.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleShopAdapter_
    extends SimpleShopAdapter
    implements HasViews, OnViewChangedListener
{

    public boolean injected = false;
    public final OnViewChangedNotifier viewHooks = new OnViewChangedNotifier();

    public SimpleShopAdapter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created with new never get onFinishInflate from the framework, so this call is what
     * inflates the layout and fills shopNameView.
     */
    public static SimpleShopAdapter build(Context context) {
        SimpleShopAdapter_ instance = new SimpleShopAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps this instance's notifier in as the current static one just long enough to register the
     * listener, then restores the previous notifier so other views being built keep theirs.
     */
    public final void init_() {
        OnViewChangedNotifier onViewChangedNotifier_ = viewHooks;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shopNameView = ((TextView) hasViews.internalFindViewById(R.id.shopName));
        {
            View view = hasViews.internalFindViewById(R.id.container);
            // A layout without a container view simply gets no click listener, and the cell
            // reports no item action.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SimpleShopAdapter_.this.notifyItemAction(5);
                    }

                });
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // The injected flag means the layout is inflated and the fields looked up at most once per
        // instance, even if onFinishInflate runs again.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.simple_cell_shop, this);
            viewHooks.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public SimpleShopAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SimpleShopAdapter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
