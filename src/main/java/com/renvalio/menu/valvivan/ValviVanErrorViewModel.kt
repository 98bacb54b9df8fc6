/*
 * Turns one basket error into a Compose-observable error UI model and converts the user's
 * reactions to it into navigation events. BasketErrorUiMapper builds the model once, during
 * construction, and receives dispatchUiEvent as its callback. Of the basket events that can reach
 * that callback, only starting a new order and dismissing the error lead anywhere. Dismissing
 * posts GoBack, while starting a new order picks its destination from the event's source.
 * Navigation is published through a LiveData of ConsumableEvent wrappers, and one case also
 * notifies the EventSource.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.basket.event.ActiveGroupOrder
import app.basket.event.AddItemsUiEvent
import app.basket.event.AgeVerificationCheckedUiEvent
import app.basket.event.ReferenceNumberEvent
import app.basket.event.ChangeQuantityUiEvent
import app.basket.event.CheckoutUiEvent
import app.basket.event.DismissErrorUiEvent
import app.basket.event.BackNavigationEvent as GoBack
import app.basket.event.GoToGroupOrderSubstitutionScreenEvent
import app.basket.event.BasketState as ValviVanUiEvent
import app.basket.event.NavigationEvent
import app.basket.event.NoBasketState
import app.basket.event.NoDestination
import app.basket.event.OpenBasketUiEvent
import app.basket.event.RemoveItemUiEvent
import app.basket.event.ResetBasketUiEvent
import app.basket.event.ShowErrorUiEvent
import app.basket.event.OrderBlockReason as StartNewOrderSource
import app.basket.event.StartNewOrderUiEvent
import app.basket.event.SwitchBasketUiEvent
import app.basket.event.UpdateGroupOrderBasketState
import app.basket.event.ViewBasketUiEvent
import app.basket.event.ViewMenuUiEvent
import events.ConsumableEvent
import valvivan.mapper.BasketErrorUiMapper
import app.menu.viewmodel.EventSource
import app.basket.ErrorMessage as ValviVanError
import grouporderingui.ErrorUiModel as GroupOrderingErrorUiModel

class ValviVanErrorViewModel(
    private val valviVanErrorUiModelFactory: BasketErrorUiMapper,
    private val navigationMediator: EventSource,
    private val error: ValviVanError
) : ViewModel() {

    /**
     * Computed from the constructor's error during initialisation, and nothing in this class
     * reassigns it, so it reflects that one error for the ViewModel's whole lifetime.
     */
    private val _errorUiModel: MutableState<GroupOrderingErrorUiModel?> = mutableStateOf(handleValviVanError(error))
    val errorUiModel: State<GroupOrderingErrorUiModel?> = _errorUiModel

    /**
     * Written through value, so each post must happen on the main thread; every post wraps the
     * destination in a new ConsumableEvent.
     */
    private val _navigationEvent = MutableLiveData<ConsumableEvent<NavigationEvent>>()
    val navigationEvent: LiveData<ConsumableEvent<NavigationEvent>> = _navigationEvent

    private fun dispatchStartNewOrderUiEvent(uiEvent: StartNewOrderUiEvent) {
        // Because this when is used as an expression, it must cover every source, so a new source
        // value will not compile until it gets a branch here. For BASKET_NOT_FOUND, also sends
        // NoDestination to the mediator before GoBack is posted below.
        val event = when (uiEvent.source) {
            StartNewOrderSource.ACTIVE_GROUP_ORDER -> ActiveGroupOrder
            StartNewOrderSource.BASKET_NOT_FOUND -> GoBack.also { navigationMediator.send(NoDestination) }
        }
        _navigationEvent.value = ConsumableEvent(event)
    }

    private fun dispatchUiEvent(valviVanUiEvent: ValviVanUiEvent) {
        when (valviVanUiEvent) {
            is StartNewOrderUiEvent -> dispatchStartNewOrderUiEvent(valviVanUiEvent)
            DismissErrorUiEvent -> _navigationEvent.value = ConsumableEvent(GoBack)
            // The remaining events do nothing on this screen; if the mapper's callback delivers
            // them, they are ignored.
            AddItemsUiEvent -> {}
            ViewBasketUiEvent -> {}
            ViewMenuUiEvent -> {}
            is OpenBasketUiEvent -> {}
            is CheckoutUiEvent -> {}
            is ResetBasketUiEvent -> {}
            NoBasketState -> {}
            is ChangeQuantityUiEvent -> {}
            is RemoveItemUiEvent -> {}
            is ShowErrorUiEvent -> {}
            is UpdateGroupOrderBasketState -> {}
            is SwitchBasketUiEvent -> {}
            is GoToGroupOrderSubstitutionScreenEvent -> {}
            AgeVerificationCheckedUiEvent -> {}
            is ReferenceNumberEvent -> {}
        }
    }

    private fun handleValviVanError(error: ValviVanError) =
        valviVanErrorUiModelFactory.createErrorUiModel(
            error = error,
            dispatchUiEvent = ::dispatchUiEvent
        )

    interface ValviVanErrorViewModelFactory {
        fun create(error: ValviVanError): ValviVanErrorViewModel
    }
}
