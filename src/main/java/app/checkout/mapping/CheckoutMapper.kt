/*
 * Turns checkout API responses into domain models for the checkout screens and the payment step,
 * and builds the payment-provider authorise request. mapCheckoutState and mapCheckoutDetails both
 * read a CheckoutResponse. They hand payment data to the injected payment mappers and share
 * private parsers that turn raw string codes into enums. Unknown codes become null, UNKNOWN or a
 * fixed default. mapDeliveryOptions joins delivery options with membership products by id, and
 * mapPayCheckoutState switches on the lowercased payment state so that each outcome fills only its
 * own fields. The class keeps no state beyond its three injected collaborators.
 */
package app.checkout.mapping

import paystate.Browser
import paystate.ComposeErrorCode
import paystate.PayCheckoutStatus

import codes.BenefitType
import checkoutstate.DeliveryBenefitReason
import checkoutstate.DeliveryBenefitStatus
import checkoutstate.ProductErrorReason
import codes.ProductType
import codes.RestrictionType

import dates.TimeConverter

import mappers.PaymentInfoMapper

import payment.DomainPaypalSummary
import payment.PaymentDetails
import payment.PaymentInfo
import payment.PaymentOptionsPartners

import com.renvalio.checkout.api.model.request.AdditionalPayPalDataRequest
import com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest
import com.renvalio.checkout.api.model.response.AdditionalProducts
import com.renvalio.checkout.api.model.response.AdditionalProductsResponse
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.DeliveryOptions
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import com.renvalio.checkout.api.model.response.PaypalSummary
import com.renvalio.checkout.api.model.response.TimeFulfilment

import checkout.domain.DeliveryBenefitError
import checkout.domain.DeliveryOptionsBenefit
import checkout.domain.DomainAdditionalProducts
import checkout.domain.DomainCheckoutDetails
import checkout.domain.CheckoutApiResponse
import model.DomainConsent
import model.DomainDeliveryOption
import model.DomainMembershipBenefit
import model.DomainPayCheckoutState
import model.DomainProductType
import model.DomainRestriction

/**
 * The time converter is used only for the customer's date of birth. Both payment mappers are used
 * by the two state-building methods, so they see the same inputs whichever method runs.
 */
