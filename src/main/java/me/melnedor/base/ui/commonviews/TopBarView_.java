/*
 * Completes the top bar view. It inflates the view_common_topbar layout into itself, binds the
 * buttons, logo and title, and routes their clicks to the callback held by TopBarView. Each
 * constructor registers this view on its own OnViewChangedNotifier. onFinishInflate inflates once
 * and fires that notifier, whose call to onViewChanged looks up children and attaches click
 * listeners. Views created in code go through build, which triggers onFinishInflate itself.
 */
package me.melnedor.base.ui.commonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopBarView_ extends InjectableTopBarView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and bound only once, even if the method is
     * called again.
     */
    public boolean injected3 = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public TopBarView_(Context context) {
        super(context);
        initViewInjection();
    }

    /**
     * The framework calls onFinishInflate only for views inflated from XML. Without this call, a
     * bar built in code would have no children and no bound fields.
     */
    public static TopBarView build(Context context) {
        TopBarView_ instance = new TopBarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Backs the lookups in onViewChanged. The generic cast is unchecked, so a mismatched type
     * fails at the caller's explicit cast.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    // Registers this view on its own notifier while keeping the previously active notifier
    public final void initViewInjection() {
        OnViewChangedNotifier previousViewHelper =
                OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    /**
     * Runs once the layout has been inflated. An id missing from the layout yields null, and the
     * null checks below then skip that button's listener.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        leftButton =
                ((ImageButton) finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.leftButton));
        rightButton =
                ((ImageButton) finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.searchView));
        actionButton =
                ((Button) finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.titleButton));
        iconView =
                ((ImageView) finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.logo));
        title =
                ((TextView) finder.internalFindViewById(com.appsflyer.R.id.title));
        inboxButton =
                ((ImageButton) finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.notificationsButton));
        if (leftButton !=
                null) {
            // Every click handler reaches the callback only through the weak reference. A callback
            // that was never set or has been collected makes the click do nothing. Clicks on a
            // button that is not VISIBLE are ignored too. The left button reports onTopBarClicked.
            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopBarView topBarView = TopBarView_.this;
                    WeakReference<TopBarView.TopBarCallback> reference = topBarView.getCallback();
                    if (reference != null && reference.get() != null && view.getVisibility() == View.VISIBLE) {
                        reference.get().onTopBarClicked(topBarView);
                    }
                }
            });
        }
        if (rightButton !=
                null) {
            // The right button, bound from the searchView id, reports onTopBarDetached.
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopBarView topBarView = TopBarView_.this;
                    WeakReference<TopBarView.TopBarCallback> reference = topBarView.getCallback();
                    if (reference != null && reference.get() != null && view.getVisibility() == View.VISIBLE) {
                        reference.get().onTopBarDetached(topBarView);
                    }
                }
            });
        }
        if (inboxButton !=
                null) {
            // The inbox button reports onTopBarDetached, the same as the right button.
            inboxButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopBarView topBarView = TopBarView_.this;
                    WeakReference<TopBarView.TopBarCallback> reference = topBarView.getCallback();
                    if (reference != null && reference.get() != null && view.getVisibility() == View.VISIBLE) {
                        reference.get().onTopBarDetached(topBarView);
                    }
                }
            });
        }
        if (actionButton !=
                null) {
            // The title button reports onTopBarAttached.
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopBarView topBarView = TopBarView_.this;
                    WeakReference<TopBarView.TopBarCallback> reference = topBarView.getCallback();
                    if (reference != null && reference.get() != null && view.getVisibility() == View.VISIBLE) {
                        reference.get().onTopBarAttached(topBarView);
                    }
                }
            });
        }
        // Runs last, after every view field above has been assigned.
        setBadgeCount(0);
    }

    @Override
    public void onFinishInflate() {
        if (!injected3) {
            injected3 = true;
            // Inflating with this as root attaches the layout's views as children of this bar.
            // Those children are what internalFindViewById then searches.
            inflate(getContext(), me.melnedor.cbre.espaciomediterraneo.R.layout.view_common_topbar, this);
            viewHelper.notifyViewChanged(this);
        }
        // Runs on every call, while the block above runs only the first time.
        super.onFinishInflate();
    }

    public TopBarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewInjection();
    }

    public TopBarView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewInjection();
    }
}
