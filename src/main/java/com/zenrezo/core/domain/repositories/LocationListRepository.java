package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.poko.location.Building2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Emits Building2 items, unlike LocationRepository.getBuildings, which emits Building from another
 * package.
 */
public interface LocationListRepository {
    /**
     * Gets the locations list
     */
    Object getLocations(Continuation<? super Flow<? extends List<Building2>>> continuation);
}
