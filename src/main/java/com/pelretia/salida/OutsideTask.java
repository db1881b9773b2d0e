package com.pelretia.salida;

public class OutsideTask extends StateTask {

    public OutsideTask(LocationStateHolder worker){
        super(worker);
    }

    @Override
    public void execute() {
        LocationState newState = LocationState.OUTSIDE;
        Logger.e("SLD", "OUTSIDE");
        owner.changeState(LocationUtils.createProviderRequest(newState, owner, null));
        String status;
        TrackingManager manager = TrackingManager.instance;
        if (manager != null) {
            manager.stop();
            TrackingManager released = TrackingManager.instance;
            released.listener = null;
            released.context = null;
            released.tracking = false;
            TrackingManager.instance = null;
            status = "Released";
        } else {
            status = "Already released";
        }
        Logger.d("SLD-TrackingMgr", status);

    }
}
