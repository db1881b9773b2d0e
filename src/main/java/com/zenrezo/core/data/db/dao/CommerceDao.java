package com.zenrezo.core.data.db.dao;

import com.zenrezo.core.data.db.entities.catalog.CommerceLocal;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CommerceDao {

    Object getCommerceById(long commerceId, Continuation<? super CommerceLocal> suspendContinuation);

    Object getAllCommerces(Continuation<? super List<CommerceLocal>> suspendContinuation);

    Object getCommercesByIds(List<Long> ids, Continuation<? super List<CommerceLocal>> suspendContinuation);

    Object getCommercesByName(String query, Continuation<? super List<CommerceLocal>> suspendContinuation);
}
