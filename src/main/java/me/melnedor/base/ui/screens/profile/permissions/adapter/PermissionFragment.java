/*
 * Shows one page of a permission pager. The integer "object" argument picks what the page shows: 0
 * gives the communications image and texts, and 1 gives the locations ones. The cancel and confirm
 * buttons report false or true through a weakly held listener. That listener comes from the
 * constructor or, when the page was recreated with the no-argument constructor, from the
 * pagerAdapter of an enclosing PermissionsFragment.
 */
package me.melnedor.base.ui.screens.profile.permissions.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.profile.permissions.PermissionsFragment;
import me.melnedor.cbre.espaciomediterraneo.R;

public class PermissionFragment extends Fragment {

    /**
     * Receives true from the confirm button and false from the cancel button.
     */
    public interface PermissionsAdapterListener {
        void onPermissionResult(boolean confirm);
    }

    /**
     * Held weakly so the page does not keep its listener reachable. It stays null after the
     * no-argument constructor until onViewCreated fills it from a parent PermissionsFragment.
     * While it is null or cleared, clicks are ignored.
     */
    public WeakReference<PermissionsAdapterListener> listenerRef = null;

    public PermissionFragment (PermissionsAdapterListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Used when the fragment manager recreates the page; no listener is set here, so onViewCreated
     * has to find one.
     */
    public PermissionFragment () {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_permissions, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        AppTypefaces.setEnabled(false);
        // A page that its fragment manager restored reports to the pager of the screen holding it.
        if (listenerRef == null && getParentFragment() instanceof PermissionsFragment) {
            listenerRef = new WeakReference<>(((PermissionsFragment) getParentFragment()).pagerAdapter);
        }
        // getArguments() must not be null. A missing "object" key makes getInt return 0, so the
        // communications page is shown. Any value other than 0 or 1 leaves the image and texts as
        // the layout defines them.
        int position = getArguments().getInt("object");
        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewPermissions);
        TextView titlePermission = (TextView) view.findViewById(R.id.titlePermission);
        TextView subTitlePermission = (TextView) view.findViewById(R.id.subTitlePermission);
        switch (position) {
            case (0):
                imageView.setImageResource(R.drawable.email_permission);
                titlePermission.setText(getResources().getString(R.string.permission_comunications_title));
                subTitlePermission.setText(getResources().getString(R.string.permission_comunications_subtitle));
                break;

            case (1):
                imageView.setImageResource(R.drawable.location_permission);
                titlePermission.setText(getResources().getString(R.string.permission_locations_title));
                subTitlePermission.setText(getResources().getString(R.string.permission_locations_subtitle));
                break;
        }
        final TextView cancelButton = (TextView) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the listener has been collected, the weak reference returns null and the
                // click is dropped without a result.
                if (listenerRef != null && listenerRef.get() != null) {
                    // A button that is not visible never reports, even if a click reaches it.
                    if (view.getVisibility() == View.VISIBLE) {
                        listenerRef.get().onPermissionResult(false);
                    }
                }
            }
        });
        final Button confirmButton = (Button) view.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef != null && listenerRef.get() != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        listenerRef.get().onPermissionResult(true);
                    }
                }
            }
        });
    }
}