class CheckoutMapper(
    private val convertTimeToIso8601: TimeConverter,
    private val domainPaymentOptionsMapper: DomainPaymentOptionsMapper,
    private val paymentInfoMapper: PaymentInfoMapper,
) {

    /**
     * Builds the lighter checkout state: voucher fields, delivery benefit, membership products and
     * payment options. With no voucher, the code is empty, the amount and balance are zero and the
     * status is null. The stored selected-method id is passed to domainPaymentOptionsMapper
     * together with the mapped payment info.
     */
    fun mapCheckoutState(
        checkoutResponse: CheckoutResponse,
        prefsTkwySelectedPaymentMethodId: String
    ): CheckoutApiResponse {

        // This is null when the response has no payment block, and domainPaymentOptionsMapper then
        // receives null.
        val paymentInfo = checkoutResponse.payment?.let { paymentResponse ->
            paymentInfoMapper.map(paymentResponse)
        }

        // The status is parsed only when a voucher exists. A missing voucher therefore gives null,
        // not the UNKNOWN that parseVoucherStatus returns for a null code.
        val tkwyStatus = if (checkoutResponse.voucher != null) {
            parseVoucherStatus(checkoutResponse.voucher.status?.code)
        } else {
            null
        }

        // Voucher and benefit amounts come in minor units and are divided by 100, so 250.0 becomes
        // 2.5. The voucher balance is passed through as received.
        return CheckoutApiResponse(
            issues = checkoutResponse.issues,
            voucherCode = checkoutResponse.voucher?.code ?: "",
            voucherAmount = checkoutResponse.voucher?.status?.amount?.div(100) ?: 0.0,
            tkwyStatus = tkwyStatus,
            voucherReason = parseIssueReason(checkoutResponse.voucher?.status?.reason),
            voucherBalance = checkoutResponse.voucher?.status?.balance ?: 0,
            deliveryOptionsBenefit = if (checkoutResponse.deliveryOptions != null) {
                // An error object is built only when the reason string maps to a known
                // DeliveryBenefitReason. With an unknown or missing reason, the status text is
                // dropped as well.
                DeliveryOptionsBenefit(
                    code = checkoutResponse.deliveryOptions.benefit.code,
                    amount = (checkoutResponse.deliveryOptions.benefit.status?.amount?.div(100) ?: 0.0),
                    status = parseVoucherStatus(checkoutResponse.deliveryOptions.benefit.status?.code),
                    errorReason = parseIssueReason(checkoutResponse.deliveryOptions.benefit.status?.reason)
                        ?.let { reason ->
                            DeliveryBenefitError(
                                reason = reason,
                                errorText = checkoutResponse.deliveryOptions.benefit.status?.text
                            )
                        }
                )
            } else {
                null
            },
            additionalProducts = checkoutResponse.additionalProducts?.let {
                // This is null when the response has no additional products, and also when those
                // products carry no membership list.
                mapMemberships(
                    it
                )
            },
            paymentOptions = domainPaymentOptionsMapper.map(
                paymentInfo,
                prefsTkwySelectedPaymentMethodId
            ),
            paymentInfo = checkoutResponse.payment?.let { paymentInfoMapper.map(it) },
            checkoutResponse = checkoutResponse
        )
    }

    /**
     * Each membership becomes a DomainAdditionalProducts with its price converted from minor
     * units, so an amount of 499 gives 4.99. Consent defaults to false. Reason codes that
     * parseReasonType does not know are dropped, so a list of only unknown codes becomes empty,
     * while a null reasons list stays null.
     */
    private fun mapMemberships(additionalProductsResponse: AdditionalProductsResponse?): List<DomainAdditionalProducts>? {
        return additionalProductsResponse?.memberships?.map { membershipResponse ->
            DomainAdditionalProducts(
                id = membershipResponse.id,
                price = membershipResponse.benefit.price.amount.toDouble() / 100.0,
                available = membershipResponse.benefit.available,
                consented = membershipResponse.consented ?: false,
                errorReason = membershipResponse.benefit.reasons?.mapNotNull { reason ->
                    parseReasonType(reason.code)
                },
            )
        }
    }

    /**
     * Compares the raw code with each enum value. A null or unrecognised code gives UNKNOWN, never
     * null, so callers always get a status.
     */
    private fun parseVoucherStatus(statusCode: String?): DeliveryBenefitStatus {
        return when (statusCode) {
            DeliveryBenefitStatus.UNAVAILABLE.value -> DeliveryBenefitStatus.UNAVAILABLE
            DeliveryBenefitStatus.EXPIRED.value -> DeliveryBenefitStatus.EXPIRED
            DeliveryBenefitStatus.REDEEMED.value -> DeliveryBenefitStatus.REDEEMED
            DeliveryBenefitStatus.INELIGIBLE.value -> DeliveryBenefitStatus.INELIGIBLE
            DeliveryBenefitStatus.VALID.value -> DeliveryBenefitStatus.VALID
            else -> DeliveryBenefitStatus.UNKNOWN
        }
    }

    /**
     * Assembles the full checkout screen model from the checkout response, the fulfilment-times
     * response, the already mapped payment info and the optional checkout options. Missing
     * customer and address strings default to empty. A null options response allows order notes,
     * disallows kitchen and courier notes, and leaves delivery options null.
     */
    fun mapCheckoutDetails(
        checkoutResponse: CheckoutResponse,
        fulfilmentTimesResponse: FulfilmentTimesResponse,
        paymentInfo: PaymentInfo,
        checkoutOptionsResponse: CheckoutOptionsResponse?,
        prefsTkwySelectedPaymentMethodId: String
    ): DomainCheckoutDetails {
        // Issues from both responses are merged and deduplicated by reason, keeping the first one,
        // so a checkout issue wins over a fulfilment-time issue with the same reason. The default
        // fulfilment time puts the scheduled time into both TimeFulfilment fields, or empty
        // strings when nothing is scheduled. The two braintree fields take the name and the value
        // of the first payment option that has a detail. The service type is matched ignoring
        // case, and an unmatched type falls back to DELIVERY.
        return DomainCheckoutDetails(
            firstName = checkoutResponse.customer.firstName ?: "",
            lastName = checkoutResponse.customer.lastName ?: "",
            dateOfBirth = convertTimeToIso8601.convert(checkoutResponse.customer.dateOfBirth),
            phoneNumber = checkoutResponse.customer.phoneNumber ?: "",
            addressLines = checkoutResponse.fulfilment.address.address?.addressLines
                ?: emptyList(),
            city = checkoutResponse.fulfilment.address.address?.city ?: "",
            postalCode = checkoutResponse.fulfilment.address.address?.postalCode ?: "",
            area = checkoutResponse.fulfilment.address.address?.area ?: "",
            additionalInformation = checkoutResponse.fulfilment.address.address?.additionalInformation,
            table = checkoutResponse.fulfilment.table?.location ?: "",
            location = checkoutResponse.fulfilment.address.geolocation,
            fulfilmentTimeDefault = TimeFulfilment(
                checkoutResponse.fulfilment.times.scheduled?.time ?: "",
                checkoutResponse.fulfilment.times.scheduled?.time ?: ""
            ),
            fulfilmentTimes = fulfilmentTimesResponse.times,
            issues = (checkoutResponse.issues + fulfilmentTimesResponse.issues).distinctBy { it.reason },
            isFulfilmentAsapAvailable = fulfilmentTimesResponse.isFulfilmentAsapAvailable,
            braintreeClientToken = paymentInfo.paymentOptionsPartners.paymentOptions.find { it.detail != null }?.detail?.name ?: "",
            braintreePayPalMerchantId = paymentInfo.paymentOptionsPartners.paymentOptions.find { it.detail != null }?.detail?.value ?: "",
            hasOrderNotes = isServiceNotRestricted(
                checkoutResponse.serviceType,
                checkoutOptionsResponse
            ),
            hasKitchenNotes = isServiceSelectable(
                checkoutResponse.serviceType,
                checkoutOptionsResponse
            ),
            hasCourierNotes = isServiceAvailable(
                checkoutResponse.serviceType,
                checkoutOptionsResponse
            ),
            hasVouchers = (findAvailablePaymentOption(
                paymentInfo.paymentOptionsPartners,
                PaymentDetails.Type.VOUCHER.value
            ) != null),
            hasLanraLia = (findAvailablePaymentOption(
                paymentInfo.paymentOptionsPartners,
                PaymentDetails.Type.JET_PAY.value
            ) != null),
            lanraLiaDetails = findAvailablePaymentOption(
                paymentInfo.paymentOptionsPartners,
                PaymentDetails.Type.JET_PAY.value
            ),
            accountCreditDetails = findAvailablePaymentOption(
                paymentInfo.paymentOptionsPartners,
                PaymentDetails.Type.ACCOUNT_CREDIT.value
            ),
            voucherDetails = findAvailablePaymentOption(
                paymentInfo.paymentOptionsPartners,
                PaymentDetails.Type.VOUCHER.value
            ),
            paymentTypeIconMap = paymentInfo.paymentOptionsPartners.paymentOptions.associate {
                // Keys are lowercased option names. If two options share a name ignoring case, the
                // later value overwrites the earlier one in the map. A null value is stored as an
                // empty string.
                val typeKey = it.name.lowercase()
                val typeData = it.value.orEmpty()
                typeKey to typeData
            },
            domainLastUsedPayment = domainPaymentOptionsMapper.map(
                paymentInfo,
                prefsTkwySelectedPaymentMethodId
            ),
            notes = checkoutResponse.notes,
            voucher = checkoutResponse.voucher,
            conversationIdGetCheckout = checkoutResponse.conversationId,
            tipping = checkoutResponse.tipping,
            checkoutOptionsResultForTipping = checkoutOptionsResponse,
            domainDeliveryOptions = mapDeliveryOptions(
                checkoutOptionsResponse?.deliveryOptions,
                checkoutOptionsResponse?.additionalProducts
            ),
            domainAdditionalProducts = mapMemberships(checkoutResponse.additionalProducts),
            purchase = checkoutResponse.purchase,
            payment = paymentInfo,
            restaurant = checkoutResponse.restaurant,
            fulfillmentType = app.order2.FulfillmentType.entries.firstOrNull { it.rawValue.equals(checkoutResponse.serviceType, true) } ?: app.order2.FulfillmentType.DELIVERY,
        )
    }

    /**
     * Returns null when there are no delivery options. Each option's membership reference is
     * looked up by id in the products' membership list. If the id is not found, or the products
     * are null, the option is mapped as having no membership.
     */
    private fun mapDeliveryOptions(
        deliveryOptions: DeliveryOptions?,
        productDetails: AdditionalProducts?
    ): List<DomainDeliveryOption>? {
        return deliveryOptions?.options?.map { option ->
            val membership = option.membership?.let { membershipOption ->
                productDetails?.memberships?.find { it.id == membershipOption.id }
            }
            DomainDeliveryOption(
                primary = option.isDefault,
                title = option.title,
                description = option.description,
                // A membership plan price, when present, replaces the option's own fee
                fee = if (membership != null) {
                    // Uses the plan price when the plan has one, otherwise the option fee,
                    // otherwise 0. For example, a null plan price and a fee of 199 give 199.
                    // Amounts here stay in their received units and are not divided by 100.
                    membership.plan.price?.amount ?: (option.fee?.amount ?: 0)
                } else {
                    (option.fee?.amount ?: 0)
                },
                membership = if (membership != null) {
                    // Condition and restrictions come from this entry in membership.benefits,
                    // while minOrderValue below reads membership.plan.benefits.
                    val benefit = membership.benefits.firstOrNull {
                        it.type == BenefitType.UNLIMITED_FREE_DELIVERY.value
                    }
                    DomainMembershipBenefit(
                        id = membership.id,
                        active = membership.active,
                        membershipType = membership.plan.name.value,
                        condition = benefit?.description,
                        minOrderValue = membership.plan.benefits.first {
                            it.type == BenefitType.UNLIMITED_FREE_DELIVERY.value
                        }.restrictions?.first {
                            it.type == RestrictionType.ORDER_VALUE.value
                        }?.minimum ?: 0,
                        restrictions = benefit?.restrictions?.mapNotNull { restriction ->
                            parseRestrictionType(restriction.type)?.let { parsedType ->
                                DomainRestriction(
                                    type = parsedType,
                                    text = restriction.text ?: ""
                                )
                            }
                        },
                        planDescription = membership.plan.description,
                        consent = membership.plan.name.consent?.takeIf { it.required }?.let {
                            // A consent is attached only when the plan name's consent is marked as
                            // required; otherwise it is null.
                            DomainConsent(
                                text = it.text,
                                consentURL = it.link?.url
                            )
                        },
                        benefits = membership.plan.benefits.mapNotNull {
                            // Plan benefit descriptions are trimmed, and null or blank
                            // descriptions are left out of the list.
                            it.description?.trim()
                        }.filter { it.isNotEmpty() }
                    )
                } else {
                    null
                },
                productTypes = mapProductTypes(option.products)
            )
        }
    }

    /**
     * Only ORDER_VALUE and PARTNER are recognised. Any other type, or null, gives null, and the
     * restrictions mapNotNull then drops that entry.
     */
    private fun parseRestrictionType(restrictionType: String?): RestrictionType? {
        return when (restrictionType) {
            RestrictionType.ORDER_VALUE.value -> RestrictionType.ORDER_VALUE
            RestrictionType.PARTNER.value -> RestrictionType.PARTNER
            else -> null
        }
    }

    /**
     * Product strings are matched exactly. Unrecognised ones are skipped, so the result can be
     * shorter than the input or empty.
     */
    private fun mapProductTypes(products: List<String>): List<DomainProductType> {
        return products.mapNotNull { product ->
            when (product) {
                ProductType.SUBSCRIPTION.value -> DomainProductType.SUBSCRIPTION
                ProductType.MEMBERSHIP.value -> DomainProductType.MEMBERSHIP
                ProductType.DELIVERY_FEE.value -> DomainProductType.DELIVERY_FEE
                ProductType.MEMBERSHIP_EXTENSION.value -> DomainProductType.MEMBERSHIP_EXTENSION
                else -> null
            }
        }
    }

    /**
     * Matches the reason value exactly and with case. A null or unknown reason gives null, which
     * callers read as no benefit error.
     */
    private fun parseIssueReason(reason: String?): DeliveryBenefitReason? {
        return when (reason) {
            DeliveryBenefitReason.RESTAURANT.value -> DeliveryBenefitReason.RESTAURANT
            DeliveryBenefitReason.CUISINE.value -> DeliveryBenefitReason.CUISINE
            DeliveryBenefitReason.CUSTOMER.value -> DeliveryBenefitReason.CUSTOMER
            DeliveryBenefitReason.LOCATION.value -> DeliveryBenefitReason.LOCATION
            DeliveryBenefitReason.TIME.value -> DeliveryBenefitReason.TIME
            DeliveryBenefitReason.DAY.value -> DeliveryBenefitReason.DAY
            DeliveryBenefitReason.SERVICE_TYPE.value -> DeliveryBenefitReason.SERVICE_TYPE
            DeliveryBenefitReason.PLATFORM.value -> DeliveryBenefitReason.PLATFORM
            DeliveryBenefitReason.MINIMUM_ORDERS.value -> DeliveryBenefitReason.MINIMUM_ORDERS
            DeliveryBenefitReason.MAXIMUM_ORDERS.value -> DeliveryBenefitReason.MAXIMUM_ORDERS
            DeliveryBenefitReason.MINIMUM_ORDER_VALUE_NOT_MET.value -> DeliveryBenefitReason.MINIMUM_ORDER_VALUE_NOT_MET
            DeliveryBenefitReason.VOUCHER_BALANCE_NOT_MET.value -> DeliveryBenefitReason.VOUCHER_BALANCE_NOT_MET
            else -> null
        }
    }

    /**
     * The service type is lowercased, so "DineIn" matches "dinein". A null options response or an
     * unknown service type gives false. The result feeds hasCourierNotes.
     */
    fun isServiceAvailable(
        serviceType: String,
        checkoutOptionsResponse: CheckoutOptionsResponse?
    ): Boolean {
        if (checkoutOptionsResponse == null) return false

        return when (serviceType.lowercase()) {
            "delivery" -> checkoutOptionsResponse.options.serviceTypes.delivery.available
            "dinein" -> checkoutOptionsResponse.options.serviceTypes.dineIn.available
            "collection" -> checkoutOptionsResponse.options.serviceTypes.collection.available
            else -> false
        }
    }

    /**
     * Works the same way as isServiceAvailable but reads the selectable flag. A null options
     * response or an unknown type gives false. The result feeds hasKitchenNotes.
     */
    fun isServiceSelectable(
        serviceType: String,
        checkoutOptionsResponse: CheckoutOptionsResponse?
    ): Boolean {
        if (checkoutOptionsResponse == null) return false

        return when (serviceType.lowercase()) {
            "delivery" -> checkoutOptionsResponse.options.serviceTypes.delivery.selectable
            "dinein" -> checkoutOptionsResponse.options.serviceTypes.dineIn.selectable
            "collection" -> checkoutOptionsResponse.options.serviceTypes.collection.selectable
            else -> false
        }
    }

    /**
     * Here a null options response or an unknown service type gives true, unlike the two checks
     * above. Order notes therefore stay enabled when no options were loaded.
     */
    fun isServiceNotRestricted(
        serviceType: String,
        checkoutOptionsResponse: CheckoutOptionsResponse?
    ): Boolean {
        if (checkoutOptionsResponse == null) return true

        return when (serviceType.lowercase()) {
            "delivery" -> checkoutOptionsResponse.options.serviceTypes.delivery.notRestricted
            "dinein" -> checkoutOptionsResponse.options.serviceTypes.dineIn.notRestricted
            "collection" -> checkoutOptionsResponse.options.serviceTypes.collection.notRestricted
            else -> true
        }
    }

    /**
     * Returns the first option whose name matches ignoring case and whose availability is
     * AVAILABLE, or null. A matching option that is not available counts as absent. Callers use
     * the result both as a presence test and as the details themselves.
     */
    private fun findAvailablePaymentOption(
        paymentOptionsPartners: PaymentOptionsPartners?,
        paymentOption: String
    ): PaymentDetails? {
        return paymentOptionsPartners?.paymentOptions?.find {
            it.name.lowercase() == paymentOption.lowercase()
                    && it.availability == PaymentDetails.Availability.AVAILABLE
        }
    }

    /**
     * Recognises four product error reasons. Null or unknown codes give null and are dropped by
     * mapMemberships.
     */
    private fun parseReasonType(reason: String?): ProductErrorReason? {
        return when (reason) {
            ProductErrorReason.SERVICE_TYPE.value -> ProductErrorReason.SERVICE_TYPE
            ProductErrorReason.CUSTOMER.value -> ProductErrorReason.CUSTOMER
            ProductErrorReason.PARTNER.value -> ProductErrorReason.PARTNER
            ProductErrorReason.ORDER_VALUE.value -> ProductErrorReason.ORDER_VALUE
            else -> null
        }
    }

    /**
     * The response state is lowercased before it is compared with each PayCheckoutStatus code. A
     * null response, status or state, or any unrecognised state, gives FAILED with the error text,
     * or an empty message when there is none.
     */
    fun mapPayCheckoutState(payCheckoutResponse: PayCheckoutResponse?): DomainPayCheckoutState {
        return when (payCheckoutResponse?.status?.state?.lowercase()) {
            // paymentUrl prefers the redirect URL, then the native title, then an empty string.
            // The native amount is converted to Double as received, with no division by 100, and a
            // missing amount gives 0.0.
            PayCheckoutStatus.AWAITING_ACTION.code -> {
                DomainPayCheckoutState(
                    code = PayCheckoutStatus.AWAITING_ACTION,
                    reference = payCheckoutResponse.reference,
                    amount = payCheckoutResponse.status.native?.amount?.toDouble()
                        ?: 0.0,
                    paypalSummary = mapPaypalSummaries(payCheckoutResponse.status.native?.summary),
                    paymentUrl = payCheckoutResponse.status.redirect?.url
                        ?: payCheckoutResponse.status.native?.title
                        ?: "",
                    paymentReturnUrl = payCheckoutResponse.status.redirect?.returnUrl
                        ?: "",
                    browserType = mapBrowserType(payCheckoutResponse),
                    paymentCancelUrl = payCheckoutResponse.status.redirect?.cancelUrl ?: ""
                )
            }

            // An accepted payment carries only the reference and an optional message, which
            // defaults to empty.
            PayCheckoutStatus.ACCEPTED.code -> {
                DomainPayCheckoutState(
                    code = PayCheckoutStatus.ACCEPTED,
                    reference = payCheckoutResponse.reference,
                    message = payCheckoutResponse.status.message ?: ""
                )
            }

            // Only the first reason sets errorCode and errorMessage, but every reason code is kept
            // in errorReasons. With no reasons, the code is UNKNOWN, the message is empty and the
            // list is empty.
            PayCheckoutStatus.REJECTED.code -> {
                DomainPayCheckoutState(
                    code = PayCheckoutStatus.REJECTED,
                    errorCode = parseRejectedReason(
                        payCheckoutResponse.status.reasons?.firstOrNull()?.code
                            ?: ComposeErrorCode.UNKNOWN.code
                    ),
                    errorMessage = payCheckoutResponse.status.reasons?.firstOrNull()?.description
                        ?: "",
                    errorReasons = payCheckoutResponse.status.reasons?.map { it.code } ?: emptyList()
                )
            }

            else -> {
                DomainPayCheckoutState(
                    code = PayCheckoutStatus.FAILED,
                    errorMessage = payCheckoutResponse?.status?.error ?: ""
                )
            }
        }
    }

    /**
     * Summary amounts arrive as strings. "12.50" parses to 12.5, and any text that does not parse
     * becomes 0.0. A null list gives an empty list.
     */
    private fun mapPaypalSummaries(summary: List<PaypalSummary>?): List<DomainPaypalSummary> {
        return summary?.map { summaryItem ->
            DomainPaypalSummary(
                label = summaryItem.label,
                key = summaryItem.key,
                amount = summaryItem.amount.toDoubleOrNull()
                    ?: 0.0
            )
        } ?: emptyList()
    }

    /**
     * Each known code maps to its own enum value. Null and unrecognised strings both end in
     * UNKNOWN.
     */
    private fun parseRejectedReason(rejectedReason: String?): ComposeErrorCode {
        return when {
            rejectedReason == ComposeErrorCode.TOTALS_DO_NOT_MATCH.code -> ComposeErrorCode.TOTALS_DO_NOT_MATCH
            rejectedReason == ComposeErrorCode.UNFULFILLABLE.code -> ComposeErrorCode.UNFULFILLABLE
            rejectedReason == ComposeErrorCode.DUPLICATE.code -> ComposeErrorCode.DUPLICATE
            rejectedReason == ComposeErrorCode.PAYMENT_REFUSED.code -> ComposeErrorCode.PAYMENT_REFUSED
            rejectedReason == ComposeErrorCode.INELIGIBLE.code -> ComposeErrorCode.INELIGIBLE
            rejectedReason == ComposeErrorCode.UNKNOWN.code -> ComposeErrorCode.UNKNOWN
            else -> ComposeErrorCode.UNKNOWN
        }
    }

    /**
     * A missing or unrecognised redirect type defaults to WEB_VIEW, so this returns a Browser
     * value in every case.
     */
    private fun mapBrowserType(payCheckoutResponse: PayCheckoutResponse): Browser? {
        return when (payCheckoutResponse.status.redirect?.type) {
            Browser.WEB_VIEW.browserType -> Browser.WEB_VIEW
            Browser.CUSTOM_CHROME_TAB.browserType -> Browser.CUSTOM_CHROME_TAB
            Browser.EXTERNAL_BROWSER.browserType -> Browser.EXTERNAL_BROWSER
            else -> Browser.WEB_VIEW
        }
    }

    /**
     * Arguments are passed by position in the order method id, identifier, token, PayPal data,
     * which differs from this function's parameter order. Because three of them are Strings,
     * reordering either list would swap values without a compile error.
     */
    fun buildAuthoriseRequest(
        identifier: String,
        paymentToken: String,
        paymentMethodId: String,
        additionalPayPalDataRequest: AdditionalPayPalDataRequest?
    ): PaymentProviderAuthoriseRequest {
        return PaymentProviderAuthoriseRequest(
            paymentMethodId,
            identifier,
            paymentToken,
            additionalPayPalDataRequest
        )
    }
}
