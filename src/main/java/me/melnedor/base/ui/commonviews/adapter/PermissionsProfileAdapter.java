/*
 * Row view for one PermissionProfile. bind copies the title and subtitle into two text views and
 * the checked flag into a switch. The three view fields are filled by PermissionsProfileAdapter_
 * after inflation, and that class also reports switch clicks.
 */
package me.melnedor.base.ui.commonviews.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;
import android.widget.TextView;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.entities.PermissionProfile;

public class PermissionsProfileAdapter extends BindableLinearLayout<PermissionProfile> {
    public TextView titleView;

    public TextView subtitleView;

    public Switch acceptSwitch;

    @Override
    public void bind(PermissionProfile permissionProfile) {
        titleView.setText(permissionProfile.title);
        subtitleView.setText(permissionProfile.subtitle);
        // Only pushes the model state into the switch. A user toggle is reported through the click
        // listener in PermissionsProfileAdapter_, and nothing here writes back to the profile.
        acceptSwitch.setChecked(permissionProfile.checked);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    public PermissionsProfileAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PermissionsProfileAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionsProfileAdapter(Context context) {
        super(context);
    }
}
