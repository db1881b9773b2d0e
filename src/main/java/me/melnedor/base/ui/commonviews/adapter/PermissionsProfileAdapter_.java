/*
 * Builds PermissionsProfileAdapter at runtime. The constructors attach the view to its own
 * notifier. onFinishInflate inflates the permission-profile layout once and notifies.
 * onViewChanged then looks up the title, subtitle and switch and hooks the switch click. Creating
 * the view through build runs this inflation before the first bind.
 */
package me.melnedor.base.ui.commonviews.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionsProfileAdapter_
    extends PermissionsProfileAdapter
    implements HasViews, OnViewChangedListener
{

    public boolean inflated = false;

    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public PermissionsProfileAdapter_(Context context) {
        super(context);
        init_();
    }

    public PermissionsProfileAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PermissionsProfileAdapter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code does not receive it from the
     * inflater; without this call the view fields stay null.
     */
    public static PermissionsProfileAdapter build(Context context) {
        PermissionsProfileAdapter_ instance = (new PermissionsProfileAdapter_(context));
        instance.onFinishInflate();
        return instance;
    }

    public final void init_() {
        // Temporarily installs this instance's notifier so the registration lands on it, then puts
        // the previous notifier back.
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
        // Guards against repeated calls, so the layout is inflated and the click listener attached
        // only once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_common_permission_profile, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById(R.id.titlePermission);
        subtitleView = hasViews.internalFindViewById(R.id.subTitlePermission);
        acceptSwitch = hasViews.internalFindViewById(R.id.switchAccept);
        // If the layout has no switch with that id, no listener is set and toggles are not
        // reported.
        if (acceptSwitch != null) {
            acceptSwitch.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Passes action code 13 through notifyItemAction on every click, whether the
                    // switch ends up on or off.
                    PermissionsProfileAdapter_.this.notifyItemAction(13);
                }

            });
        }
    }

}
