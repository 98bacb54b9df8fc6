package com.renvalio.app

import app.basket.ErrorMessage
import app.menu.viewmodel.EventSource
import app.menu.viewmodel.EventSourceImpl
import com.renvalio.menu.domain.CreateGroupBasketUseCase
import com.renvalio.menu.valvivan.ValviVanErrorViewModel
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

    /** Where the group order screens send the navigation the menu carries out. */
    val navigationMediator: EventSource by lazy { EventSourceImpl() }

    fun createGroupBasketUseCase() = CreateGroupBasketUseCase(groupOrderRepository)

    fun joinGroupOrderUseCase() = JoinGroupOrderUseCase(groupOrderRepository)

    fun inviteUiMapper() = InviteUiMapper()

    fun joinRestaurantUiMapper() = JoinRestaurantUiMapper(RestaurantHeaderUiMapper())

    fun basketErrorUiMapper() = BasketErrorUiMapper()
}

/** The group order view models that their screens create with an argument, through the factory of each. */
internal fun JEApplicationComponent.groupOrderAssistedFactories(): Map<Class<*>, Any> = mapOf(
    ValviVanErrorViewModel::class.java to object : ValviVanErrorViewModel.ValviVanErrorViewModelFactory {
        override fun create(error: ErrorMessage) =
            ValviVanErrorViewModel(groupOrder.basketErrorUiMapper(), groupOrder.navigationMediator, error)
    },
)
