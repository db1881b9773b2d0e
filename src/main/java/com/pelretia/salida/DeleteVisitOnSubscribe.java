/*
 * When subscribed, deletes the given tracking visit, logs its id, and completes without emitting
 * any item.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.Subscriber;

public class DeleteVisitOnSubscribe implements Observable.OnSubscribe {

    public final TrackingVisit visit;

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        // The id is read before delete() so that the log line still has it.
        long visitId = visit.visitId;
        visit.delete();
        Logger.d("SLD-TrackingDisk", "Deleted visit: " + visitId);
        subscriber.onCompleted();
    }

    public DeleteVisitOnSubscribe(TrackingVisit visit) {
        this.visit = visit;
    }
}
