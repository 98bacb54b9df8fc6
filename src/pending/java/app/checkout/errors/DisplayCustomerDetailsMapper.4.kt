package app.checkout.errors

import app.checkout.action.CustomerDetailsInputEvent
import address.Address
import address.AddressType
import auth2.AuthRepository
import auth2.userDetails
import app.brand.CashFormatterSource
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CourierDeliveryMethod
import com.renvalio.experiment.fullstack.CheckoutRestrictedVouchersFeature
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeature
import com.renvalio.experiment.fullstack.DroneDeliveryCheckoutFeature
import constants.NoteType
import constants.VoucherState
import tallevik.CarouselSubtitle
import app.tallevik.CourierMapper
import tallevik.MarketingConsent
import app.tallevik.MaxLengthProvider
import app.tallevik.TipOptionProvider
import app.tallevik.TipSectionMapper
import tallevik.TrackingId
import app.tallevik.VoucherMapper
import datetime.parseDateTime
import dispatch.DispatcherData
import display.ActionResult
import display.AddressFormState
import app.checkout.state.BasketBreakdown
import app.checkout.state.CustomerDetailsUiState
import display.DroneDeliveryState
import app.checkout.state.NoteEntry
import display.OfferTimerState
import checkout.domain.DomainCheckoutDetails
import checkout.featureflags.CheckoutFeatures
import featureflags.CheckoutFulfilmentTimesRedesignFeature
import formatting.MoneyFormatter
import formatting.TimeFormatter
import checkout.customerdetails.handlers.CheckoutPaymentCalculator
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsReducer
import location.Coordinates
import location.isValid
import app.order2.FulfillmentType
import payment.PaymentOption
import resources.LocaleProvider
import resources.ResourceProvider
import services.MobileServicesChecker
import text.TextResource
import tracking.CheckoutEventTracker
import ui.R
import kotlin.time.Duration

/**
 * Builds the checkout customer-details UI state from the domain checkout details, the auth state,
 * the device address and the basket breakdown. Voucher details are layered on last, and only in
 * some cases.
 */
