package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.poko.catalog.Commerce;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Contract for the operations related to Catalog Items
 */
public interface CatalogItemRepository {

    /**
     * Retrieves a catalog item based on its unique ID.
     *
     * @param id The ID of the catalog item to retrieve.
     * @return A coroutine-based data flow containing the catalog item.
     */
    Object getCatalogItem(long id, Continuation<? super Flow<Commerce>> continuation);

    /**
     * Retrieves a list of catalog items based on their IDs.
     *
     * @param ids A list of IDs representing the catalog items to retrieve.
     * @return A coroutine-based data flow containing a list of catalog items.
     */
    Object getCatalogItemsByIds(List<Long> ids,
            Continuation<? super Flow<? extends List<Commerce>>> continuation);

    /**
     * Retrieves all available catalog items.
     *
     * @return A coroutine-based data flow containing a list of catalog items.
     */
    Object getCatalogItems(Continuation<? super Flow<? extends List<Commerce>>> continuation);

    /**
     * Searches for catalog items by name.
     *
     * @param name The name or partial name of the catalog item(s) to search for.
     * @return A coroutine-based data flow containing a list of matching catalog items.
     */
    Object getCatalogItemsByName(String name,
            Continuation<? super Flow<? extends List<Commerce>>> continuation);

}
