/*
 * Subclass of MenuView that inflates the cell layout and fills its title, iconImage and separator
 * fields. Each constructor registers the instance as a listener on its own notifier.
 * onFinishInflate then inflates the layout once and fires that notifier, which calls onViewChanged
 * to look up the child views and attach a click listener. build creates an instance in code and
 * runs onFinishInflate itself, since no layout inflater calls it in that case.
 */
package me.melnedor.base.ui.screens.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuView_ extends MenuView
    implements HasViews, OnViewChangedListener
 {

    public boolean viewInjected = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public MenuView_(Context context) {
        super(context);
        registerViewNotifier();
    }

    public MenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewNotifier();
    }

    public MenuView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerViewNotifier();
    }

    public final void registerViewNotifier() {
        // Swaps this instance's notifier in as the current one so the listener registers on it,
        // then puts the previous notifier back so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MenuView build(Context context) {
        MenuView_ instance = new MenuView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated a second time when both build and the
        // framework call this method.
        if (!viewInjected) {
            viewInjected = true;
            inflate(getContext(), me.melnedor.cbre.espaciomediterraneo.R.layout.cell_menu_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        iconImage = ((ImageView) hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.iconImage));
        separator = ((View) hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.separator));
        View view_background = ((View) hasViews.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.background));
        // If the inflated layout has no background view, the cell gets no click handling.
        if (view_background != null) {
            view_background.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuView_.this.notifyItemAction(1);
                }

            }
            );
        }
    }

}
