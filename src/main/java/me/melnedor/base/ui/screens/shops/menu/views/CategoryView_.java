/*
 * Subclass of CategoryView that inflates the cell_shops_menu_view layout into itself, then fills
 * the title and selectedIcon fields and wires a click handler. Each constructor registers the view
 * as a listener on its own AndroidAnnotations notifier. onFinishInflate inflates once and fires
 * that notifier, which calls onViewChanged to look up the child views. The parent's bind uses
 * title and selectedIcon, so it must run only after this lookup.
 */
package me.melnedor.base.ui.screens.shops.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryView_ extends CategoryView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is reached more than once, for example
     * through build and again through the framework.
     */
    public boolean inflated = false;

    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public CategoryView_(Context context) {
        super(context);
        registerNotifier();
    }

    public CategoryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public CategoryView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerNotifier();
    }

    // Temporarily swaps in this view's notifier to register it as listener
    public final void registerNotifier() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's
        // notifier is made current for that one call and the previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), me.melnedor.cbre.espaciomediterraneo.R.layout.cell_shops_menu_view,
                    this);
            // Fired only after the children exist, so the findViewById calls in onViewChanged can
            // find them.
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static CategoryView build(Context context) {
        CategoryView_ instance = new CategoryView_(context);
        // A view made with new is not inflated from XML, so the framework never calls
        // onFinishInflate; build calls it directly so the returned view is ready to bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        selectedIcon = (ImageView) hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.selectedIcon);
        View view_background = hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.background);
        // A layout without a background view simply gets no click handler.
        if (view_background != null) {
            view_background.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Passes code 14 to the item-action notification inherited from
                    // BindableLinearLayout.
                    CategoryView_.this.notifyItemAction(14);
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides, and a mismatch fails only when the
        // result is assigned.
        return (T) findViewById(id);
    }
}
