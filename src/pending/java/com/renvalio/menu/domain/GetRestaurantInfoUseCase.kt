/*
 * Fetches restaurant info by SEO name and reduces the response: an error becomes a Unit error, and
 * a success unwraps the nested restaurantInfo.
 */
package com.renvalio.menu.domain

import restaurantinfo.RestaurantInfoRepository
import restaurantinfo.model.RestaurantInfo
import result.Either
import result.membershipsError
import result.membershipsSuccess

class GetRestaurantInfoUseCase(
    private val restaurantInfoRepository: RestaurantInfoRepository,
) {
    suspend operator fun invoke(restaurantSeoName: String): Either<Unit, RestaurantInfo?> {
        return when (val restaurantInfoResult = restaurantInfoRepository.getRestaurantInfo(restaurantSeoName)) {
            is Either.MembershipsError -> membershipsError(Unit)
            is Either.MembershipsSuccess -> {
                // Only the nested restaurantInfo is returned, and the declared result type allows
                // it to be null even on success.
                val domainRestaurantInfo = restaurantInfoResult.value.restaurantInfo
                membershipsSuccess(domainRestaurantInfo)
            }
        }
    }
}
