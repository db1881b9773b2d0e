/*
 * Handles the "yes" button of the pre-API 29 retry dialog. It requests fine location once more,
 * with RequestFineCallback handling the answer, then closes the choice dialog.
 */
package me.melnedor.base.utils;

import android.Manifest;

public class RequestFineClick implements DialogHelper.DialogClickListener {
    public final LocationFlowLegacy flow;

    public RequestFineClick(LocationFlowLegacy flow) {
        this.flow = flow;
    }

    @Override
    public void onClick() {
        flow.helper.requestPermissions(flow.activity, new RequestFineCallback(this),
                Manifest.permission.ACCESS_FINE_LOCATION);
        DialogHelper.dismissChoiceDialog();
    }
}
