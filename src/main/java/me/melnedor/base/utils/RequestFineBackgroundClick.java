/*
 * Handles the "yes" button of the API 29 location retry dialog. It repeats the fine plus
 * background request through the flow's helper and activity, with RequestFineBackgroundCallback
 * receiving the answer, then closes the choice dialog.
 */
package me.melnedor.base.utils;

import android.Manifest;

public class RequestFineBackgroundClick implements DialogHelper.DialogClickListener {
    public final LocationFlowApi29 flow;

    public RequestFineBackgroundClick(LocationFlowApi29 flow) {
        this.flow = flow;
    }

    @Override
    public void onClick() {
        flow.helper.requestPermissions(flow.activity, new RequestFineBackgroundCallback(this),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The request result comes back later through Dexter, so the dialog is closed here after
        // the request has been started.
        DialogHelper.dismissChoiceDialog();
    }
}
