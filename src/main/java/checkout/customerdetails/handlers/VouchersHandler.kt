/*
 * Keeps the customer's wallet vouchers for checkout and turns them, together with the checkout's
 * delivery options, into UI events for the customer-details view model. The host must set
 * customerDetailsViewModel and call updateDispatcherData before other calls, because both are
 * lateinit and throw if read while unset. load fills the cached voucher list and the error flag,
 * and getVouchers builds the voucher panel from that cache. onCheckoutDataUpdated refreshes the
 * applicable codes and, for the active unlimited voucher, sends a delivery-options state followed
 * by an apply, renew or remove event. loadDeliveryOptions picks either that membership path or a
 * one-time-purchase offer path, and voucher codes are compared upper-cased throughout.
 */
package checkout.customerdetails.handlers

import app.checkout.action.ApplyDeliveryBenefit
import app.checkout.action.ApplyOneTimePurchaseCompose as ApplyOneTimePurchase
import app.checkout.action.ApplyVoucher
import app.checkout.action.DeliveryOptionsCompose as DeliveryOptions2
import app.checkout.action.RemoveRenewalDeliveryBenefitCompose as RemoveRenewalDeliveryBenefit
import app.checkout.action.RenewDeliveryBenefitCompose as RenewDeliveryBenefit
import app.checkout.action.VoucherApplyEvent
import app.checkout.action.VoucherSource
import app.checkout.errors.VouchersMapper
import app.checkout.state.DeliveryOptionsData
import app.checkout.state.MembershipDetails
import app.checkout.state.OneTimePurchase
import app.checkout.state.VoucherState
import app.checkout.state.VouchersViewState
import app.order2.FulfillmentType
import auth2.AuthRepository
import auth2.AuthState
import auth2.LoginType
import checkoutstate.DeliveryBenefitStatus
import codes.RestrictionType as DeliveryBenefitType
import dispatcher.DispatcherData
import checkout.domain.DomainCheckoutDetails
import model.DomainDeliveryOption
import model.DomainProductType as DomainDeliveryOptionTag
import checkout.featureflags.CheckoutMembershipSubscriptionFeature
import checkout.featureflags.CheckoutVouchersFeature
import checkout.featureflags.OneTimePurchaseFeature
import checkout.featureflags.VoucherCompatibilityFeature
import logging.CheckoutLogger
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import com.renvalio.di.config.annotations.UtcClock
import com.renvalio.experiment.fullstack.UnlimitedFreeDeliveryVoucherFeature
import either.Either
import freedelivery.membership.FreeDeliveryPromoCodes
import freedelivery.membership.FreeDeliveryTermsUrlUseCase
import logging.AccountLog
import wallet.data.WalletRepository
import wallet.model.VoucherError
import wallet.model.VoucherItem
import wallet.model.VoucherItem.UnlimitedFreeDeliveryVoucher
import java.time.Clock
import java.time.Period
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

/**
 * The private vars below are written by load, loadDeliveryOptions and onCheckoutDataUpdated and
 * read by the event builders, so the order of those calls decides which vouchers, codes and
 * membership flag an event sees.
 */
