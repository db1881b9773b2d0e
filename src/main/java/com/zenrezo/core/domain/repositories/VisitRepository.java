package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.data.db.entities.VisitListEntity;
import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Started and finished are separate queries, each keyed by store id. saveVisit takes the
 * data-layer VisitListEntity, while getVisitList emits VisitListItem.
 */
public interface VisitRepository {

    /**
     * Save visit
     */
    Object saveVisit(VisitListEntity visit, Continuation<? super Flow<Unit>> continuation);

    /**
     * Is started
     */
    Object isVisitStarted(long storeId, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Is finished
     */
    Object isVisitFinished(long storeId, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Gets the visit list items
     */
    Object getVisitList(Continuation<? super Flow<? extends List<VisitListItem>>> continuation);
}
