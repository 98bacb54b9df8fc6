package com.renvalio.menu.domain

import com.renvalio.menu.valvivan.model.ActiveValviVan
import grouporder.GroupOrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The group order the customer is in now, null while in none. */
class GetActiveValviVanUseCase(private val groupOrderRepository: GroupOrderRepository) {

    operator fun invoke(): Flow<ActiveValviVan?> =
        groupOrderRepository.activeGroupBasket.map { basket -> basket?.let { ActiveValviVan(it.basketId, it) } }
}
