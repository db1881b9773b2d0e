/*
 * Handles the OUTSIDE state: switches the owner's location provider request to OUTSIDE, then stops
 * and drops the shared TrackingManager if there is one, logging the outcome.
 */
package com.pelretia.salida;

public class OutsideTask extends StateTask {

    public OutsideTask(LocationStateMachine2 worker){
        super(worker);
    }

    @Override
    public void execute() {
        LocationStateType newState = LocationStateType.OUTSIDE;
        Logger.e("SLD", "OUTSIDE");
        owner.changeState(LocationUtils.createProviderRequest(newState, owner, null));
        String status;
        TrackingManager manager = TrackingManager.instance;
        if (manager != null) {
            manager.stop();
            TrackingManager released = TrackingManager.instance;
            // The context and running flag are reset before the static reference is cleared, so
            // any code still holding the object sees it stopped and without a context.
            released.context = null;
            released.running = false;
            TrackingManager.instance = null;
            status = "Released";
        } else {
            status = "Already released";
        }
        Logger.d("SLD-TrackingMgr", status);

    }
}
