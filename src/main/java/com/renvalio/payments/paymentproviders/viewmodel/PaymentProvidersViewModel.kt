package com.renvalio.payments.paymentproviders.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.payments.api.PaymentsRepository
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute
import details.PaymentDetails
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import model.DisplayItem
import paymentevents.PaymentUiEvent
import paymentmodels.PaymentMethod
import paymentmodels.PaymentOptionsUiState
import paymentmodels.PaymentPartnersUiState
import paymentmodels.SubPaymentMethodUiModel
import polling.NavigationAction
import selection.PaymentSelection

/** What the payment options screens ask of their view model. */
sealed interface PaymentProvidersEvent {
    /** Loads the options for the order of the caller's selection. */
    data class Initialise(val selection: PaymentSelection) : PaymentProvidersEvent

    data class UiEvent(val event: PaymentUiEvent) : PaymentProvidersEvent

    data class SearchQueryChanged(val query: String) : PaymentProvidersEvent

    data class SubPaymentMethodSelected(val event: PaymentUiEvent.ItemClickedEvent) : PaymentProvidersEvent

    /** A sheet was left without a choice: the selection is dropped and the options list shows. */
    data class Dismissed(val isDismissed: Boolean) : PaymentProvidersEvent
}

/**
 * Loads the payment methods and the customer's partner from the server, keeps the method and bank
 * being chosen, and tells the screen where to go next: the bank list, the cash change sheet, the
 * partner's unsupported sheets, or (with nothing left to ask) back to the caller with the method.
 */
class PaymentProvidersViewModel(private val repository: PaymentsRepository) : ViewModel() {

    private val _paymentOptionsUiState = MutableStateFlow<PaymentOptionsUiState>(PaymentOptionsUiState.Loading)
    val paymentOptionsUiState: StateFlow<PaymentOptionsUiState> = _paymentOptionsUiState

    private val _paymentPartnersUiState = MutableStateFlow<PaymentPartnersUiState>(PaymentPartnersUiState.Loading)
    val paymentPartnersUiState: StateFlow<PaymentPartnersUiState> = _paymentPartnersUiState

    /** True when cash is offered for an order with an amount, so change can be chosen. */
    private val _shouldShowCashCompositionViewUiState = MutableStateFlow(false)
    val shouldShowCashCompositionViewUiState: StateFlow<Boolean> = _shouldShowCashCompositionViewUiState

    private val _selectedPaymentMethod = MutableStateFlow<PaymentMethod?>(null)
    val selectedPaymentMethod: StateFlow<PaymentMethod?> = _selectedPaymentMethod

    private val _selectedSubPaymentMethod = MutableStateFlow<DisplayItem?>(null)
    val selectedSubPaymentMethod: StateFlow<DisplayItem?> = _selectedSubPaymentMethod

    private val _subPaymentMethodUiModel = MutableStateFlow<SubPaymentMethodUiModel?>(null)
    val subPaymentMethodUiModel: StateFlow<SubPaymentMethodUiModel?> = _subPaymentMethodUiModel

    private val navigationChannel = Channel<NavigationAction>(Channel.BUFFERED)
    val navigationAction: Flow<NavigationAction> = navigationChannel.receiveAsFlow()

    /** Methods chosen with nothing left to ask; the screen hands each back to the caller. */
    private val confirmedChannel = Channel<PaymentMethod>(Channel.BUFFERED)
    val paymentMethodConfirmed: Flow<PaymentMethod> = confirmedChannel.receiveAsFlow()

    var initialSelection: PaymentSelection = PaymentSelection()
        private set

    fun dispatchUiEvent(event: PaymentProvidersEvent) {
        when (event) {
            is PaymentProvidersEvent.Initialise -> initialise(event.selection)
            is PaymentProvidersEvent.UiEvent -> onUiEvent(event.event)
            is PaymentProvidersEvent.SearchQueryChanged -> filterChoices(event.query)
            is PaymentProvidersEvent.SubPaymentMethodSelected -> _selectedSubPaymentMethod.value = event.event.item as DisplayItem?
            is PaymentProvidersEvent.Dismissed -> {
                _selectedPaymentMethod.value = null
                _selectedSubPaymentMethod.value = null
                navigate(NavigationAction.PopAndNavigate(PaymentOptionsRoute.PAYMENT_OPTIONS_SCREEN.route))
            }
        }
    }

