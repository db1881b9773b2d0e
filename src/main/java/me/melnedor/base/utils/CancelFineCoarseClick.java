/*
 * Handles the "no" button of the API 30+ location retry dialog. It closes the choice dialog and
 * rejects through the flow's callback, if set.
 */
package me.melnedor.base.utils;

public class CancelFineCoarseClick implements DialogHelper.DialogClickListener {
    public final LocationFlowApi30 flow;

    public CancelFineCoarseClick(LocationFlowApi30 flow) {
        this.flow = flow;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissChoiceDialog();
        if (flow.callback != null) flow.callback.onRejected();
    }
}
