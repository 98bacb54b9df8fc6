package com.renvalio.menu.domain

import android.os.Parcelable
import arrow.core.Either
import basket.Basket
import basket.ParticipantRole
import basket.ServiceType2
import basketdata.BasketError
import grouporder.CreateGroupOrderRequest
import grouporder.GroupOrderRepository

/** What a new group order starts from: the restaurant, the one who starts it and how it is served. */
data class CreateGroupBasketParams(
    val restaurantName: String,
    val participantName: String,
    val participantRole: ParticipantRole,
    val fulfilmentDetails: Parcelable?,
    val serviceTypesAvailable: List<ServiceType2>,
)

/** Starts a group order at a restaurant; the basket answered is the starter's, with the group's invite link. */
class CreateGroupBasketUseCase(private val groupOrderRepository: GroupOrderRepository) {

    suspend fun execute(params: CreateGroupBasketParams): Either<BasketError, Basket> =
        groupOrderRepository.createGroupOrder(
            CreateGroupOrderRequest(
                restaurantName = params.restaurantName,
                participantName = params.participantName,
                participantRole = params.participantRole,
                // The group is served the first way the restaurant offers.
                serviceType = (params.serviceTypesAvailable.firstOrNull() ?: ServiceType2.DELIVERY).rawValue,
            )
        )
}