    private fun initialise(selection: PaymentSelection) {
        initialSelection = selection
        _paymentOptionsUiState.value = PaymentOptionsUiState.Loading
        viewModelScope.launch {
            runCatching { repository.getPaymentOptions(selection.amount) }
                .onSuccess { options ->
                    _paymentPartnersUiState.value = PaymentPartnersUiState.Loaded(options.partner)
                    _shouldShowCashCompositionViewUiState.value = selection.amount > 0 && options.methods.any { it.isCash }
                    _paymentOptionsUiState.value = PaymentOptionsUiState.Loaded(options.methods)
                }
                .onFailure { error ->
                    val message = error.message ?: error.toString()
                    _paymentPartnersUiState.value = PaymentPartnersUiState.Error(message)
                    _paymentOptionsUiState.value = PaymentOptionsUiState.Error(message)
                }
        }
    }

    private fun onUiEvent(event: PaymentUiEvent) {
        when (event) {
            is PaymentUiEvent.MethodClicked -> {
                _selectedPaymentMethod.value = event.method
                _selectedSubPaymentMethod.value = null
                when {
                    // The partner's benefits need another method: the sheet asks first.
                    !event.method.isSupportedByPartner -> navigate(
                        NavigationAction.Navigate(
                            if (event.method.isCash) PaymentOptionsRoute.PAYMENT_OPTIONS_JET_PLUS_CASH_UNSUPPORTED_BOTTOM_SHEET.route
                            else PaymentOptionsRoute.PAYMENT_OPTIONS_JET_PLUS_UNSUPPORTED_BOTTOM_SHEET.route,
                        ),
                    )
                    else -> continueWith(event.method, fromSheet = false)
                }
            }
            // Continue comes from a sheet, which the next step replaces.
            PaymentUiEvent.Continue -> _selectedPaymentMethod.value?.let { continueWith(it, fromSheet = true) }
            PaymentUiEvent.FindOutMore ->
                navigate(NavigationAction.Navigate(PaymentOptionsRoute.PAYMENT_OPTIONS_OPEN_BANKING_FIND_OUT_MORE_SCREEN.route))
            PaymentUiEvent.AfterPayInstructionsClicked ->
                navigate(NavigationAction.Navigate(PaymentOptionsRoute.PAYMENT_OPTIONS_AFTER_PAY_FIND_OUT_MORE_SCREEN.route))
            is PaymentUiEvent.ItemClickedEvent -> _selectedSubPaymentMethod.value = event.item as DisplayItem?
            // The list's own reports of its rows; the screen turns a tap into MethodClicked.
            is PaymentUiEvent.AvailableItemSelectedEvent, is PaymentUiEvent.AvailableItemClickedEvent -> Unit
        }
    }

    private fun continueWith(method: PaymentMethod, fromSheet: Boolean) {
        val next = when {
            !method.choices?.items.isNullOrEmpty() -> {
                _subPaymentMethodUiModel.value = SubPaymentMethodUiModel("", method.choices!!.items)
                PaymentOptionsRoute.PAYMENT_OPTIONS_BANK_LIST_SCREEN.route
            }
            method.isCash && _shouldShowCashCompositionViewUiState.value -> PaymentOptionsRoute.PAYMENT_OPTIONS_CASH_CHANGE_BOTTOM_SHEET.route
            else -> null
        }
        when {
            next == null -> confirmedChannel.trySend(method)
            fromSheet -> navigate(NavigationAction.PopAndNavigate(next))
            else -> navigate(NavigationAction.Navigate(next))
        }
    }

    /** Keeps the choices of the selected method whose name contains [query], ignoring case. */
    private fun filterChoices(query: String) {
        val choices = _selectedPaymentMethod.value?.choices?.items.orEmpty()
        _subPaymentMethodUiModel.value = SubPaymentMethodUiModel(
            searchQuery = query,
            items = choices.filter { it.displayName.contains(query.trim(), ignoreCase = true) },
        )
    }

    private fun navigate(action: NavigationAction) {
        navigationChannel.trySend(action)
    }
}