internal class DisplayCustomerDetailsMapper(
    private val timeFormatter: TimeFormatter,
    private val dateFormatter: ResourceProvider,
    private val localeProvider: LocaleProvider,
    private val bindingFactory: MarketingConsent.Factory,
    private val currencyFormatter: MoneyFormatter,
    private val cashFormatter: CashFormatterSource,
    private val fulfilmentMapper: CarouselSubtitle,
    private val deliveryTimeMapper: TrackingId,
    private val addressMapper: TipOptionProvider,
    private val addressDisplayMapper: TipSectionMapper,
    private val freeDeliveryTermsAndConditionsConfiguration: VoucherMapper,
    private val courierMapper: CourierMapper,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutPurchaseManager: CheckoutPaymentCalculator,
    private val customerDetailsFormatter: ComposeUiNode,
    private val analyticsTracker: CheckoutTrackingHandler,
    private val checkoutRestrictedVouchersFeature: CheckoutRestrictedVouchersFeature,
    private val basketBreakdownRepository: CustomerDetailsReducer,
    private val locationMapper: TrackingHandler,
    private val connectivityChecker: MobileServicesChecker,
    private val checkoutFulfilmentTimesRedesignFeature: CheckoutFulfilmentTimesRedesignFeature,
    private val accountCreditMapper: MaxLengthProvider,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeature,
    private val droneDeliveryAtCheckoutFeature: DroneDeliveryCheckoutFeature,
) {
    // Copied into each state at mapping time, so a later change to this field does not reach
    // states that were already built.
    private var onValueSubmitted: (suspend (String) -> ActionResult)? = null

    internal suspend fun mapDomainToDisplay(
        authStateProvider: AuthRepository,
        domainCheckoutDetails: DomainCheckoutDetails,
        address: Address?,
        dateOfBirth: String?,
        serviceType: FulfillmentType?,
        displayBasketBreakdown: BasketBreakdown,
        braintreeClientToken: String?,
        isUnlimitedFreeDelivery: (String) -> Boolean,
        isTaxIdFieldFeatureEnabled: Boolean,
        clearTip: () -> Unit,
        dispatcherData: DispatcherData,
    ): CustomerDetailsUiState {
        val (firstName, lastName, phoneNumber) = getCustomerContactDetails(domainCheckoutDetails, authStateProvider)
        val userDetails = userDetails(authStateProvider.getAuthState())
        val userEmail = userDetails?.userEmail.orEmpty()

        // Read once so that the time options, time slots and time text below all follow the same
        // flag value.
        val isFulfilmentTimesRedesignEnabled = checkoutFulfilmentTimesRedesignFeature.isFeatureEnabledSafe()
        val fulfilmentTimes = mapFulfilmentTimes(domainCheckoutDetails.fulfilmentTimes)
        val addressLines = customerDetailsFormatter.getAddressLines(domainCheckoutDetails.customerAddress, address)
        val displayAddressLines = customerDetailsFormatter.getDisplayAddressLines(addressLines)
        // Indexes 0 to 3 require at least four display lines. With fewer lines this throws
        // IndexOutOfBoundsException.
        val addressLine1 = displayAddressLines[0]
        val addressLine2 = displayAddressLines[1]
        val addressLine3 = displayAddressLines[2]
        val addressLine4 = displayAddressLines[3]
        val cityAndPostcode = customerDetailsFormatter.getCityAndPostcode(addressLines)
        // Requires city and postcode at indexes 0 and 1.
        val city = cityAndPostcode[0]
        val postcode = cityAndPostcode[1]
        val ageVerificationRequired = isAgeVerificationRequired()

        val fulfilmentTime = domainCheckoutDetails.timeFulfilment.from
        val fulfilmentTimeExists = isFulfilmentTimeAvailable(fulfilmentTimes, fulfilmentTime)
        val resolvedAddress = customerDetailsFormatter.resolveAddress(domainCheckoutDetails, address)
        val addressWarning = getAddressWarning(resolvedAddress)
        val isTaxIdRequired = customerDetailsFormatter.shouldShowTaxIdField(resolvedAddress, isTaxIdFieldFeatureEnabled)
        // The type is lowercased before comparing, so this only matches if CREDIT_CARD.value is
        // itself lowercase. The option must also be AVAILABLE.
        val creditCardOption = domainCheckoutDetails.paymentOptions.paymentMethods.options.firstOrNull { option ->
            option.type.lowercase() == PaymentOption.PaymentType.CREDIT_CARD.value &&
                option.availability == PaymentOption.Availability.AVAILABLE
        }
        // Card payment needs both the feature switch and an available credit-card option.
        val isCardPaymentAvailable = checkoutFeatures.isCardPaymentEnabled() && creditCardOption != null

        val addressFormState = customerDetailsFormatter.mapAddressForm(
            domainCheckoutDetails.isAddressRequired,
            serviceType,
            resolvedAddress,
            domainCheckoutDetails.restaurantStatus?.isOpen ?: true,
            AddressFormState(isPaymentSelected = domainCheckoutDetails.selectedPaymentOption?.isSelected == true),
            addressWarning == CustomerDetailsUiState.WarningLevel.STRONG_WARNING,
        )

        // Coordinates are only kept for a stored address with a valid location.
        val coordinates = address?.let {
            Coordinates(it.latitude, it.longitude).takeIf { coords ->
                coords.isValid() && it.type == AddressType.STORED_ADDRESS
            }
        }

        val email = locationMapper.resolveEmail(
            domainCheckoutDetails.customerEmail,
            userEmail,
            dateOfBirth,
            checkoutFeatures.isEmailPrefillEnabled(),
        )
        val addressLinesDisplay = listOf(addressLine1, addressLine2, addressLine3, addressLine4)
        val cityDisplay = customerDetailsFormatter.formatCity(domainCheckoutDetails.city, city, address)
        val postcodeDisplay = customerDetailsFormatter.formatPostcode(domainCheckoutDetails.postcode, postcode, address)
        val addressName = customerDetailsFormatter.formatAddressName(domainCheckoutDetails.addressName, address)
        val entrance = domainCheckoutDetails.addressAdditionalInformation?.entrance.orEmpty()
        val staircase = domainCheckoutDetails.addressAdditionalInformation?.staircase.orEmpty()
        val floor = domainCheckoutDetails.addressAdditionalInformation?.floor.orEmpty()
        val doorCode = domainCheckoutDetails.addressAdditionalInformation?.doorCode.orEmpty()
        val landmark = domainCheckoutDetails.addressAdditionalInformation?.landmark.orEmpty()
        val buildingName = domainCheckoutDetails.addressAdditionalInformation?.buildingName.orEmpty()
        val intercom = domainCheckoutDetails.addressAdditionalInformation?.intercom.orEmpty()
        val apartmentNumber = domainCheckoutDetails.addressAdditionalInformation?.apartmentNumber.orEmpty()
        // With the feature off the tax id is always blank, even when the address has one.
        val taxId = if (isTaxIdFieldFeatureEnabled) resolvedAddress?.taxId.orEmpty() else ""
        val instructions = domainCheckoutDetails.instructions
        // Exactly one of the options and the slots is filled, depending on the redesign flag. The
        // other stays empty.
        val fulfilmentTimeOptions = if (!isFulfilmentTimesRedesignEnabled) {
            groupFulfilmentTimesByDay(domainCheckoutDetails.fulfilmentTimes, domainCheckoutDetails.isAsap)
        } else {
            emptyList()
        }
        val fulfilmentTimeSlots = if (isFulfilmentTimesRedesignEnabled) {
            mapFulfilmentTimeSlots(domainCheckoutDetails.fulfilmentTimes, domainCheckoutDetails.isAsap)
        } else {
            emptyList()
        }
        val deliveryNote = domainCheckoutDetails.deliveryNote
        val issues = mapIssues(domainCheckoutDetails.issues)
        val isAsap = domainCheckoutDetails.isAsap
        val ageVerificationState = getAgeVerificationState(ageVerificationRequired)
        val marketingConsentText = bindingFactory.create()
        val defaultFulfilmentTime = getFulfilmentTimeOrDefault(fulfilmentTimes, fulfilmentTimeExists, fulfilmentTime)
        // When the stored time is not among the offered times, a scheduled order under the
        // redesign falls back to the first offered slot. That branch requires fulfilmentTimes to
        // be non-empty, because first() throws otherwise. ASAP orders get empty text.
        val fulfilmentTimeText = when {
            fulfilmentTimeExists -> formatFulfilmentTime(parseDateTime(fulfilmentTime))
            !domainCheckoutDetails.isAsap && isFulfilmentTimesRedesignEnabled ->
                formatFulfilmentTime(parseDateTime(domainCheckoutDetails.fulfilmentTimes.first().from))
            else -> TextResource.fromString("")
        }
        val isDeliveryAvailable = domainCheckoutDetails.isDeliveryAvailable
        val isCollectionAvailable = domainCheckoutDetails.isCollectionAvailable
        val isDineInAvailable = domainCheckoutDetails.isDineInAvailable
        val serviceTitle = getServiceTitle(domainCheckoutDetails.isDeliveryAvailable)
        val serviceSubtitle = getServiceSubtitle(
            serviceType,
            domainCheckoutDetails.isDeliveryAvailable,
            domainCheckoutDetails.isCollectionAvailable,
        )
        val serviceDescription = getServiceDescription(
            serviceType,
            domainCheckoutDetails.isDeliveryAvailable,
            domainCheckoutDetails.isCollectionAvailable,
        )
        val isContactComplete = hasContactDetails(firstName, phoneNumber)
        // The copy overrides only the summary flag and leaves the caller's breakdown untouched.
        val basketBreakdown = displayBasketBreakdown.copy(isSummaryEnabled = checkoutFeatures.isBasketSummaryEnabled())

        val lastUsedPayment = mapLastUsedPayment(domainCheckoutDetails.lastUsedPaymentOption)
        val restaurant = mapRestaurant(domainCheckoutDetails.restaurantDetails)
        val trackingAttributes = domainCheckoutDetails.trackingAttributes
        // With no notes, a single empty ORDER note is supplied so the notes list always has an
        // entry.
        val notes = domainCheckoutDetails.notes?.let { buildNotes(it) } ?: listOf(NoteEntry(NoteType.ORDER, ""))
        val isFirstNameEmpty = firstName.isEmpty()
        val isPhoneNumberEmpty = phoneNumber.isEmpty()
        val isAddressIncomplete = isAddressIncomplete(addressLine1, addressLine2, addressLine3, addressLine4)
        val phoneNumberError = TextResource.fromResource(R.string.checkout_form_invalid_phone_number)
        // Validating an empty email yields the message shown for a missing email.
        val emailError = basketBreakdownRepository.validate(CustomerDetailsInputEvent.EmailChanged(""))
        val firstNameError = TextResource.fromResource(R.string.customer_details_form_validation_first_name_empty)
        val addressError = TextResource.fromResource(R.string.customer_details_form_validation_address_empty)
        val addressDisplay = formatAddress(resolvedAddress)
        val isRecentSearchedAddress = resolvedAddress?.type == AddressType.RECENT_SEARCHED
        // A missing device address is validated as a stored address.
        val phoneNumberWarning = validatePhoneNumber(phoneNumber, address?.type ?: AddressType.STORED_ADDRESS)
        val checkoutId = domainCheckoutDetails.checkoutId
        val isFreeDeliveryTermsEnabled: Boolean = freeDeliveryTermsAndConditionsConfiguration.get()
        val isCourierEnabled: Boolean = courierMapper.get()
        val isRestrictedVouchersEnabled = checkoutRestrictedVouchersFeature.isFeatureEnabledSafe()
        val isPaymentRedesignEnabled = checkoutFeatures.isPaymentRedesignEnabled()
        val isMobileServicesAvailable = connectivityChecker.isAvailable()
        val isOrderNotesEnabled = checkoutFeatures.isOrderNotesEnabled()

        // The first offer that carries a timer drives the countdown shown at checkout.
        val offerTimer = domainCheckoutDetails.offers?.firstNotNullOfOrNull { it.timer }
        val offerDetails = offerTimer?.details
        // A countdown is built only when the timer and its details are both present. Otherwise no
        // timer state is set.
        val offerTimerState = if (offerTimer != null && offerDetails != null) {
            OfferTimerState(
                offerTimer.title,
                offerTimer.duration?.let { Duration.parse(it).inWholeSeconds.toInt() } ?: 0,
                false,
                false,
                offerDetails.description,
                offerDetails.linkUrl?.let { it to offerTimer.linkText },
                false,
            )
        } else {
            null
        }

        val isSmsUpdatesEnabled = checkoutFeatures.isSmsUpdatesEnabled()
        val valueSubmittedHandler = onValueSubmitted
        val isDeliveryFeeLegalEnabled = deliveryFeeLegalFeature.isFeatureEnabledSafe()

        val uiState = CustomerDetailsUiState(
            firstName,
            lastName,
            phoneNumber,
            addressLinesDisplay,
            addressName,
            email,
            fulfilmentTimes,
            fulfilmentTimeOptions,
            fulfilmentTimeSlots,
            braintreeClientToken,
            deliveryNote,
            issues,
            isPaymentRedesignEnabled = isPaymentRedesignEnabled,
            isMobileServicesAvailable = isMobileServicesAvailable,
            isAsap = isAsap,
            serviceType = serviceType,
            isAgeVerificationRequired = ageVerificationRequired,
            ageVerificationState = ageVerificationState,
            marketingConsentText = marketingConsentText,
            instructions = instructions,
            address = resolvedAddress,
            initialAddress = resolvedAddress,
            addressLine1 = addressLine1,
            addressLine2 = addressLine2,
            addressLine3 = addressLine3,
            addressLine4 = addressLine4,
            entrance = entrance,
            staircase = staircase,
            floor = floor,
            doorCode = doorCode,
            landmark = landmark,
            buildingName = buildingName,
            intercom = intercom,
            apartmentNumber = apartmentNumber,
            taxId = taxId,
            defaultFulfilmentTime = defaultFulfilmentTime,
            fulfilmentTimeText = fulfilmentTimeText,
            city = cityDisplay,
            postcode = postcodeDisplay,
            notes = notes,
            isDeliveryAvailable = isDeliveryAvailable,
            isCollectionAvailable = isCollectionAvailable,
            isDineInAvailable = isDineInAvailable,
            serviceTitle = serviceTitle,
            serviceSubtitle = serviceSubtitle,
            serviceDescription = serviceDescription,
            isContactComplete = isContactComplete,
            isFirstNameEmpty = isFirstNameEmpty,
            isPhoneNumberEmpty = isPhoneNumberEmpty,
            isAddressIncomplete = isAddressIncomplete,
            firstNameError = firstNameError,
            phoneNumberError = phoneNumberError,
            emailError = emailError,
            addressError = addressError,
            addressDisplay = addressDisplay,
            isRecentSearchedAddress = isRecentSearchedAddress,
            addressWarning = addressWarning,
            phoneNumberWarning = phoneNumberWarning,
            isTaxIdRequired = isTaxIdRequired,
            restaurant = restaurant,
            lastUsedPayment = lastUsedPayment,
            basketBreakdown = basketBreakdown,
            addressFormState = addressFormState,
            trackingAttributes = trackingAttributes,
            checkoutId = checkoutId,
            isLoading = false,
            isFreeDeliveryTermsEnabled = isFreeDeliveryTermsEnabled,
            isCourierEnabled = isCourierEnabled,
            isRestrictedVouchersEnabled = isRestrictedVouchersEnabled,
            coordinates = coordinates,
            isOrderNotesEnabled = isOrderNotesEnabled,
            offerTimer = offerTimerState,
            isSmsUpdatesEnabled = isSmsUpdatesEnabled,
            isDeliveryFeeLegalEnabled = isDeliveryFeeLegalEnabled,
            isCardPaymentAvailable = isCardPaymentAvailable,
            onValueSubmitted = valueSubmittedHandler,
            restaurantStatusSection = mapRestaurantStatus(domainCheckoutDetails.restaurantStatus),
        )

        // Payment methods are loaded from the fully built state, so this step must follow
        // construction.
        var customerDetails = uiState.copy(
            paymentSection = uiState.paymentSection.copy(
                paymentMethods = customerDetailsFormatter.loadPaymentMethods(uiState),
            ),
        )
        // Additional address information from the domain takes precedence. The device address
        // fills the fields only when the domain carries none.
        if (domainCheckoutDetails.addressAdditionalInformation == null && address != null) {
            customerDetails = withAddressDetails(customerDetails, address, isTaxIdFieldFeatureEnabled)
        }
        // Drone delivery state is set after the address step so that step's copy cannot drop it.
        customerDetails = customerDetails.copy(
            droneDelivery = DroneDeliveryState(
                droneDeliveryAtCheckoutFeature.isFeatureEnabledSafe(),
                CourierDeliveryMethod(),
            ),
        )

        // The tip is applied before the voucher checks, so both early returns still carry the tip
        // selection.
        val withTip = applyTipSelection(
            customerDetails,
            domainCheckoutDetails.paymentOptions,
            domainCheckoutDetails.tipping,
            clearTip,
            domainCheckoutDetails.checkoutOptions?.tipping?.courier,
            domainCheckoutDetails.restaurantStatus,
            domainCheckoutDetails.purchase,
            dispatcherData,
        )

        // Voucher details are only applied to a valid voucher.
        val voucherState = domainCheckoutDetails.voucher?.status?.code
        // A missing voucher, a missing status, or any code other than VALID returns the state
        // without voucher details.
        if (voucherState != VoucherState.VALID.value) {
            return withTip
        }
        // As with the address form, a null status counts as open. Only a known non-open restaurant
        // skips the voucher details.
        if (domainCheckoutDetails.restaurantStatus != null && domainCheckoutDetails.restaurantStatus?.isOpen != true) {
            return withTip
        }
        return mapVoucherDetails(withTip, domainCheckoutDetails.voucher, isUnlimitedFreeDelivery)
    }
}
