package com.renvalio.checkout.customerdetails.viewmodel

import address.Address2
import addressmapping.toConsumerAddress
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
import basket.FeeCode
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
import payment.PaymentDetails.Availability as PaymentDetailsAvailability
import android.content.res.Resources
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.brand.CountryCode
import app.checkout.action.BottomSheetEvent
import app.checkout.action.CustomerDetailsInputEvent
import app.checkout.action.OrderAndPay
import app.checkout.action.OrderPlacedEvent
import app.checkout.action.PaymentEvent
import app.checkout.errors.AgeVerificationResolver
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsReducer
import checkout.customerdetails.nav.BottomSheetType
import checkoutupdate.CheckoutUpdateData
import com.renvalio.checkout.api.model.request.PayCheckoutPayment
import com.renvalio.checkout.api.model.request.PayCheckoutRequestBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import logging.CheckoutLogger
import notes.NoteType
import paystate.PayCheckoutStatus
import pinned.location.PinConfirmationState
import screenstate.CustomerDetailComposeScreenEvent
import updatetype.CheckoutUpdateType

/**
 * The customer details screen's state: loads the checkout that the basket opened
 * ([DispatcherData.checkoutId]) through [CheckoutRepository] and takes the screen's and the result
 * handlers' events through [sendUiEvent]. Navigation it asks for comes out of [navigationState].
 *
 * Handled: loading (also after the customer signed in, pinned the delivery address or deleted
 * an address), the address picked in the address book, the age check's name and date of birth (sent to the
 * checkout, which decides by the date), the marketing consent (saved as the order is placed), the MitID age check (opened for a result; its pass reads the checkout again), the free-delivery pass and its extension offered in the delivery options (chosen on the checkout; their info sheets), and the way back to the basket; the other checkout actions
 * leave the state as it is (the build has no handlers for them).
 */
class CustomerDetailsViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val tenant: String,
    private val dispatcherData: DispatcherData,
    private val reducer: CustomerDetailsReducer = CustomerDetailsReducer(CheckoutTrackingHandler(CheckoutLogger()), AgeVerificationResolver()),
    val countryCode: CountryCode = CountryCode.UK,
    private val dateOfBirthVerificationFeature: com.renvalio.experiment.fullstack.Feature? = null,
    private val denmarkAgeVerificationFeature: com.renvalio.experiment.fullstack.Feature? = null,
    private val issueFilter: checkout.customerdetails.handlers.IssueFilter? = null,
    /** The customer's free-delivery pass, whose end an extension offered moves on. */
    private val membershipRepository: app.membership.state.FreeDeliveryMembershipRepository? = null,
    /** Whether the delivery fee's info is its legal information ("delivery_fee_legal"). */
    private val deliveryFeeLegalFeature: com.renvalio.experiment.fullstack.Feature? = null,
    /** An address picked in the address book is handed to its picker (the app then searches near it). */
    private val addressHandler: checkout.customerdetails.handlers.AddressHandler? = null,
    /** The marketing consent's checkbox: toggled on the form, saved and logged as the order is placed. */
    private val marketingCheckboxHandler: checkout.customerdetails.handlers.MarketingCheckboxHandler? = null,
    /** Whether the checkout shows the marketing consent's checkbox. */
    private val checkoutFeatures: checkout.featureflags.CheckoutFeatures = checkout.featureflags.CheckoutFeatures(),
    /** The customer's wallet vouchers that the checkout can take, listed in the voucher sheet; their free-delivery voucher applied. */
    private val vouchersHandler: checkout.customerdetails.handlers.VouchersHandler? = null,
    /** The market's money, in which the tips, the pass's and the extension's prices and the voucher's amount show. */
    private val moneyFormatter: money.MoneyFormatter,
) : ViewModel() {

    init {
        vouchersHandler?.customerDetailsViewModel = this
    }

    /** A bottom sheet asked for: [content] is the sheet, handed out once by [consume]. */
    class BottomSheetRequest(val content: BottomSheetType) {
        private var consumed = false

        fun consume(): BottomSheetType? = if (consumed) null else content.also { consumed = true }
    }

    private val _bottomSheetType = mutableStateOf(BottomSheetRequest(BottomSheetType.NOTHING))
    val bottomSheetType: State<BottomSheetRequest> = _bottomSheetType

    private val _screenEvents = MutableSharedFlow<CustomerDetailComposeScreenEvent>(extraBufferCapacity = 8)
    val customerDetailComposeScreenEvents: Flow<CustomerDetailComposeScreenEvent> = _screenEvents

    /** What the open bottom sheet is told to do; the sheets in the build take no events. */
    val bottomSheetComposeScreenEvents: Flow<CustomerDetailComposeScreenEvent> = emptyFlow()

    /** The delivery pin needs no confirmation: the map's pin check is not in the build. */
    val locationValidationState: StateFlow<PinConfirmationState> = MutableStateFlow(PinConfirmationState.NOT_REQUIRED)

    /** The address shows as the checkout's lines, not as the display lines of the address book. */
    val isUseDisplayLinesFeatureEnabled: Boolean = false

    /** The text shown when vouchers or credit pay the whole order: nothing while none applies. */
    fun getPaidInFullText(resources: Resources): String = ""

    /** A sheet of the graph asked to close: it is popped and the checkout read again. */
    fun onCloseRequested(navController: androidx.navigation.NavHostController) {
        navController.popBackStack()
        sendUiEvent(app.checkout.action.RefreshEvent)
    }

    fun dismissBottomSheetModal() {
        _bottomSheetType.value = BottomSheetRequest(BottomSheetType.NOTHING)
        _screenEvents.tryEmit(CustomerDetailComposeScreenEvent.HideBottomSheet)
    }

    /** A field typed in the form, checked by the reducer. */
    fun onInputEvent(event: CustomerDetailsInputEvent) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(reducer.applyInputEvent(loaded.uiState, dispatcherData, event))
    }

    /** The checkout's error dialog, built by [errorDialogMapper]; None while no error shows. */
    private val _checkoutDialog = MutableStateFlow<app.checkout.state.CheckoutDialog>(app.checkout.state.CheckoutDialog.None)
    val checkoutDialog: StateFlow<app.checkout.state.CheckoutDialog> = _checkoutDialog.asStateFlow()
    private val errorDialogMapper = app.checkout.errors.CheckoutErrorDialogMapper(logging.ErrorLog(), app.checkout.errors.ErrorMapper())

    /** The service type of the checkout shown (delivery until one is loaded). */
    val serviceType: app.order2.FulfillmentType
        get() = (_customerDetailComposeUiState.value as? ComposeUiState.Loaded)?.uiState?.fulfillmentType ?: app.order2.FulfillmentType.DELIVERY

    private val _customerDetailComposeUiState = MutableStateFlow<ComposeUiState>(ComposeUiState.Loading())
    val customerDetailComposeUiState: StateFlow<ComposeUiState> = _customerDetailComposeUiState.asStateFlow()

    // Kept for a collector that starts late (the activity starts collecting before the first load).
    private val _navigationState = MutableSharedFlow<ConsumableEvent<ActionBase>>(replay = 1)
    val navigationState: SharedFlow<ConsumableEvent<ActionBase>> = _navigationState.asSharedFlow()

    fun sendUiEvent(event: CheckoutAction) {
        viewModelScope.launch {
            when (event) {
                // A deleted address may be the one the checkout delivers to, and a passed MitID age check takes the checkout's age issue off, so the checkout is read again.
                LoadCustomerDetails, AddressDeleted, app.checkout.action.RefreshEvent, app.checkout.action.AgeVerificationPassedCompose -> loadCustomerDetails()
                is app.checkout.action.UpdateCustomerDetailField -> if (event.customerDetailsField == app.checkout.action.CustomerDetailsField.FULFILMENT_TIME) chooseTime(event.value)
                ReturnToBasket -> _navigationState.emit(ConsumableEvent(GoToBasketEvent))
                // The payment disclaimer's links to the app's own pages (the open banking and Afterpay terms have no address here).
                app.checkout.action.PrivacyPolicyClickedCompose -> _navigationState.emit(ConsumableEvent(app.checkout.action.GoToPrivacyPolicy))
                app.checkout.action.TermsAndConditionsClickedCompose -> _navigationState.emit(ConsumableEvent(app.checkout.action.GoToTermsAndConditions))
                is AddressSelectedEvent -> {
                    addressHandler?.pickBestAddress(event.address)
                    event.address?.let { showSelectedAddress(it) }
                }
                is app.checkout.action.SelectAddress -> addressBook(event)?.let { _navigationState.emit(ConsumableEvent(it)) }
                is app.checkout.action.UpdateCustomerDetailMarketingFlag -> (_customerDetailComposeUiState.value as? ComposeUiState.Loaded)?.let { loaded ->
                    val toggled = marketingCheckboxHandler?.toggleMarketingCheckbox(loaded.uiState, event.isMarketingCheckboxChecked) ?: loaded.uiState
                    _customerDetailComposeUiState.value = ComposeUiState.Loaded(toggled.copy(marketing = toggled.marketing.copy(isChecked = event.isMarketingCheckboxChecked)))
                }
                is app.checkout.action.ShowDialogEvent -> _checkoutDialog.value = event.dialog
                is BottomSheetEvent -> _bottomSheetType.value = BottomSheetRequest(event.bottomSheetType)
                OrderAndPay -> placeOrder()
                PaymentEvent -> choosePayment()
                is app.checkout.action.NativePollingSuccessEvent -> _navigationState.emit(ConsumableEvent(OrderPlacedEvent(event.orderId)))
                // The payment page's failures show the checkout's error dialog for each.
                app.checkout.action.OnlinePaymentFailed -> showCheckoutError(app.checkout.state.AuthorizePaymentResult.OnlinePaymentFailedError, event)
                app.checkout.action.OnlinePaymentCancelled -> showCheckoutError(app.checkout.state.AuthorizePaymentResult.OnlinePaymentCancelledError, event)
                app.checkout.action.OnlinePaymentUnknown -> showCheckoutError(app.checkout.state.AuthorizePaymentResult.OnlinePaymentUnknownError, event)
                is app.checkout.action.SelectedPaymentSuccessCompose -> showChosenPayment(event.displayPaymentSelection)
                is app.checkout.action.ApplyTippingCompose -> addTip(event.tipUpdateDetails.tipAmount)
                app.checkout.action.ClearTipCompose -> addTip(0.0)
                is app.checkout.action.PersonalDetailsEvent -> savePersonalDetails(event.personalDetails)
                is app.checkout.action.AgeVerificationSubmitted -> submitDateOfBirth(event)
                is app.checkout.action.VoucherApplyEvent -> applyVoucher(event.code, event.source)
                // The customer's free-delivery voucher, applied by the vouchers handler.
                is app.checkout.action.ApplyVoucher -> applyVoucher(event.code, event.source)
                is app.checkout.action.ApplyDeliveryBenefit -> applyVoucher(event.code, event.source)
                is app.checkout.action.LoadAllVouchersCompose -> listVouchers()
                // The delivery fee choice of the delivery options takes the chosen pass off; other sources the voucher.
                is app.checkout.action.RemoveVoucherCompose -> if (event.source is app.checkout.action.VoucherSource.DeliveryOption) choosePass(null) else removeVoucher()
                is app.checkout.action.ApplyOneTimePurchaseCompose -> choosePass(event.membershipId)
                app.checkout.action.OneTimePurchaseMoreInfoClicked -> showPassInfo()
                is app.checkout.action.RenewDeliveryBenefitCompose -> event.trackingValues?.let { chooseExtension(it.membershipId) }
                is app.checkout.action.SaveNotesCompose -> saveNote(event.customerDetailsFieldNotes, event.noteNew)
                is app.checkout.action.UpdateDeliveryMethod -> (_customerDetailComposeUiState.value as? ComposeUiState.Loaded)?.let {
                    _customerDetailComposeUiState.value = ComposeUiState.Loaded(it.uiState.copy(deliveryMethod = event.deliveryMethod))
                }
                // The age verification's failure (CheckoutResultHandler) opens its error sheet.
                is app.checkout.action.AgeVerificationErrorEvent -> _bottomSheetType.value = BottomSheetRequest(when (event.errorCode) {
                    errorcode.VerificationError.GenericError -> BottomSheetType.AGE_VERIFICATION_GENERIC_ERROR
                    errorcode.VerificationError.NotOldEnough -> BottomSheetType.AGE_VERIFICATION_NOT_OLD_ENOUGH_ERROR
                    errorcode.VerificationError.ReachedVerificationAttemptsLimit -> BottomSheetType.AGE_VERIFICATION_VERIFICATION_LIMIT_REACHED_ERROR
                })
                // The Jet Pay toggle and its reference sheet's code are the screen's own (the checkout holds neither).
                is app.checkout.action.InitializePayPalFacade -> payPalPaymentsFacade = event.payPalPaymentsFacade
                app.checkout.action.PayPalEvent -> payWithPayPal()
                is app.checkout.action.ApplyLanraLiaCompose -> updateLanraLia(selected = event.isLanraLiaChecked)
                is app.checkout.action.ReferenceCopiedEvent -> updateLanraLia(reference = event.reference)
                app.checkout.action.DeleteReferenceCodeLanraLiaCompose -> updateLanraLia(reference = "")
                app.checkout.action.VerifyAgeViaMitIdClickedCompose ->
                    (_customerDetailComposeUiState.value as? ComposeUiState.Loaded)?.let { _navigationState.emit(ConsumableEvent(mitIdAgeVerification(it.uiState))) }
                else -> Unit
            }
        }
    }

    /**
     * The Jet Pay toggle's choice or the reference code given for the order, kept with the details shown
     * (also while the checkout reloads, whose answer then keeps them).
     */
    private fun updateLanraLia(selected: Boolean? = null, reference: String? = null) {
        fun CustomerDetailsUiState.updated(): CustomerDetailsUiState {
            val lanraLia = lanraLiaState.copy(isSelected = selected ?: lanraLiaState.isSelected, referenceCode = reference ?: lanraLiaState.referenceCode)
            return copy(lanraLiaState = lanraLia, lanraLiaReference = lanraLiaReference.copy(code = lanraLia.referenceCode))
        }
        _customerDetailComposeUiState.value = when (val state = _customerDetailComposeUiState.value) {
            is ComposeUiState.Loaded -> ComposeUiState.Loaded(state.uiState.updated())
            is ComposeUiState.Loading -> ComposeUiState.Loading(state.customerDetails.updated())
            else -> return
        }
    }

    /** The MitID age check for the checkout shown, tracked with its restaurant, basket, total and fees. */
    private fun mitIdAgeVerification(details: CustomerDetailsUiState): app.checkout.action.GoToMitIdAgeVerification {
        fun fee(code: String) = details.lineItems.filter { code in it.feeCodes }.sumOf { it.amount }
        return app.checkout.action.GoToMitIdAgeVerification(
            ageverification.AgeVerificationTrackingData(details.summary.restaurantId, dispatcherData.checkoutId, details.total, fee("DELIVERY_FEE"), fee(app.basket.FeeType.ServiceFee.name)),
        )
    }

    /**
     * The address book, opened to pick the order's address with the shown address (else the one
     * searched last, else the first saved) chosen; none when there is no address to start from.
     */
    private suspend fun addressBook(event: app.checkout.action.SelectAddress): app.checkout.action.GoToAddressBook? {
        val handler = addressHandler ?: return null
        val addresses = handler.fetchAddresses()
        val shown = (_customerDetailComposeUiState.value as? ComposeUiState.Loaded)?.uiState?.addressLines?.firstOrNull()
        val saved = addresses.firstOrNull { it.line1 == shown }
        val recent = if (saved == null) handler.getMostRecentSearchedAddress() else null
        val start = saved ?: recent ?: addresses.firstOrNull() ?: return null
        return app.checkout.action.GoToAddressBook(
            start.toConsumerAddress(), event.displayGeocodingError, recent != null, false, addresses.isEmpty(),
        )
    }

    /** The pinned location changes what the checkout offers, so it is read again. */
    fun onDeliveryAddressPinned() = sendUiEvent(LoadCustomerDetails)

    /** Without a pin the checkout keeps the address it had. */
    fun onDeliveryAddressPinningCancelled() = Unit

    private suspend fun loadCustomerDetails() {
        val current = _customerDetailComposeUiState.value
        val shown = (current as? ComposeUiState.Loaded)?.uiState ?: CustomerDetailsUiState()
        _customerDetailComposeUiState.value = ComposeUiState.Loading(shown)
        val request = PaymentOptionsRequest(
            dispatcherData.checkoutId,
            tenant,
            shown.fulfillmentType.rawValue,
            PaymentOptionsRequest.PaymentPartnerType(PAYMENT_PARTNER),
        )
        val result = checkoutRepository.getCustomerDetails(request)
        // The service type is the checkout's own (the basket's, which the basket page may have switched), as the server returns it.
        val serviceType = (result as? Either.Right)?.value?.fulfillmentType ?: shown.fulfillmentType
        // The end of the customer's running pass, for the extension the checkout may offer.
        val passEnd = ((membershipRepository?.getMembershipState() as? Either.Right)?.value as? app.membership.state.MembershipState.Active)?.endDate
        _customerDetailComposeUiState.value = when (result) {
            is Either.Right -> ComposeUiState.Loaded(
                // The delivery method chosen in its sheet is the screen's own (the checkout holds none): kept across reads.
                result.value.toUiState(serviceType, passEnd).copy(isDateOfBirthVerificationEnabled = dateOfBirthVerificationFeature?.isFeatureEnabledSafe() == true, deliveryMethod = shown.deliveryMethod,
                    isDeliveryFeeLegalEnabled = deliveryFeeLegalFeature?.isFeatureEnabledSafe() == true,
                    // The marketing consent as the customer left it.
                    marketing = shown.marketing.copy(isVisible = checkoutFeatures.marketingCheckboxEnabled), marketingOptIn = shown.marketingOptIn, marketingOptOut = shown.marketingOptOut,
                    // The voucher list shown until the vouchers handler lists it again.
                    vouchersState = shown.vouchersState)
                    // So is the Jet Pay toggle's choice and its reference code.
                    .let { loaded ->
                        val latest = (_customerDetailComposeUiState.value as? ComposeUiState.Loading)?.customerDetails ?: shown
                        loaded.copy(lanraLiaState = loaded.lanraLiaState.copy(isSelected = latest.lanraLiaState.isSelected, referenceCode = latest.lanraLiaState.referenceCode), lanraLiaReference = latest.lanraLiaReference)
                    },
            )
            is Either.Left -> ComposeUiState.Failure
        }
        // A checkout the restaurant can't take (closed, its service unavailable, nothing orderable) says why in the error dialog.
        val issues = if (result is Either.Right) result.value.issues else emptyList()
        if (issueFilter?.hasRestaurantIssues(issues) == true) {
            _checkoutDialog.value = errorDialogMapper.dialogForCheckoutError(
                app.checkout.errors.CheckoutResult.IssueCodes(issues.filter { issueFilter.hasRestaurantIssues(listOf(it)) }, false), this, LoadCustomerDetails,
            )
        }
        if (result is Either.Right) readVouchers(result.value, serviceType)
    }

    /**
     * The vouchers handler reads the checkout shown (its subtotal, service type and the voucher codes it
     * takes) and the customer's wallet, then lists the wallet's vouchers that the checkout can take.
     */
    private suspend fun readVouchers(details: DomainCheckoutDetails, serviceType: app.order2.FulfillmentType) {
        val handler = vouchersHandler ?: return
        val subtotal = details.purchase?.lineItems.orEmpty().filter { it.type == com.renvalio.checkout.api.model.response.LineItemType.SUBTOTAL.value }.sumOf { it.amount }
        handler.updateDispatcherData(dispatcherData.copy(subtotal = subtotal, fulfillmentType = serviceType))
        handler.load()
        handler.onCheckoutDataUpdated(details)
        listVouchers()
    }

    /** The voucher sheet's list, from the vouchers handler (which loads the wallet again after a failure). */
    private suspend fun listVouchers() {
        val vouchers = (vouchersHandler?.getVouchers() as? app.checkout.state.VouchersViewState.Loaded)?.vouchers
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(
            loaded.uiState.copy(vouchersState = vouchers?.let { details.VouchersState.Available(it) } ?: details.VouchersState.Unavailable),
        )
    }

    /** The chosen time shows at once and goes to the checkout. */
    private suspend fun chooseTime(time: String) {
        // A time chosen while the checkout is being read again is kept too.
        val shown = when (val current = _customerDetailComposeUiState.value) {
            is ComposeUiState.Loaded -> current.uiState
            is ComposeUiState.Loading -> current.customerDetails
            else -> return
        }
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(shown.copy(fulfilmentTime = time))
        saveToCheckout(CheckoutUpdateData(shown.fulfillmentType.rawValue, fulfilmentTime = time))
    }

    /** The details sheet's name and phone (and table) show at once and go to the checkout. */
    private suspend fun savePersonalDetails(details: app.checkout.state.PersonalDetails) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(
            loaded.uiState.copy(firstName = details.firstName, lastName = details.lastName, phoneNumber = details.phoneNumber, tableNumber = details.table),
        )
        val update = CheckoutUpdateData(
            loaded.uiState.fulfillmentType.rawValue,
            firstName = details.firstName,
            lastName = details.lastName,
            phoneNumber = details.phoneNumber,
        )
        saveToCheckout(update)
    }

    /**
     * The name and date of birth of the age check go to the checkout, which is read again: the
     * sheet closes once the checkout takes the date; a date it finds too young stays with its error.
     */
    private suspend fun submitDateOfBirth(event: app.checkout.action.AgeVerificationSubmitted) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val serviceType = loaded.uiState.fulfillmentType.rawValue
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(loaded.uiState.copy(isLoading = true))
        checkoutRepository.updateCheckout(dispatcherData.checkoutId, CheckoutUpdateData(serviceType, firstName = event.firstName, lastName = event.lastName), CheckoutUpdateType.ALL)
        val saved = checkoutRepository.updateCheckout(
            dispatcherData.checkoutId, CheckoutUpdateData(serviceType, dateOfBirth = event.dateOfBirthUtcString), CheckoutUpdateType.DATE_OF_BIRTH,
        )
        loadCustomerDetails()
        val shown = (_customerDetailComposeUiState.value as? ComposeUiState.Loaded)?.uiState ?: return
        if (saved is Either.Right && shown.ageVerification?.isCompleted != false) dismissBottomSheetModal()
    }

    /**
     * A voucher code from the sheet goes to the checkout: taken, its discount shows in the totals
     * and the sheet closes; refused, it is taken off the checkout again and the sheet shows why.
     */
    private suspend fun applyVoucher(code: String, source: app.checkout.action.VoucherSource) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val serviceType = loaded.uiState.fulfillmentType.rawValue
        val input = CustomerDetailsUiState.VoucherInput(code, source)
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(
            loaded.uiState.copy(voucherInput = input.copy(isLoading = true), voucherError = text.LocalizedText.fromString("")),
        )
        val answer = checkoutRepository.updateCheckout(dispatcherData.checkoutId, CheckoutUpdateData(serviceType, voucherCode = code), CheckoutUpdateType.VOUCHER_ADD)
        val taken = answer is Either.Right && answer.value.tkwyStatus == checkoutstate.DeliveryBenefitStatus.VALID
        if (!taken) checkoutRepository.updateCheckout(dispatcherData.checkoutId, CheckoutUpdateData(serviceType), CheckoutUpdateType.VOUCHER_REMOVE)
        loadCustomerDetails()
        val shown = (_customerDetailComposeUiState.value as? ComposeUiState.Loaded)?.uiState ?: return
        if (taken) {
            dismissBottomSheetModal()
        } else {
            _customerDetailComposeUiState.value = ComposeUiState.Loaded(
                shown.copy(voucherInput = input, voucherError = text.LocalizedText.fromStringRes(com.renvalio.app.R.string.checkout_voucher_not_accepted)),
            )
        }
    }

    /** The voucher is taken off the checkout, which is priced again. */
    private suspend fun removeVoucher() {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val update = CheckoutUpdateData(loaded.uiState.fulfillmentType.rawValue)
        if (checkoutRepository.updateCheckout(dispatcherData.checkoutId, update, CheckoutUpdateType.VOUCHER_REMOVE) is Either.Right) loadCustomerDetails()
    }

    /** A note saved in its sheet replaces the note of its kind and goes to the checkout. */
    private suspend fun saveNote(field: app.checkout.action.CustomerDetailsField, note: String) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val type = when (field) {
            app.checkout.action.CustomerDetailsField.NOTE_COURIER -> NoteType.COURIER
            app.checkout.action.CustomerDetailsField.NOTE_KITCHEN -> NoteType.KITCHEN
            else -> NoteType.ORDER
        }
        val notes = loaded.uiState.customerDetailNotes.filter { it.type != type } + app.checkout.state.NoteEntry(type, note)
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(loaded.uiState.copy(customerDetailNotes = notes))
        saveToCheckout(CheckoutUpdateData(loaded.uiState.fulfillmentType.rawValue, notes = mapOf(type.name.lowercase() to note)))
    }

    /** A change sent to the checkout, which is then read again. */
    private suspend fun saveToCheckout(update: CheckoutUpdateData) {
        if (checkoutRepository.updateCheckout(dispatcherData.checkoutId, update, CheckoutUpdateType.ALL) is Either.Right) loadCustomerDetails()
    }

    /** The free-delivery pass chosen with the order (none: [membershipId] null) goes to the checkout, which is priced again. */
    private suspend fun choosePass(membershipId: String?) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val update = CheckoutUpdateData(serviceType = loaded.uiState.fulfillmentType.rawValue, oneTimePurchaseId = membershipId)
        val type = if (membershipId != null) CheckoutUpdateType.ONE_TIME_PURCHASE_ADD else CheckoutUpdateType.ONE_TIME_PURCHASE_REMOVE
        if (checkoutRepository.updateCheckout(dispatcherData.checkoutId, update, type) is Either.Right) loadCustomerDetails()
    }

    /** The extension of the customer's running pass goes to the checkout, which is priced again. */
    private suspend fun chooseExtension(membershipId: String) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val update = CheckoutUpdateData(serviceType = loaded.uiState.fulfillmentType.rawValue, membershipId = membershipId, membershipConsent = true)
        if (checkoutRepository.updateCheckout(dispatcherData.checkoutId, update, CheckoutUpdateType.DELIVERY_OPTIONS_EXTENSION_ADD) is Either.Right) loadCustomerDetails()
    }

    /** The pass offered opens its info sheet. */
    private fun showPassInfo() {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val pass = loaded.uiState.oneTimePurchase ?: return
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(loaded.uiState.copy(benefitsType = app.checkout.state.BenefitsType.OneTimePurchaseInfo(pass, false)))
        _bottomSheetType.value = BottomSheetRequest(BottomSheetType.ONE_TIME_PURCHASE_INFO)
    }

    /** The courier's tip goes to the checkout (in minor units), which is priced again. */
    private suspend fun addTip(amount: Double) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val update = CheckoutUpdateData(serviceType = loaded.uiState.fulfillmentType.rawValue, tipAmount = Math.round(amount * 100).toInt())
        val type = if (amount > 0) CheckoutUpdateType.TIPPING_ADD else CheckoutUpdateType.TIPPING_REMOVE
        if (checkoutRepository.updateCheckout(dispatcherData.checkoutId, update, type) is Either.Right) loadCustomerDetails()
    }

    /** The courier tip the checkout offers: enabled, with fixed amounts and a custom range. */
    private fun DomainCheckoutDetails.courierTip() =
        checkoutOptionsResultForTipping?.tipping?.courier?.takeIf { it.isEnabled && it.fixedAmount != null && it.customAmount != null }

    /**
     * The checkout's fixed tips (minor units, shown in major), then the custom tip: named by its
     * amount once one off the fixed list is chosen. Each clears the tip chosen.
     */
    private fun tipOptions(courier: com.renvalio.checkout.api.model.response.CourierGet?, selected: Double?): List<model.TipOption> {
        val clear = { sendUiEvent(app.checkout.action.ClearTipCompose) }
        val money = { amount: Double -> text.LocalizedText.fromString(moneyFormatter.format(amount)) }
        val fixed = courier?.fixedAmount?.options.orEmpty().map { it.amount / 100 }
        val custom = selected?.takeIf { it > 0 && it !in fixed }
        return fixed.map { model.TipOption(money(it), it, it == selected, clear) } +
            model.TipOption(custom?.let(money) ?: text.LocalizedText.fromStringRes(com.renvalio.app.R.string.customer_details_form_tipping_custom_tip_button), custom ?: 0.0, custom != null, clear)
    }

    /** The payment options open for the checkout's total, with the method chosen so far. */
    private suspend fun choosePayment() {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val details = loaded.uiState
        val chosen = details.payment.selectedMethod
        val current = selection.PaymentSelection(
            id = chosen?.type.orEmpty(), name = chosen?.name.orEmpty(), paymentType = chosen?.type.orEmpty(), amount = details.total,
        )
        _navigationState.emit(
            ConsumableEvent(
                app.checkout.action.GoToPaymentSelection("", details.fulfillmentType.rawValue, dispatcherData.checkoutId, current, false, emptyList()),
            ),
        )
    }

    /** The activity's way to PayPal, handed over as the screen starts. */
    private var payPalPaymentsFacade: paypal.PayPalPaymentsFacade? = null

    /** PayPal through Braintree, where the "checkout_paypal_braintree" feature offers it. */
    internal var payPalPaymentFlow: app.checkout.paypal.PayPalPaymentFlow? = null

    /**
     * PayPal is asked to pay the checkout's total: its approval makes PayPal (with its nonce) the
     * order's payment; a fatal error shows the payment's failed dialog; a cancel leaves the checkout as it is.
     */
    private fun payWithPayPal() {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val facade = payPalPaymentsFacade ?: return
        payPalPaymentFlow?.start(loaded.uiState, dispatcherData, facade, false) { state ->
            when (state) {
                is app.checkout.state.NonceCheckoutState -> showChosenPayment(
                    selection.PaymentSelection(state.paymentNonce.nonce, "PayPal", paymentType = state.paymentNonce.paymentMethod, amount = loaded.uiState.total),
                )
                app.checkout.state.ErrorCheckoutState -> showCheckoutError(app.checkout.state.AuthorizePaymentResult.OnlinePaymentFailedError, app.checkout.action.PayPalEvent)
                else -> Unit
            }
        }
    }

    /** The method picked in the payment options pays for the order. */
    private fun showChosenPayment(selection: selection.PaymentSelection?) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val chosen = selection?.takeIf { it.paymentType.isNotEmpty() } ?: return
        val payment = loaded.uiState.payment.copy(
            selectedMethod = CustomerDetailsUiState.SelectedPayment(chosen.paymentType, chosen.name.ifEmpty { chosen.paymentType }),
        )
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(loaded.uiState.copy(payment = payment))
    }

    /**
     * Places the order: a required field that is missing shows its error and nothing is sent;
     * otherwise the form's details go to the checkout, which is then paid with the chosen method
     * for its total. A placed order opens its confirmation; a refused one shows the checkout's
     * error.
     */
    private suspend fun placeOrder() {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        var details = loaded.uiState
        if (reducer.isComplete(details)) {
            details = reducer.applyInputEvent(details, dispatcherData, CustomerDetailsInputEvent.FirstNameInput(details.firstName))
            details = reducer.applyInputEvent(details, dispatcherData, CustomerDetailsInputEvent.LastNameInput(details.lastName))
            details = reducer.applyInputEvent(details, dispatcherData, CustomerDetailsInputEvent.PhoneInput(details.phoneNumber))
            if (details.fulfillmentType == app.order2.FulfillmentType.DELIVERY) {
                details = reducer.applyInputEvent(details, dispatcherData, CustomerDetailsInputEvent.AddressInput(details.addressLines.firstOrNull().orEmpty()))
            }
            _customerDetailComposeUiState.value = ComposeUiState.Loaded(details)
            return
        }
        val serviceType = details.fulfillmentType.rawValue
        val update = CheckoutUpdateData(
            serviceType = serviceType,
            firstName = details.firstName,
            lastName = details.lastName,
            phoneNumber = details.phoneNumber,
            fulfilmentTime = details.fulfilmentTime,
            notes = NoteType.values().associate { it.name.lowercase() to details.note(it) }.filterValues { it.isNotBlank() },
        )
        val updated = checkoutRepository.updateCheckout(dispatcherData.checkoutId, update, CheckoutUpdateType.ALL)
        if (updated is Either.Left) {
            showOrderError(details)
            return
        }
        marketingCheckboxHandler?.setMarketingPreferences(details)
        val type = details.payment.selectedMethod?.type ?: CASH
        val request = PayCheckoutRequestBody(listOf(PayCheckoutPayment(type, details.total)), details.total)
        when (val paid = checkoutRepository.payForCheckout(dispatcherData.checkoutId, request, CheckoutUpdateData(serviceType))) {
            is Either.Right -> when (paid.value.code) {
                PayCheckoutStatus.ACCEPTED ->
                    _navigationState.emit(ConsumableEvent(OrderPlacedEvent(paid.value.reference.orEmpty())))
                // Paid online: the payment page comes first, the confirmation once it is paid.
                PayCheckoutStatus.AWAITING_ACTION -> _navigationState.emit(
                    ConsumableEvent(
                        app.checkout.action.GoToOnlinePaymentFlow(
                            paid.value.paymentUrl,
                            paid.value.paymentReturnUrl,
                            paid.value.browserType ?: paystate.Browser.WEB_VIEW,
                            false,
                            android.net.Uri.parse(paid.value.paymentReturnUrl).getQueryParameter("paymentId").orEmpty(),
                        ),
                    ),
                )
                // Refused: the checkout's error dialog says why (its code and the server's reason).
                PayCheckoutStatus.REJECTED ->
                    showCheckoutError(app.checkout.state.OrderPayResult.OrderPayError(paid.value.errorCode, paid.value.errorMessage), OrderAndPay)
                else -> showOrderError(details)
            }
            is Either.Left -> showOrderError(details)
        }
    }

    /** The checkout's error dialog for [error], which [action] ran into. */
    private fun showCheckoutError(error: app.checkout.state.CheckoutError, action: CheckoutAction) {
        _checkoutDialog.value = errorDialogMapper.dialogForCheckoutError(app.checkout.errors.CheckoutResult.Error(error), this, action)
    }

    private fun showOrderError(details: CustomerDetailsUiState) {
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(
            details.copy(hasError = true, errorMessage = text.LocalizedText.fromStringRes(resources.R.string.customer_details_order_not_placed)),
        )
    }

    /** The address picked shows at once and goes to the checkout, which delivers the order there. */
    private suspend fun showSelectedAddress(address: Address2) {
        val loaded = _customerDetailComposeUiState.value as? ComposeUiState.Loaded ?: return
        val lines = listOfNotNull(address.line1, address.line2, address.line3, address.line4).filter { it.isNotBlank() }
        _customerDetailComposeUiState.value = ComposeUiState.Loaded(
            loaded.uiState.copy(
                addressLines = lines,
                addressDetails = CustomerDetailsUiState.AddressDetails(formatAddress(lines, address.city, address.postcode)),
            ),
        )
        val geolocation = address.latitude?.let { latitude -> address.longitude?.let { mapOf("latitude" to latitude, "longitude" to it) } }
        val picked = listOfNotNull("addressLines" to lines, address.city?.let { "city" to it }, address.postcode?.let { "postalCode" to it }, geolocation?.let { "geolocation" to it })
        saveToCheckout(CheckoutUpdateData(loaded.uiState.fulfillmentType.rawValue, address = picked.toMap()))
    }

    private fun DomainCheckoutDetails.toUiState(serviceType: app.order2.FulfillmentType, passEnd: java.time.LocalDateTime? = null) = CustomerDetailsUiState(
        firstName = firstName,
        lastName = lastName,
        phoneNumber = phoneNumber,
        fulfillmentType = serviceType,
        addressLines = addressLines,
        addressDetails = CustomerDetailsUiState.AddressDetails(formatAddress(addressLines, city, postalCode), additionalInformation?.text),
        basket = basketOf(purchase?.lineItems.orEmpty()).copy(total = purchase?.total ?: 0.0),
        hasOrderNote = hasOrderNotes,
        hasKitchenNote = hasKitchenNotes,
        // A collection has no courier (the mapper's flag is the service's availability).
        hasCourierNote = hasCourierNotes && serviceType == app.order2.FulfillmentType.DELIVERY,
        customerDetailNotes = listOfNotNull(
            notes?.order?.note?.let { app.checkout.state.NoteEntry(NoteType.ORDER, it) },
            notes?.kitchen?.note?.let { app.checkout.state.NoteEntry(NoteType.KITCHEN, it) },
            notes?.courier?.note?.let { app.checkout.state.NoteEntry(NoteType.COURIER, it) },
        ),
        payment = paymentSection(),
        isTippingAvailable = courierTip() != null,
        tipping = tipping?.courier?.customAmount?.value?.let { it / 100.0 }.let { CustomerDetailsUiState.Tipping(tipOptions(courierTip(), it), it) },
        lineItems = purchase?.lineItems.orEmpty().map { CustomerDetailsUiState.LineItem(it.label, it.amount, it.feeCodes.orEmpty(), it.type) },
        total = purchase?.total ?: 0.0,
        braintreeClientToken = braintreeClientToken,
        fulfilmentTimes = fulfilmentTimes.map { it.from },
        fulfilmentTime = fulfilmentTimeDefault.from.ifEmpty { null },
        summary = CustomerDetailsUiState.Summary(
            restaurantName = restaurant?.name.orEmpty(),
            restaurantId = restaurant?.id.orEmpty(),
            address = restaurant?.address.orEmpty(),
            amount = purchase?.lineItems.orEmpty().filter { it.type == com.renvalio.checkout.api.model.response.LineItemType.SUBTOTAL.value }.sumOf { it.amount },
            imageUrl = restaurant?.logoUrl,
            items = purchase?.items.orEmpty().map { item ->
                CustomerDetailsUiState.SummaryItem(
                    item.quantity, item.name, item.description, item.options.map { CustomerDetailsUiState.SummaryOption(it.name, it.value) },
                    item.note, item.voucherExcluded, item.price,
                )
            },
        ),
        orderSummary = CustomerDetailsUiState.OrderSummary(
            restaurantName = restaurant?.name.orEmpty(), logoUrl = restaurant?.logoUrl, itemCount = purchase?.items.orEmpty().sumOf { it.quantity },
        ),
        hasVouchers = hasVouchers,
        voucher = voucher?.takeIf { it.status?.code == checkoutstate.DeliveryBenefitStatus.VALID.value }?.let {
            CustomerDetailsUiState.Voucher(it.code, moneyFormatter.format((it.status?.amount ?: 0.0) / 100))
        } ?: CustomerDetailsUiState.Voucher(),
        hasRestrictedVouchers = purchase?.items.orEmpty().any { it.voucherExcluded },
        dateOfBirth = dateOfBirth.orEmpty(),
        ageVerification = ageCheck(),
        ageVerificationState = app.checkout.state.AgeVerificationState(
            // Denmark's age check is MitID's (CheckoutDenmarkAgeVerificationFeature).
            if (ageIssue() != null && denmarkAgeVerificationFeature?.isFeatureEnabled() == true) app.checkout.state.AgeVerificationState.AgeVerificationMethod.MitIdVerification
            else if (ageCheck() != null) app.checkout.state.AgeVerificationState.AgeVerificationMethod.DateOfBirthVerification
            else app.checkout.state.AgeVerificationState.AgeVerificationMethod.NoVerification,
            // A date of birth the checkout took passes the check.
            isPassed = ageCheck()?.isCompleted == true,
        ),
        error = if (ageIssue() == AGE_VERIFICATION_FAILED) {
            text.LocalizedText.fromStringRes(com.renvalio.app.R.string.age_verification_inappropriate_age_error_body)
        } else {
            text.LocalizedText.fromString("")
        },
        voucherState = when {
            voucher == null -> app.checkout.state.AppliedVoucherState.NONE
            purchase?.items.orEmpty().any { it.voucherExcluded } -> app.checkout.state.AppliedVoucherState.APPLIED_WITH_EXCLUSIONS
            else -> app.checkout.state.AppliedVoucherState.APPLIED
        },
        deliveryOptions = deliveryFee(serviceType)?.let { app.checkout.state.DeliveryOptions.Display(app.checkout.state.DeliveryOptions.Fee(it, it == 0.0)) }
            ?: app.checkout.state.DeliveryOptions.Hidden,
        hasFreeDelivery = deliveryFee(serviceType) == 0.0,
        deliveryOptionsState = passOptions(serviceType) ?: extensionOptions(serviceType),
        benefitsType = passEnd?.let { extensionSheet(serviceType, it) },
        // The Jet Pay wallet the checkout offers (its "jetpay" option): its detail names the
        // customer's account, and whether the account takes a reference code with the order.
        isLanraLiaEnabled = lanraLiaDetails != null,
        customer = CustomerDetailsUiState.Customer(lanraLiaDetails?.availability == PaymentDetailsAvailability.AVAILABLE, lanraLiaDetails?.detail?.value.orEmpty()),
        isLanraLiaBlocked = lanraLiaDetails?.availability == PaymentDetailsAvailability.UNAVAILABLE,
        lanraLiaState = CustomerDetailsUiState.LanraLiaState(
            lanraLiaLabel = text.LocalizedText.fromString(lanraLiaDetails?.value.orEmpty()),
            lanraLiaName = lanraLiaDetails?.value.orEmpty(),
            hasReference = lanraLiaDetails?.detail?.name == LANRALIA_REFERENCE,
        ),
        oneTimePurchase = passOffered(serviceType)?.let { (option, pass) ->
            state.OneTimePurchase(
                pass.id, option.description ?: option.title, text.LocalizedText.fromString(option.title), option.fee / 100.0,
                deliveryOptions().firstOrNull { it.membership == null }?.fee?.div(100.0) ?: 0.0,
                isPurchasable = true, isPurchased = false, purchaseType = codes.ProductType.MEMBERSHIP.value, purchaseSource = "checkout", termsUrl = pass.consent?.consentURL.orEmpty(),
            )
        },
    )

    private fun DomainCheckoutDetails.deliveryOptions() = domainDeliveryOptions.orEmpty()

    /** The basket's price from the checkout's lines: the subtotal and the fees with codes (the delivery fee apart); a service fee charged at nothing is waived. */
    private fun basketOf(lines: List<com.renvalio.checkout.api.model.response.PurchaseLineItem>): CustomerDetailsUiState.Basket {
        val fees = lines.filter { !it.feeCodes.isNullOrEmpty() && FeeCode.DELIVERY_FEE.value !in it.feeCodes.orEmpty() }
            .map { app.checkout.state.BasketFee(it.feeCodes!!.first(), it.label, it.amount) }
        return CustomerDetailsUiState.Basket(
            dispatcherData.checkoutId,
            subtotal = lines.filter { it.type == com.renvalio.checkout.api.model.response.LineItemType.SUBTOTAL.value }.sumOf { it.amount },
            fees = fees,
            serviceFeeEnabled = fees.any { it.type.lowercase() == checkoutstate.BasketFeeType.SERVICE_FEE.text && it.amount == 0.0 },
        )
    }

    /** The pass (or with [product] its extension) a delivery order is offered, with its membership; null when none is. */
    private fun DomainCheckoutDetails.passOffered(serviceType: app.order2.FulfillmentType, product: model.DomainProductType = model.DomainProductType.MEMBERSHIP) =
        deliveryOptions().firstNotNullOfOrNull { option -> option.membership?.takeIf { product in option.productTypes }?.let { option to it } }
            ?.takeIf { serviceType == app.order2.FulfillmentType.DELIVERY }

    /** The extension offered to a customer whose pass runs: its choice, whose section opens the extension sheet. */
    private fun DomainCheckoutDetails.extensionOptions(serviceType: app.order2.FulfillmentType): app.checkout.state.BenefitRenewal? {
        val (option, pass) = passOffered(serviceType, model.DomainProductType.MEMBERSHIP_EXTENSION) ?: return null
        val chosen = domainAdditionalProducts.orEmpty().any { it.id == pass.id }
        return app.checkout.state.BenefitRenewal.BenefitRenewalState(
            title = text.LocalizedText.fromStringRes(com.renvalio.app.R.string.checkout7_delivery_options_title),
            code = pass.id,
            amount = option.fee / 100.0,
            membership = state.AssistiveVariant(
                text.LocalizedText.fromString(option.title), text.LocalizedText.fromString(moneyFormatter.format(option.fee / 100.0)),
                isSelected = chosen, isDisabled = false, isRecommended = false, isApplied = chosen,
                can = app.checkout.state.BottomSectionState(
                    text.LocalizedText.fromStringRes(com.renvalio.app.R.string.checkout7_extension_more_info), app.checkout.state.BottomSectionType.INFO, BottomSheetType.DELIVERY_BENEFIT_EXTENSION,
                ),
            ),
            tracking = app.checkout.state.BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking(pass.id),
        )
    }

    /** The extension sheet's offer: the pass's new end ([passEnd] moved on by its length), price and terms, and its minimum order. */
    private fun DomainCheckoutDetails.extensionSheet(serviceType: app.order2.FulfillmentType, passEnd: java.time.LocalDateTime): app.checkout.state.BenefitsType? {
        val (option, pass) = passOffered(serviceType, model.DomainProductType.MEMBERSHIP_EXTENSION) ?: return null
        val days = option.description?.toLongOrNull() ?: 0
        val offer = object : checkoutstate.TrackingHandler {
            override fun expiryDate() = passEnd.toLocalDate().plusDays(days)
            override fun fee() = text.LocalizedText.fromStringRes(com.renvalio.app.R.string.checkout7_free)
            override fun price() = option.fee / 100.0
            override fun extensionName() = pass.membershipType
            override fun description() = "$days days"
            override fun termsUrl() = pass.consent?.consentURL.orEmpty()
        }
        val threshold = object : checkoutstate.Spacing {
            override fun threshold() = pass.minOrderValue / 100.0
        }
        return app.checkout.state.BenefitsType.DeliveryBenefitExtension(offer, threshold)
    }

    /**
     * The delivery options of an order offered a pass: the delivery fee, chosen unless the checkout
     * holds the pass, and the pass (its length in days, price and minimum order).
     */
    private fun DomainCheckoutDetails.passOptions(serviceType: app.order2.FulfillmentType): app.checkout.state.BenefitRenewal? {
        val (option, pass) = passOffered(serviceType) ?: return null
        val chosen = domainAdditionalProducts.orEmpty().any { it.id == pass.id }
        val price = option.fee / 100.0
        val passOption = state.OneTimePurchaseState.Option(
            pass.id, option.description?.toIntOrNull() ?: 0, price, pass.id, false, option.title,
            moneyFormatter.format(price), isEnabled = true, isSelected = chosen,
        )
        return app.checkout.state.BenefitRenewal.BenefitRenewalState(
            title = text.LocalizedText.fromStringRes(com.renvalio.app.R.string.checkout7_delivery_options_title),
            code = pass.id,
            amount = (deliveryOptions().firstOrNull { it.membership == null }?.fee ?: 0) / 100.0,
            deliveryFee = state.DeliveryFeeOptionState(isEnabled = true, isSelected = !chosen),
            oneTimePurchase = state.OneTimePurchaseState(
                title = text.LocalizedText.fromStringRes(com.renvalio.app.R.string.checkout7_one_time_purchase_title),
                subtitle = text.LocalizedText.fromResource(com.renvalio.app.R.string.checkout7_one_time_purchase_subtitle, moneyFormatter.format(pass.minOrderValue / 100.0)),
                isSelected = chosen, isEnabled = true, selectedIds = listOfNotNull(pass.id.takeIf { chosen }), options = listOf(passOption),
            ),
            tracking = app.checkout.state.BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking(pass.id),
        )
    }

    /** The checkout's issue with the customer's age: no date of birth given yet, or one too young. */
    private fun DomainCheckoutDetails.ageIssue(): String? =
        issues.map { it.code }.firstOrNull { it == DATE_OF_BIRTH_REQUIRED || it == AGE_VERIFICATION_FAILED }

    /** The age check shows while the checkout asks for it, and as done once a date of birth it takes is given for restricted items. */
    private fun DomainCheckoutDetails.ageCheck(): CustomerDetailsUiState.AgeVerification? = when {
        ageIssue() != null -> CustomerDetailsUiState.AgeVerification(showCheck = true, isCompleted = false)
        dateOfBirth != null && purchase?.items.orEmpty().any { it.voucherExcluded } ->
            CustomerDetailsUiState.AgeVerification(showCheck = true, isCompleted = true)
        else -> null
    }

    /** The delivery fee of a delivery order (nothing when no fee line is charged), null for a collection. */
    private fun DomainCheckoutDetails.deliveryFee(serviceType: app.order2.FulfillmentType): Double? =
        if (serviceType != app.order2.FulfillmentType.DELIVERY) null
        else purchase?.lineItems.orEmpty().filter { it.feeCodes.orEmpty().contains("DELIVERY_FEE") }.sumOf { it.amount }

    /** The payment methods the checkout offers, the first one chosen. */
    private fun DomainCheckoutDetails.paymentSection(): CustomerDetailsUiState.Payment {
        val available = payment.paymentOptionsPartners.paymentOptions
            .filter { it.availability == PaymentDetailsAvailability.AVAILABLE }
            .map { CustomerDetailsUiState.SelectedPayment(it.name, it.value ?: it.name) }
        return CustomerDetailsUiState.Payment(selectedMethod = available.firstOrNull(), available = available)
    }

    private fun formatAddress(lines: List<String>, city: String?, postcode: String?): String =
        (lines + listOfNotNull(city, postcode)).filter { it.isNotBlank() }.joinToString(", ")

    private companion object {
        /** The payment partner whose options the checkout lists. */
        const val PAYMENT_PARTNER = "jet"

        /** Paid on delivery when no method is chosen. */
        const val CASH = "cash"

        /** The checkout's issues with the customer's age. */
        const val DATE_OF_BIRTH_REQUIRED = "DATE_OF_BIRTH_REQUIRED"
        const val AGE_VERIFICATION_FAILED = "AGE_VERIFICATION_FAILED"

        /** The Jet Pay option's detail name of an account whose orders carry a reference code. */
        const val LANRALIA_REFERENCE = "reference"
    }
}
