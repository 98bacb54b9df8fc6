package com.renvalio.menu.domain

import basket.Basket
import basketdata.BasketError
import either.Either
import grouporder.GroupOrderRepository

/** Joins the group order that an invite link names; the basket answered is the joiner's own in that group. */
class JoinGroupOrderUseCase(private val groupOrderRepository: GroupOrderRepository) {

    suspend fun fetchBasket(groupOrderId: String): Either<BasketError, Basket> =
        groupOrderRepository.joinGroupOrder(groupOrderId).fold({ Either.Left(it) }, { Either.Right(it) })
}
