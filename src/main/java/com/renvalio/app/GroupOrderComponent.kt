package com.renvalio.app

import com.renvalio.menu.domain.CreateGroupBasketUseCase
import com.renvalio.menu.domain.JoinGroupOrderUseCase
import grouporder.GroupOrderRepository
import grouporder.GroupOrderService
import valvivan.mapper.BasketErrorUiMapper
import valvivan.mapper.InviteUiMapper
import valvivan.mapper.JoinRestaurantUiMapper
import valvivan.mapper.RestaurantHeaderUiMapper

/**
 * Group ordering's singletons: the group order service and repository over the shared basket
 * cache, its use cases and the mappers its screens' view models are built with.
 */
internal class GroupOrderSingletons(private val app: JEApplicationComponent) {
    val groupOrderRepository by lazy {
        GroupOrderRepository(app.retrofit.create(GroupOrderService::class.java), app.basket.basketCache)
    }

    fun createGroupBasketUseCase() = CreateGroupBasketUseCase(groupOrderRepository)

    fun joinGroupOrderUseCase() = JoinGroupOrderUseCase(groupOrderRepository)

    fun inviteUiMapper() = InviteUiMapper()

    fun joinRestaurantUiMapper() = JoinRestaurantUiMapper(RestaurantHeaderUiMapper())

    fun basketErrorUiMapper() = BasketErrorUiMapper()
}
