package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.parameters.catalog.CatalogParameters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Contract tor the operations related to Catalog Updates
 */
public interface CatalogSyncRepository {
    /**
     * The flow carries only Unit, so its emission or failure is the whole outcome.
     */
    Object updateCatalog(CatalogParameters params, Continuation<? super Flow<Unit>> continuation);
}
