/*
 * Handles the "no" button of the API 29 location retry dialog. It closes the choice dialog and
 * reports rejection through the flow's callback, if one is set.
 */
package me.melnedor.base.utils;

public class CancelFineBackgroundClick implements DialogHelper.DialogClickListener {
    public final LocationFlowApi29 flow;

    public CancelFineBackgroundClick(LocationFlowApi29 flow) {
        this.flow = flow;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissChoiceDialog();
        if (flow.callback != null) flow.callback.onRejected();
    }
}
