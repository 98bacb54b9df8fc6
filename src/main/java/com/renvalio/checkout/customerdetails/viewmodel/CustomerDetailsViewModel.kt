package com.renvalio.checkout.customerdetails.viewmodel

import address.Address2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.action.ActionBase
import app.checkout.action.AddressDeleted
import app.checkout.action.AddressSelectedEvent
import app.checkout.action.CheckoutAction
import app.checkout.action.ComposeUiState
import app.checkout.action.GoToBasketEvent
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.ReturnToBasket
import app.checkout.state.CustomerDetailsUiState
import checkout.domain.DomainCheckoutDetails
import checkout.repository.CheckoutRepository
import dispatcher.DispatcherData
import either.Either
import events.ConsumableEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import paymentrequest.PaymentOptionsRequest

/**
 * The customer details screen's state: loads the checkout that the basket opened
 * ([DispatcherData.checkoutId]) through [CheckoutRepository] and takes the screen's and the result
 * handlers' events through [sendUiEvent]. Navigation it asks for comes out of [navigationState].
 *
 * Handled so far: loading (also after the customer signed in, pinned the delivery address or deleted
 * an address), the address picked in the address book, and the way back to the basket; the other checkout actions
 * leave the state as it is until their handlers come into the build.
 */
class CustomerDetailsViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val tenant: String,
    private val dispatcherData: DispatcherData,
) : ViewModel() {

    private val _customerDetailComposeUiState = MutableStateFlow<ComposeUiState>(ComposeUiState.Loading())
    val customerDetailComposeUiState: StateFlow<ComposeUiState> = _customerDetailComposeUiState.asStateFlow()

    // Kept for a collector that starts late (the activity starts collecting before the first load).
    private val _navigationState = MutableSharedFlow<ConsumableEvent<ActionBase>>(replay = 1)
    val navigationState: SharedFlow<ConsumableEvent<ActionBase>> = _navigationState.asSharedFlow()

    fun sendUiEvent(event: CheckoutAction) {
        viewModelScope.launch {
            when (event) {
                // A deleted address may be the one the checkout delivers to, so the checkout is read again.
                LoadCustomerDetails, AddressDeleted -> loadCustomerDetails()
                ReturnToBasket -> _navigationState.emit(ConsumableEvent(GoToBasketEvent))
                is AddressSelectedEvent -> event.address?.let { showSelectedAddress(it) }
                else -> Unit
            }
        }
    }

    /** The pinned location changes what the checkout offers, so it is read again. */
    fun onDeliveryAddressPinned() = sendUiEvent(LoadCustomerDetails)

    /** Without a pin the checkout keeps the address it had. */
    fun onDeliveryAddressPinningCancelled() = Unit

    private suspend fun loadCustomerDetails() {
        val current = _customerDetailComposeUiState.value
        val shown = (current as? ComposeUiState.Loaded)?.uiState ?: CustomerDetailsUiState()
        val serviceType = shown.fulfillmentType
        _customerDetailComposeUiState.value = ComposeUiState.Loading(shown)
        val request = PaymentOptionsRequest(
            dispatcherData.checkoutId,
            tenant,
            serviceType.rawValue,
            PaymentOptionsRequest.PaymentPartnerType(PAYMENT_PARTNER),
        )
        _customerDetailComposeUiState.value = when (val result = checkoutRepository.getCustomerDetails(request)) {
            is Either.Right -> ComposeUiState.Loaded(result.value.toUiState(serviceType))
            is Either.Left -> ComposeUiState.Failure
        }
    }

    private fun showSelectedAddress(address: Address2) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val lines = listOfNotNull(address.line1, address.line2, address.line3, address.line4).filter { it.isNotBlank() }
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(
            loaded.uiState.copy(
                addressLines = lines,
                addressDetails = CustomerDetailsUiState.AddressDetails(formatAddress(lines, address.city, address.postcode)),
            ),
        )
    }

    private fun DomainCheckoutDetails.toUiState(serviceType: app.order2.FulfillmentType) = CustomerDetailsUiState(
        firstName = firstName,
        lastName = lastName,
        phoneNumber = phoneNumber,
        fulfillmentType = serviceType,
        addressLines = addressLines,
        addressDetails = CustomerDetailsUiState.AddressDetails(formatAddress(addressLines, city, postalCode)),
    )

    private fun formatAddress(lines: List<String>, city: String?, postcode: String?): String =
        (lines + listOfNotNull(city, postcode)).filter { it.isNotBlank() }.joinToString(", ")

    private companion object {
        /** The payment partner whose options the checkout lists. */
        const val PAYMENT_PARTNER = "jet"
    }
}
