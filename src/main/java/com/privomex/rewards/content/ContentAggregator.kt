/*
 * Collects the card flow of every injected RestaurantsAndFilters source into one list, which is
 * emitted once as a single-value flow.
 */
package com.privomex.rewards.content

import cards.ComposeUiNode
import cards.GetRestaurantsAndFiltersUseCase
import cards.RestaurantsAndFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class ContentAggregator(
    private val repositories: Set<RestaurantsAndFilters>,
) : GetRestaurantsAndFiltersUseCase {

    override fun getContent(): Flow<List<Flow<ComposeUiNode<*>>>> {
        // Each repository is invoked here, when getContent is called, rather than when the outer
        // flow is collected; an empty set emits one empty list.
        return flowOf(
            repositories.map { repo ->
                repo.invoke()
            },
        )
    }
}
