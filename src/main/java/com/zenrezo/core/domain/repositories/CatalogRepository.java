package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.poko.catalog.Category;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Both getters emit Category lists. The ids overload takes boxed Long values, so a null element is
 * possible.
 */
public interface CatalogRepository {

    /**
     * Gets all the catalogs
     * @return a flow with the list of the catalogs
     */
    Object getCatalogs(Continuation<? super Flow<? extends List<Category>>> continuation);

    /**
     * Gets the catalogs by the given list of IDs
     * @return a flow with the catalogs matching the IDs
     */
    Object getCatalogsByIds(List<Long> ids,
            Continuation<? super Flow<? extends List<Category>>> continuation);

}
