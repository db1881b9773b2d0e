/*
 * Handles the "yes" button of the API 30+ retry dialog. It repeats the fine plus coarse request
 * through the flow's helper and activity, with RequestFineCoarseCallback receiving the answer,
 * then closes the choice dialog.
 */
package me.melnedor.base.utils;

import android.Manifest;

public class RequestFineCoarseClick implements DialogHelper.DialogClickListener {
    public final LocationFlowApi30 flow;

    public RequestFineCoarseClick(LocationFlowApi30 flow) {
        this.flow = flow;
    }

    @Override
    public void onClick() {
        flow.helper.requestPermissions(flow.activity, new RequestFineCoarseCallback(this),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DialogHelper.dismissChoiceDialog();
    }
}
