package com.zenrezo.core.data.db.dao;

import com.zenrezo.core.data.db.entities.VisitListEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each lookup by commerce or by proposal id returns at most one visit point, or null when there is
 * none.
 */
public interface VisitPointDao {
    Object delete(VisitListEntity visitListEntity, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<VisitListEntity>> continuation);

    Object getByCommerce(long commerceId, Continuation<? super VisitListEntity> continuation);

    Object getByProposal(long proposalId, Continuation<? super VisitListEntity> continuation);

    Object insert(VisitListEntity visitListEntity, Continuation<? super Unit> continuation);
}
