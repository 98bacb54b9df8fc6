package com.renvalio.app

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import viewmodel.BasketViewModel

/** The active-basket finder's view model, over the basket service and the basket cache. */
internal fun JEApplicationComponent.finderViewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
    BasketViewModel::class.java to Provider<ViewModel> { BasketViewModel(basket.basketService, basket.basketCache, basket.moneyFormatter) },
)
