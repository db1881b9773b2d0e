/*
 * Refreshes content in sequence: it downloads the catalog, then refreshes the current user, and
 * then emits a single Unit to its own collector. Values from the catalog flow are collected and
 * discarded, so callers see only that final Unit.
 */
package com.zenrezo.core.domain.interactors.catalog

import com.zenrezo.core.data.repositories.CatalogRepositoryImpl
import com.zenrezo.core.data.repositories.UserRepositoryImpl
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.catalog.CatalogParameters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion

class RefreshContentUseCase(
		private val catalogRepository: CatalogRepositoryImpl,
		private val userRepository: UserRepositoryImpl,
) : UseCase<CatalogParameters, Flow<Unit>> {
	override suspend fun execute(
			params: CatalogParameters
	) = flow {
		flowOf(
			catalogRepository.downloadCatalog(params).onCompletion outer@{
				userRepository.refreshMe().onCompletion { this@outer.emit(Unit) }.collect()
			}
		).flattenMerge().collect()
		emit(Unit)
	}
}