class VouchersHandler(
    private val walletRepository: WalletRepository,
    private val vouchersMapper: VouchersMapper,
    private val authStateProvider: AuthRepository,
    private val checkoutVouchersFeature: CheckoutVouchersFeature,
    private val unlimitedFreeDeliveryVoucherFeature: UnlimitedFreeDeliveryVoucherFeature,
    private val trackingHandler: CheckoutTrackingHandler,
    private val voucherCompatibilityFeature: VoucherCompatibilityFeature,
    private val oneTimePurchaseFeature: OneTimePurchaseFeature,
    private val freeDeliveryTermsUrlUseCase: FreeDeliveryTermsUrlUseCase,
    private val freeDeliveryBrandPlusNameUseCase: FreeDeliveryPromoCodes,
    private val checkoutMembershipSubscriptionFeature: CheckoutMembershipSubscriptionFeature,
    @UtcClock private val clock: Clock,
    private val checkoutLogger: CheckoutLogger
) {

    companion object

    /**
     * Set only by updateDispatcherData. The subtotal is read by sendVoucherState and
     * sendUfdVoucherEvents, and the fulfillment type is read by isUnlimitedFreeDeliveryEnabled.
     */
    private lateinit var dispatcherData: DispatcherData

    /**
     * Every UI event this handler produces goes out through this view model's sendUiEvent.
     */
    lateinit var customerDetailsViewModel: CustomerDetailsState

    /**
     * Set when load fails and cleared at the start of every load. getVouchers retries load while
     * it is set, and buildVoucherState reports Error.
     */
    private var hasError = false
    /**
     * Written only by loadDeliveryOptions and false until it runs with non-null options. It drives
     * isMembershipFree, the terms URL, addMembershipBenefitProduct and the fallback
     * VoucherApplyEvent.
     */
    private var hasMembershipVoucher = false
    /**
     * Holds the last successful wallet result; a failed load leaves the previous list in place.
     */
    private var vouchers: List<VoucherItem> = emptyList()
    /**
     * Upper-cased codes that the checkout reports as applicable, replaced on each
     * onCheckoutDataUpdated; it filters the vouchers that count as applicable.
     */
    private val applicableVoucherCodes = mutableListOf<String>()

    // Approximates an ISO-8601 period in days; unparsable or missing values count as 0.
    private fun parsePeriodDays(value: String?): Int {
        if (value == null) return 0
        return try {
            // Days are approximated with fixed lengths: "P1Y2M3D" gives 365 + 60 + 3 = 428, and
            // "P2W" parses as 14 days.
            val p = Period.parse(value)
            (p.years * 365) + (p.months * 30) + p.days
        } catch (e: DateTimeParseException) {
            0
        }
    }

    // Amounts arrive in minor currency units.
    private fun Int.toPounds(): Double = this / 100.0

    /**
     * The applicable codes are refreshed before the feature check, so getVouchers and
     * containsVoucherCode use current codes even when the unlimited-voucher flag is off and
     * nothing is sent.
     */
    fun onCheckoutDataUpdated(data: DomainCheckoutDetails) {
        applicableVoucherCodes.clear()
        applicableVoucherCodes.addAll(data.applicableVoucherCodes())

        if (!unlimitedFreeDeliveryVoucherFeature.isFeatureEnabled()) return
        // This reads every cached unlimited voucher rather than only applicable ones, so an active
        // voucher the checkout rejects still reaches sendVoucherState and is shown with the
        // NotApplicable restriction. Its code is upper-cased to match applicableVoucherCodes.
        val uppercaseVoucher = getUnlimitedFreeDeliveryVouchers(applicableOnly = false)
            .firstOrNull { it.isActive }.let {
                it?.copy(
                    code = it.code.uppercase()
                )
            }
        // The delivery-options state is sent before any apply, renew or remove event built from
        // the same voucher.
        sendVoucherState(data, uppercaseVoucher)
        sendUfdVoucherEvents(data, uppercaseVoucher)
    }

    /**
     * Builds the delivery-options panel for the unlimited voucher and sends it, whether it is
     * Unavailable or Available.
     */
    private fun sendVoucherState(checkoutData: DomainCheckoutDetails, ufdVoucher: UnlimitedFreeDeliveryVoucher?) {
        val zeroSubtotal = dispatcherData.subtotal == 0.0
        // Only the first option tagged MEMBERSHIP_EXTENSION counts as the membership offer.
        val membershipOption = checkoutData.domainDeliveryOptions?.firstOrNull {
            it.tags.contains(DomainDeliveryOptionTag.MEMBERSHIP_EXTENSION)
        }
        val additionalProducts = checkoutData.domainAdditionalProducts
        // The renewal product must be an available additional product whose id equals the option's
        // benefit id; without one, addMembershipBenefitProduct is false.
        val membershipBenefitProduct = if (membershipOption != null && additionalProducts != null) {
            additionalProducts.firstOrNull {
                it.productId == membershipOption.benefit?.benefitId && it.isAvailable
            }
        } else {
            null
        }
        val addMembershipBenefitProductToOrder = membershipBenefitProduct != null

        val state = when {
            // The panel is Unavailable when there is no active unlimited voucher or the checkout
            // reports no vouchers.
            ufdVoucher == null || !checkoutData.hasVouchers -> DeliveryOptionsData.Unavailable

            else -> {
                // A zero subtotal yields only ZeroSubtotal. For example, a 25.0 subtotal with
                // offline payment and a code not in the applicable list yields {Offline,
                // NotApplicable}.
                val restrictionsSet = buildSet {
                    if (zeroSubtotal) add(VoucherState.Restriction.ZeroSubtotal)
                    if (!zeroSubtotal && checkoutData.isOfflinePaymentOptionSelected()) add(VoucherState.Restriction.Offline)
                    if (!zeroSubtotal && !applicableVoucherCodes.contains(ufdVoucher.code))
                        add(VoucherState.Restriction.NotApplicable)
                }
                val voucher = VoucherState(
                    code = ufdVoucher.code,
                    title = ufdVoucher.title,
                    description = ufdVoucher.description,
                    expiryDate = ufdVoucher.expiryDate,
                    benefitId = ufdVoucher.benefitId,
                    voucherRestrictions = restrictionsSet,
                    areTermsAndConditionsOpen = false,
                    isMembershipFree = hasMembershipVoucher,
                    freeDeliveryTermsUrl = if (hasMembershipVoucher) {
                        freeDeliveryTermsUrlUseCase.getTermsUrl()
                    } else {
                        null
                    }
                )
                // Membership details are dropped when the set holds restrictions but no Offline.
                // So {NotApplicable} hides them, {Offline, NotApplicable} shows them unselectable,
                // and the empty set shows them selectable.
                val membership = if (!restrictionsSet.isEmpty() &&
                    !restrictionsSet.contains(VoucherState.Restriction.Offline)
                ) {
                    null
                } else {
                    // termsPeriod comes from the approximated day count, price is the option price
                    // divided by 100, and daysTillExpiry counts whole days from the UTC clock's
                    // now to the voucher expiry, so it turns negative once that date has passed.
                    membershipOption?.let { o ->
                        MembershipDetails(
                            name = o.identifier,
                            benefitTitle = o.benefit?.title ?: "",
                            termsPeriod = parsePeriodDays(o.benefit?.period),
                            expiryDate = ufdVoucher.expiryDate,
                            addMembershipBenefitProduct = addMembershipBenefitProductToOrder,
                            isSelectable = restrictionsSet.isEmpty(),
                            price = o.price.toPounds(),
                            termsAndConditionsUrl = o.benefit?.termsAndConditionsUrl ?: "",
                            freeDeliveryBrandPlusName = freeDeliveryBrandPlusNameUseCase.buildMessage(false),
                            daysTillExpiry = ChronoUnit.DAYS.between(
                                clock.instant(),
                                ufdVoucher.expiryDate
                            ).toInt()
                        )
                    }
                }
                // hasMembershipOption is false on this path, and the price is the dispatcher
                // subtotal rather than the membership option's price.
                DeliveryOptionsData.Available(
                    voucher = voucher,
                    hasMembershipOption = false,
                    price = dispatcherData.subtotal,
                    membership = membership
                )
            }
        }
        customerDetailsViewModel.sendUiEvent(
            DeliveryOptions2(state)
        )
    }

    /**
     * A missing last-used payment counts as online; only an explicit isOnline of false counts as
     * offline.
     */
    private fun DomainCheckoutDetails.isOfflinePaymentOptionSelected() =
        domainLastUsedPayment?.isOnline == false

    /**
     * A null at any step of the chain yields an empty list, so no voucher is then applicable.
     */
    private fun DomainCheckoutDetails.applicableVoucherCodes(): List<String> =
        checkoutOptionsResultForTipping
            ?.vouchers
            ?.applicable
            ?.map { it.code.uppercase() }
            ?: emptyList()

    /**
     * With the compatibility feature on this is always false, and the compatibility branch of
     * sendUfdVoucherEvents checks the VALID status itself.
     */
    private fun DomainCheckoutDetails.hasAppliedVoucher(): Boolean =
        !voucherCompatibilityFeature.isFeatureEnabled() &&
            voucher?.status?.code == DeliveryBenefitStatus.VALID.value

    /**
     * Matching is by upper-cased code, so a stored "abc" counts when the checkout lists "ABC".
     */
    private fun getVoucherItems(applicableOnly: Boolean = true): List<VoucherItem> {
        return if (applicableOnly) {
            vouchers.filter { applicableVoucherCodes.contains(it.code.uppercase()) }
        } else {
            vouchers
        }
    }

    /**
     * Returns Hidden for password logins or when the flag is off. If nothing has been loaded yet
     * and no error was set, the empty cache also yields Hidden.
     */
    suspend fun getVouchers(): VouchersViewState {
        if (!isCheckoutVouchersEnabled()) return VouchersViewState.Hidden
        if (hasError) {
            load()
        }
        return buildVoucherState()
    }

    /**
     * Does nothing unless at least one of the two purchase flags is on, or when the checkout has
     * no delivery options.
     */
    suspend fun loadDeliveryOptions(domainCheckoutDetails: DomainCheckoutDetails) {
        if (!oneTimePurchaseFeature.isFeatureEnabledSafe() &&
            !checkoutMembershipSubscriptionFeature.isFeatureEnabledSafe()
        ) return
        domainCheckoutDetails.domainDeliveryOptions?.let { options ->
            val purchaseOffersForStandardDelivery = options.filter {
                // && binds tighter than ||, so this keeps an eligible MEMBERSHIP option with no
                // benefit, or any MEMBERSHIP_EXTENSION option whether eligible or not.
                it.tags.contains(DomainDeliveryOptionTag.MEMBERSHIP) && it.benefit == null && it.isEligible ||
                    it.tags.contains(DomainDeliveryOptionTag.MEMBERSHIP_EXTENSION)
            }
            // Any such option switches to the membership path in the else branch below.
            hasMembershipVoucher = purchaseOffersForStandardDelivery.isNotEmpty()

            if (!hasMembershipVoucher) {
                // The first option without a benefit is taken as the plain membership, whatever
                // its tags.
                val membershipOption = options.firstOrNull { it.benefit == null }
                // Null rather than empty when no option carries a benefit, which makes
                // offerProducts null as well.
                val deliveryOffer = options.filter { it.benefit != null }.takeIf { it.isNotEmpty() }
                // Offer products are available additional products whose id matches some option's
                // benefit id; an empty match becomes null, so hasOtpOffers is false.
                val offerProducts = domainCheckoutDetails.domainAdditionalProducts
                    ?.filter { product ->
                        deliveryOffer?.any { option ->
                            product.productId == option.benefit?.benefitId && product.isAvailable
                        } ?: false
                    }
                    ?.takeIf { it.isNotEmpty() }

                val hasOtpOffers = offerProducts != null
                // This flag rides in the event as a second argument and is true when any offer
                // product is already selected. The state's own isSelectable is instead true only
                // when there are no offer products.
                val isSelectable = offerProducts?.any { it.isSelected } ?: false
                val hasPartnerBenefit = deliveryOffer?.any { option ->
                    option.benefit?.benefitValues?.any { it.type == DeliveryBenefitType.PARTNER } == true
                } ?: false
                val state = when {
                    // Any partner benefit on any offer hides the whole panel.
                    hasPartnerBenefit -> DeliveryOptionsData.Unavailable
                    else -> DeliveryOptionsData.Available(
                        voucher = null,
                        price = membershipOption?.price?.toPounds() ?: 0.0,
                        hasMembershipOption = membershipOption != null,
                        isSelectable = !hasOtpOffers,
                        oneTimePurchases = mapOneTimePurchases(deliveryOffer, hasOtpOffers)
                    )
                }

                customerDetailsViewModel.sendUiEvent(
                    DeliveryOptions2(state, isSelectable)
                )

                // For each offer product, the first option with the matching benefit id is
                // applied. With online or unknown payment it goes out as a one-time purchase with
                // its day count and price in pounds; with offline payment a VoucherApplyEvent
                // carries the benefit title and id instead.
                if (hasOtpOffers) {
                    offerProducts?.forEach { product ->
                        deliveryOffer?.firstOrNull { it.benefit?.benefitId == product.productId }?.let {
                            if (domainCheckoutDetails.domainLastUsedPayment?.isOnline != false) {
                                customerDetailsViewModel.sendUiEvent(
                                    ApplyOneTimePurchase(
                                        it.benefit?.title ?: "",
                                        it.benefit?.benefitId ?: "",
                                        parsePeriodDays(it.benefit?.period),
                                        it.price.toPounds(),
                                        it.tags.contains(DomainDeliveryOptionTag.SUBSCRIPTION)
                                    )
                                )
                            } else {
                                customerDetailsViewModel.sendUiEvent(
                                    VoucherApplyEvent(
                                        it.benefit?.title ?: "",
                                        source = VoucherSource.AutoApply,
                                        benefitId = it.benefit?.benefitId
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                // The wallet is reloaded before the update so the voucher cache is fresh, and
                // hasMembershipVoucher is already true when onCheckoutDataUpdated runs.
                load()
                onCheckoutDataUpdated(domainCheckoutDetails)
            }
        }
    }

    /**
     * A null option list maps to null. Each option's money fields are divided by 100, and its day
     * count comes from parsePeriodDays.
     */
    private fun mapOneTimePurchases(oneTimePurchase: List<DomainDeliveryOption>?, appliedPreviously: Boolean?) =
        oneTimePurchase?.map {
            OneTimePurchase(
                identifier = it.identifier,
                name = it.name ?: "",
                title = it.benefit?.title ?: "",
                benefitId = it.benefit?.benefitId ?: "",
                price = it.price.toPounds(),
                termsAndConditionsUrl = it.benefit?.termsAndConditionsUrl ?: "",
                discountedPrice = it.benefit?.discountedPrice?.toPounds() ?: 0.0,
                days = parsePeriodDays(it.benefit?.period),
                isPossibleToSelect = it.isEligible,
                isPromoted = it.benefit?.isPromoted ?: false,
                brandPlusPromoName = freeDeliveryBrandPlusNameUseCase.buildMessage(false),
                isSubscription = it.tags.contains(DomainDeliveryOptionTag.SUBSCRIPTION),
                legalPoints = it.benefit?.legalPoints ?: emptyList(),
                benefitValues = it.benefit?.benefitValues?.mapNotNull { benefit ->
                    when (benefit.type) {
                        // Only order-value benefits survive: [ORDER_VALUE 10, PARTNER] maps to a
                        // single OrderValue(10).
                        DeliveryBenefitType.ORDER_VALUE -> {
                            OneTimePurchase.Benefit.OrderValue(value = benefit.value)
                        }

                        // Partner entries are removed by mapNotNull.
                        DeliveryBenefitType.PARTNER -> {
                            null
                        }
                    }
                }
            )
        }

    /**
     * Only applicable unlimited vouchers are checked, and both sides are upper-cased, so "ufd10"
     * matches a stored "UFD10".
     */
    fun containsVoucherCode(code: String): Boolean {
        return getUnlimitedFreeDeliveryVouchers()
            .map { it.code.uppercase() }
            .any { it.matchesVoucherCode(code) }
    }

    /**
     * The dispatcher data is read only after the login check passes, so a password login never
     * touches it here.
     */
    private fun isUnlimitedFreeDeliveryEnabled(): Boolean {
        return authStateProvider.isLoggedAsProperUser() &&
            dispatcherData.fulfillmentType == FulfillmentType.DELIVERY &&
            unlimitedFreeDeliveryVoucherFeature.isFeatureEnabled()
    }

    /**
     * A LoggedIn state whose login type is PasswordLogin does not count as a proper user.
     */
    private fun isCheckoutVouchersEnabled(): Boolean {
        return authStateProvider.isLoggedAsProperUser() &&
            checkoutVouchersFeature.isFeatureEnabled()
    }

    /**
     * Keeps vouchers of the unlimited subclass whose type string is exactly "unlimited".
     */
    private fun getUnlimitedFreeDeliveryVouchers(applicableOnly: Boolean = true): List<UnlimitedFreeDeliveryVoucher> =
        getVoucherItems(applicableOnly)
            .filterIsInstance<UnlimitedFreeDeliveryVoucher>()
            .filter { it.type == "unlimited" }

    private fun AuthRepository.isLoggedAsProperUser(): Boolean {
        val state = getAuthState()
        return state is AuthState.LoggedIn &&
            state.type != LoginType.PasswordLogin
    }

    private fun String.matchesVoucherCode(code: String): Boolean =
        equals(code.uppercase())

    /**
     * Each failure goes both to the account log and to the checkout logger with the same reason
     * text.
     */
    private fun logLoadFailure(reason: String) {
        AccountLog.e("UnlimitedFreeDeliveryVoucher", "Failed to load vouchers: $reason")
        checkoutLogger.logVouchersLoadFailure(reason)
    }

    /**
     * Error takes precedence over an empty list. Only applicable vouchers are mapped for display.
     */
    private fun buildVoucherState(): VouchersViewState {
        val availableVouchers = getVoucherItems()
        return when {
            hasError -> VouchersViewState.Error
            availableVouchers.isEmpty() -> VouchersViewState.Hidden
            else -> VouchersViewState.Loaded(vouchersMapper.map(availableVouchers))
        }
    }

    /**
     * The error flag is cleared before the enablement check, so a skipped load also clears an
     * earlier failure.
     */
    suspend fun load() {
        hasError = false
        // Loading runs when either general checkout vouchers or unlimited free delivery is
        // enabled.
        if (!isCheckoutVouchersEnabled() && !isUnlimitedFreeDeliveryEnabled()) return
        // The error reason is built from the kind of failure, for example "HTTP error 500 -
        // <message>" for an HTTP error.
        when (val result = walletRepository.getVouchers()) {
            is Either.MembershipsError -> {
                val error = result.error
                hasError = true
                trackingHandler.trackVouchersLoadFailure()
                val reason = when (error) {
                    is VoucherError.HttpError -> "HTTP error ${error.code} - ${error.message}"
                    VoucherError.ConnectionError -> "Connection error"
                    VoucherError.Unknown -> "Unknown error"
                }
                logLoadFailure(reason)
            }

            is Either.MembershipsSuccess -> {
                // A success replaces the cache wholesale; codes are not upper-cased here, so each
                // comparison upper-cases them.
                vouchers = result.value
            }
        }
    }

    /**
     * Sends at most one auto-apply or renew event. When the conditions fail, it may instead send
     * the fallback VoucherApplyEvent, the remove-renewal event, or both.
     */
    private fun sendUfdVoucherEvents(
        data: DomainCheckoutDetails,
        ufdVoucher: UnlimitedFreeDeliveryVoucher?
    ) {
        // The membership product lookup repeats the one in sendVoucherState so both agree on
        // whether a renewal product is available.
        val membershipOption = data.domainDeliveryOptions?.firstOrNull {
            it.tags.contains(DomainDeliveryOptionTag.MEMBERSHIP_EXTENSION)
        }
        val additionalProducts = data.domainAdditionalProducts
        val membershipBenefitProduct = if (membershipOption != null && additionalProducts != null) {
            additionalProducts.firstOrNull {
                it.productId == membershipOption.benefit?.benefitId && it.isAvailable
            }
        } else {
            null
        }
        val hasMembership = membershipBenefitProduct != null

        // Auto-apply needs an active unlimited voucher, a non-zero subtotal, online payment, no
        // blocking applied voucher, vouchers on the checkout, and the voucher's code among the
        // applicable ones.
        if (ufdVoucher != null &&
            dispatcherData.subtotal != 0.0 &&
            !data.isOfflinePaymentOptionSelected() &&
            !data.hasAppliedVoucher() &&
            data.hasVouchers &&
            applicableVoucherCodes.contains(ufdVoucher.code)
        ) {
            // With compatibility on and a renewal product available, a renewal is requested
            // instead of applying the code.
            if (voucherCompatibilityFeature.isFeatureEnabled()) {
                if (hasMembership) {
                    customerDetailsViewModel.sendUiEvent(RenewDeliveryBenefit())
                    return
                }
                // The benefit goes to the checkout as its one voucher code (the view model's apply), and each apply reads the
                // checkout again: a code it already takes (the benefit, or the customer's own voucher) is left.
                if (data.voucher?.status?.code == DeliveryBenefitStatus.VALID.value) return
                // addMembershipBenefitProduct follows hasMembershipVoucher from
                // loadDeliveryOptions, not the hasMembership product check above.
                customerDetailsViewModel.sendUiEvent(
                    ApplyDeliveryBenefit(
                        code = ufdVoucher.code,
                        expiryDate = ufdVoucher.formattedExpiryDate,
                        source = VoucherSource.AutoApply,
                        benefitId = ufdVoucher.benefitId,
                        addMembershipBenefitProduct = hasMembershipVoucher
                    )
                )
                return
            }
            // Without compatibility, the voucher is applied as a plain voucher code.
            customerDetailsViewModel.sendUiEvent(
                ApplyVoucher(
                    code = ufdVoucher.code,
                    source = VoucherSource.AutoApply,
                    expiryDate = ufdVoucher.formattedExpiryDate,
                    benefitId = ufdVoucher.benefitId
                )
            )
            return
        }

        // Reached only when auto-apply conditions fail. A membership voucher still sends an apply
        // event, with an empty code when there is no active unlimited voucher.
        if (hasMembershipVoucher) {
            customerDetailsViewModel.sendUiEvent(
                VoucherApplyEvent(
                    code = ufdVoucher?.code ?: "",
                    source = VoucherSource.AutoApply,
                    benefitId = null
                )
            )
        }

        // Independently of the event above, an available renewal product is removed when the
        // voucher cannot be auto-applied.
        if (hasMembership) {
            customerDetailsViewModel.sendUiEvent(RemoveRenewalDeliveryBenefit())
        }
    }

    /**
     * Replaces the stored dispatcher data; later subtotal and fulfillment checks use this value
     * until it is replaced again.
     */
    fun updateDispatcherData(checkoutDispatcherData: DispatcherData) {
        dispatcherData = checkoutDispatcherData
    }
}
