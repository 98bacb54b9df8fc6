/*
 * Loads dish recommendations for a restaurant and passes them to ShowDishCarouselsUseCase. Every
 * call ends in exactly one updateDishItems call. When the showcase feature is off, or when the
 * repository returns an error, an empty list is passed instead of recommendations. The service
 * type goes to the repository as its rawValue.
 */
package com.renvalio.menu.domain

import menufeatures.MenuDishShowcaseApiFeature
import basket.ServiceType2
import repository.RecommendationsRepository
import either.Either

class GetDishCarouselsUseCase(
    private val recommendationsRepository: RecommendationsRepository,
    private val showDishCarouselsUseCase: ShowDishCarouselsUseCase,
    private val menuDishShowcaseApiFeature: MenuDishShowcaseApiFeature
) {
    suspend operator fun invoke(params: Params) {
        if (!menuDishShowcaseApiFeature.isFeatureEnabled()) {
            showDishCarouselsUseCase.updateDishItems(emptyList())
        } else {
            when (
                val result = recommendationsRepository.getRecommendations(
                    restaurantId = params.restaurantId,
                    serviceType = params.serviceType.rawValue,
                    restaurantTimeZone = params.restaurantTimeZone
                )
            ) {
                is Either.MembershipsError -> {
                    // Errors are not rethrown; the caller sees only an empty dish list.
                    showDishCarouselsUseCase.updateDishItems(emptyList())
                }
                is Either.MembershipsSuccess -> {
                   val dishItems = result.value
                   showDishCarouselsUseCase.updateDishItems(dishItems)
               }
            }
        }
    }

    data class Params(
        val restaurantId: String,
        val serviceType: ServiceType2,
        val restaurantTimeZone: String
    )
}
