/*
 * Handles the "no" button of the pre-API 29 location retry dialog. It closes the choice dialog and
 * rejects through the flow's callback, if set.
 */
package me.melnedor.base.utils;

public class CancelFineClick implements DialogHelper.DialogClickListener {
    public final LocationFlowLegacy flow;

    public CancelFineClick(LocationFlowLegacy flow) {
        this.flow = flow;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissChoiceDialog();
        if (flow.callback != null) flow.callback.onRejected();
    }
}
