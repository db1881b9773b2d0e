/*
 * A dialog click handler that holds the fragment it acts on.
 */
package me.melnedor.base.ui.screens.services;

import me.melnedor.base.utils.DialogHelper;

/**
 * "Yes" of the dialog shown when location access was refused for the centre's Wi-Fi: closes it and
 * runs the location check again, which asks for the permission once more.
 */
public class GpsAccessConfirmListener implements DialogHelper.DialogClickListener {
    /**
     * Final and set only by the constructor; onClick calls checkLocationAndConnect on it.
     */
    public final ServicesFragment fragment;

    public GpsAccessConfirmListener(ServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        fragment.checkLocationAndConnect();
    }
}
