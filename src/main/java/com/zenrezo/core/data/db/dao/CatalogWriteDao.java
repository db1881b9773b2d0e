package com.zenrezo.core.data.db.dao;

import com.zenrezo.core.data.db.entities.catalog.CategoryLocal;
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal;
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CatalogWriteDao {

    Object insertCommerces(List<CommerceLocal> commerces, Continuation<? super Unit> suspendContinuation);

    Object deleteAllCommerces(Continuation<? super Unit> suspendContinuation);

    Object insertCategories(List<CategoryLocal> categories, Continuation<? super Unit> suspendContinuation);

    Object deleteCategoriesByIds(List<Long> ids, Continuation<? super Unit> suspendContinuation);

    Object deleteAllCategories(Continuation<? super Unit> suspendContinuation);

    Object insertCatalogEntries(List<ProposalLocal> entries, Continuation<? super Unit> suspendContinuation);
}
