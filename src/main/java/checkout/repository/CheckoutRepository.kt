package checkout.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import app.brand.AppInfo
import checkoutclient.CheckoutServiceClient
import checkoutupdate.CheckoutUpdateData
import com.renvalio.checkout.api.model.request.AdditionalPayPalDataRequest
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutRequestBody
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import dispatchers.CoroutineDispatchers
import checkout.domain.CheckoutApiResponse
import checkout.domain.DomainCheckoutDetails
import checkout.domain.DomainCheckoutError
import model.DomainPayCheckoutState as DomainPayCheckout
import domain.DomainPaymentProviderAuthorise
import either.Either
import either.asLeft
import either.asRight
import either.mapLeft
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import logging.CheckoutLogger
import app.checkout.mapping.CheckoutMapper
import mapper.DomainCheckoutErrorMapper
import paymentclient.PaymentServiceClient
import mappers.PaymentInfoMapper
import paymentmapper.PaymentOptionsPartnersMapper
import payment.PaymentInfo as Payment
import payment.PaymentOptionsPartners
import paymentrequest.PaymentOptionsRequest
import preferencekeys.CheckoutPreferenceKeys
import responsebody.requireBody
import responseutil.conversationId
import responseutil.requireSuccessful
import branotix.BranoTixDatastore
import updaterequest.CheckoutUpdateRequestMapper
import updatetype.CheckoutUpdateType

/**
 * Checkout data-access layer.
 *
 * Composes the [checkoutServiceClient] and [paymentServiceClient] with mappers that
 * convert raw responses to domain models. Every failure is logged through
 * [checkoutLogger] and mapped by [domainCheckoutErrorMapper].
 *
 * @property coroutineDispatchers coroutine dispatcher provider
 * @property checkoutServiceClient client for checkout operations
 * @property paymentServiceClient client for payment-specific operations
 * @property domainCheckoutDetailsMapper mapper for checkout responses → domain models
 * @property domainCheckoutErrorMapper mapper for errors
 * @property checkoutLogger logging utility
 * @property appInfo application metadata
 * @property dataStore preference storage
 * @property branoTixDatastore retail media data storage
 * @property paymentInfoMapper maps payment info responses → domain payment models
 * @property paymentOptionsPartnersMapper maps payment options partners responses → domain partner models
 */
class CheckoutRepository(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val checkoutServiceClient: CheckoutServiceClient,
    private val paymentServiceClient: PaymentServiceClient,
    private val domainCheckoutDetailsMapper: CheckoutMapper,
    private val domainCheckoutErrorMapper: DomainCheckoutErrorMapper,
    private val checkoutLogger: CheckoutLogger,
    private val appInfo: AppInfo,
    private val dataStore: DataStore<Preferences>,
    private val branoTixDatastore: BranoTixDatastore,
    private val paymentInfoMapper: PaymentInfoMapper,
    private val paymentOptionsPartnersMapper: PaymentOptionsPartnersMapper,
) {

    /**
     * Returns the payment info of the checkout response when it is present and requested,
     * otherwise fetches the payment options partners and combines them with any payment info.
     */
    private suspend fun getPaymentInfo(
        checkoutResponse: CheckoutResponse,
        paymentOptionsRequest: PaymentOptionsRequest,
    ): Payment {
        val paymentInfo = checkoutResponse.payment?.let { paymentInfoMapper.map(it) }
        // The mapped payment info is returned as-is only when it is present and was also
        // requested. In every other case, partners are fetched, and any payment info that exists
        // still supplies the options list and selected index.
        if (paymentInfo != null && paymentOptionsRequest.includePaymentInfo) {
            return paymentInfo
        }
        val paymentOptionsPartnersResponse = paymentServiceClient.getPaymentOptionsPartners(
            paymentOptionsRequest.tenant,
            paymentOptionsRequest.paymentType.rawValue,
            paymentOptionsRequest.checkoutId,
        )
        // This passes false as the second mapper argument, whereas getPaymentOptionsPartnersList
        // passes true for the same response type.
        val paymentOptionsPartners =
            paymentOptionsPartnersMapper.map(paymentOptionsPartnersResponse, false)
        // With no payment info, the result holds only the fetched partners, an empty options list
        // and a selected index of 0.
        return Payment(
            paymentOptionsPartners,
            paymentInfo?.paymentOptionsList ?: emptyList(),
            paymentInfo?.selectedIndex ?: 0,
        )
    }

    /**
     * Maps a [CheckoutUpdateData] and update type to a list of [CheckoutUpdateRequestBody] and the
     * request name used when logging failures.
     *
     * @param checkoutDetails The update data containing user selections.
     * @param updateType The specific type of update operation being performed.
     * @param isPaymentSwitchedToOffline Whether the payment method was switched to offline (only relevant for PAYMENT_OPTIONS update type).
     */
    private fun buildUpdateRequest(
        checkoutDetails: CheckoutUpdateData,
        updateType: CheckoutUpdateType,
        isPaymentSwitchedToOffline: Boolean,
    ): Pair<List<CheckoutUpdateRequestBody>, String> {
        // This when is an expression over the enum, so adding a CheckoutUpdateType constant will
        // not compile until it gets a branch here. The second element only labels the failure log
        // in updateCheckout. It does not affect the request sent.
        return when (updateType) {
            CheckoutUpdateType.VOUCHER_REMOVE -> {
                CheckoutUpdateRequestMapper.removeVoucher(checkoutDetails) to "updateVoucher"
            }
            CheckoutUpdateType.VOUCHER_ADD -> {
                CheckoutUpdateRequestMapper.addVoucher(checkoutDetails) to "updateVoucher"
            }
            CheckoutUpdateType.DELIVERY_OPTIONS_REMOVE -> {
                CheckoutUpdateRequestMapper.removeDeliveryOptions(checkoutDetails) to "updateVoucher"
            }
            CheckoutUpdateType.PAYMENT_OPTIONS -> {
                // Only this branch forwards isPaymentSwitchedToOffline; every other update type
                // ignores the flag.
                CheckoutUpdateRequestMapper.paymentOptions(checkoutDetails, isPaymentSwitchedToOffline) to "updatePaymentOptions"
            }
            CheckoutUpdateType.DELIVERY_OPTIONS_ADD -> {
                CheckoutUpdateRequestMapper.addDeliveryOptions(checkoutDetails) to "updateVoucher"
            }
            CheckoutUpdateType.DATE_OF_BIRTH_LEGACY -> {
                CheckoutUpdateRequestMapper.legacyDateOfBirth(checkoutDetails) to "updateDateOfBirth"
            }
            CheckoutUpdateType.DATE_OF_BIRTH -> {
                CheckoutUpdateRequestMapper.dateOfBirth(checkoutDetails) to "updateDateOfBirth"
            }
            CheckoutUpdateType.TIPPING_REMOVE -> {
                CheckoutUpdateRequestMapper.removeTipping(checkoutDetails) to "updateTipping"
            }
            CheckoutUpdateType.TIPPING_ADD -> {
                CheckoutUpdateRequestMapper.addTipping(checkoutDetails) to "updateTipping"
            }
            CheckoutUpdateType.ONE_TIME_PURCHASE_REMOVE -> {
                CheckoutUpdateRequestMapper.removeOneTimePurchase(checkoutDetails) to "updateVoucher"
            }
            CheckoutUpdateType.ONE_TIME_PURCHASE_ADD -> {
                CheckoutUpdateRequestMapper.addOneTimePurchase(checkoutDetails) to "updateVoucher"
            }
            CheckoutUpdateType.DELIVERY_OPTIONS_EXTENSION_ADD -> {
                CheckoutUpdateRequestMapper.addDeliveryOptionsExtension(checkoutDetails) to "updateVoucher"
            }
            CheckoutUpdateType.DELIVERY_OPTIONS_EXTENSION_REMOVE -> {
                CheckoutUpdateRequestMapper.removeDeliveryOptionsExtension(checkoutDetails) to "updateVoucher"
            }
            CheckoutUpdateType.ALL -> {
                CheckoutUpdateRequestMapper.allDetails(checkoutDetails) to "updateCheckoutAllDetails"
            }
        }
    }

    /**
     * Assembles the payment filter query string for checkout requests.
     *
     * @param paymentFilter The payment type and choice id filter.
     * @return The query string, empty when no payment type is set.
     */
    private fun buildPaymentFilterQuery(
        paymentFilter: Triple<String, String, String>,
    ): String {
        // The choice id is appended only when a payment type is present, and the third element is
        // never read. For example, ("Card", "abc", _) gives "paymentType=Card&choiceId=abc",
        // ("Card", "", _) gives "paymentType=Card", and ("", "abc", _) gives "".
        return buildString {
            if (paymentFilter.first.isNotBlank()) {
                append("paymentType=")
                append(paymentFilter.first)

                if (paymentFilter.second.isNotBlank()) {
                    append("&choiceId=")
                    append(paymentFilter.second)
                }
            }
        }
    }

    /**
     * Authorizes a payment with the payment provider.
     *
     * @param paymentId The unique identifier of the payment
     * @param domainPaymentProviderAuthorise The authentication data containing payment details
     * @param paymentTypeName The name of the payment type
     * @param conversationIdGetCheckout The conversation id of the checkout request
     */
    suspend fun authorizePayment(
        paymentId: String,
        domainPaymentProviderAuthorise: DomainPaymentProviderAuthorise,
        paymentTypeName: String,
        conversationIdGetCheckout: String,
    ): Either<DomainCheckoutError, PaymentProviderAuthoriseResponse?> =
        withContext(coroutineDispatchers.io) {
            val result: Either<Throwable, PaymentProviderAuthoriseResponse?> = try {
                // A missing basket id is only logged, and only for PayPal; authorisation still
                // goes ahead. isNullOrEmpty is also true when payPalData itself is null.
                if (domainPaymentProviderAuthorise.payPalData?.basketId.isNullOrEmpty() && paymentTypeName == "PayPal") {
                    checkoutLogger.logMissingPayPalBasketId(paymentTypeName, paymentId)
                }
                checkoutLogger.logAuthorisePaymentRequest(
                    "authorizePayment",
                    paymentId,
                    paymentTypeName,
                    conversationIdGetCheckout,
                    domainPaymentProviderAuthorise,
                )
                // This can yield Right(null) when there is no WorldPay info, in which case no
                // request is sent.
                authorizePaymentProvider(
                    paymentId,
                    domainPaymentProviderAuthorise,
                ).asRight()
            } catch (exception: Throwable) {
                exception.asLeft()
            }

            // This runs only on failure. The failure is logged with the payment context before
            // being mapped to a domain error.
            result.mapLeft { exception ->
                checkoutLogger.logAuthorisePaymentFailure(
                    "authorizePayment",
                    exception,
                    paymentId,
                    paymentTypeName,
                    conversationIdGetCheckout,
                )
                // The caller always receives a DomainCheckoutError, never the raw exception.
                domainCheckoutErrorMapper.map(exception)
            }
        }

    /**
     * Cancels a payment association.
     *
     * @param paymentId The unique identifier of the payment to cancel.
     */
    suspend fun cancelPayment(paymentId: String): Either<DomainCheckoutError, Unit> =
        withContext(coroutineDispatchers.io) {
            val result: Either<Throwable, Unit> = try {
                // An exception thrown by the call or by requireSuccessful becomes a Left. A
                // successful response carries no data, so Unit is returned.
                paymentServiceClient.cancelPayment(paymentId).requireSuccessful()
                Unit.asRight()
            } catch (exception: Throwable) {
                exception.asLeft()
            }
            result.mapLeft {
                checkoutLogger.logRequestFailure("cancelPayment", it)
                domainCheckoutErrorMapper.map(it)
            }
        }

    /**
     * Deletes saved data associated with a specific payment option.
     *
     * @param paymentId The persistence identifier of the payment method.
     */
    suspend fun deletePaymentOptionSavedDetails(paymentId: String): Either<DomainCheckoutError, Unit> =
        withContext(coroutineDispatchers.io) {
            val result: Either<Throwable, Unit> = try {
                // This follows the same pattern as cancelPayment: any exception from the call or
                // the success check is turned into a Left.
                paymentServiceClient.deletePaymentOptionSavedDetails(paymentId).requireSuccessful()
                Unit.asRight()
            } catch (exception: Throwable) {
                exception.asLeft()
            }
            result.mapLeft {
                checkoutLogger.logRequestFailure("deletePaymentOptionSavedDetails", it)
                domainCheckoutErrorMapper.map(it)
            }
        }

    /**
     * Deletes a specific saved payment instrument (like a credit card) from a partner's profile.
     *
     * @param paymentServiceId The persistence ID of the payment service partner.
     * @param savedPaymentKey The unique key identifying the saved instrument.
     */
    suspend fun deleteSavedPaymentMethod(
        paymentServiceId: String,
        savedPaymentKey: String,
    ): Either<DomainCheckoutError, Unit> = withContext(coroutineDispatchers.io) {
        val result: Either<Throwable, Unit> = try {
            // Both ids are forwarded unchanged, and only success or failure is reported back.
            paymentServiceClient.deleteSavedPaymentMethod(
                paymentServiceId,
                savedPaymentKey,
            ).requireSuccessful()
            Unit.asRight()
        } catch (exception: Throwable) {
            exception.asLeft()
        }
        result.mapLeft {
            checkoutLogger.logRequestFailure("deleteSavedPaymentMethod", it)
            domainCheckoutErrorMapper.map(it)
        }
    }

    /**
     * Fetches the customer's checkout details based on the provided payment options request.
     *
     * @param paymentOptionsRequest The request containing the checkout ID and payment filters.
     */
    suspend fun getCustomerDetails(paymentOptionsRequest: PaymentOptionsRequest): Either<DomainCheckoutError, DomainCheckoutDetails> =
        withContext(coroutineDispatchers.io) {
            val result: Either<Throwable, DomainCheckoutDetails> = try {
                // The calls run one after another, with the checkout fetched first. Any exception
                // from this call, the fulfilment times, the payment info or the checkout options
                // discards the partial results and becomes a single Left.
                val customerDetailsRequest = checkoutServiceClient.getCheckout(
                    paymentOptionsRequest.checkoutId,
                    appInfo.userAgent,
                    paymentOptionsRequest.serviceType,
                    appInfo.deviceId,
                    paymentOptionsRequest.includePaymentInfo,
                    buildPaymentFilterQuery(paymentOptionsRequest.paymentFilter),
                )
                // When the response has no conversation id, a fixed placeholder is used instead,
                // so the copied response always carries a non-null value.
                val conversationId =
                    customerDetailsRequest.conversationId()
                        ?: "00000000-0000-0000-0000-000000000000"
                val customerDetailsResponse: CheckoutResponse =
                    customerDetailsRequest.requireBody()
                        .copy(conversationId = conversationId)
                // This reads only the first emitted preferences snapshot. If there is no snapshot
                // or no stored value, the result falls back to an empty string.
                val ellipsesCategory =
                    dataStore.data.firstOrNull()?.get(CheckoutPreferenceKeys.ellipsesCategoryKey()) ?: ""
                val fulfilmentTimes = checkoutServiceClient.getFulfilmentTimes(
                    paymentOptionsRequest.checkoutId,
                )
                // This may issue a further payment-service request when the checkout response
                // lacks requested payment info.
                val payment = getPaymentInfo(customerDetailsResponse, paymentOptionsRequest)
                // The third argument is always true here, whatever the incoming request says.
                val checkoutOptions = checkoutServiceClient.getCheckoutOptions(
                    paymentOptionsRequest.checkoutId,
                    appInfo.userAgent,
                    true,
                    paymentOptionsRequest.showAllOptions,
                )

                domainCheckoutDetailsMapper.mapCheckoutDetails(
                    customerDetailsResponse,
                    fulfilmentTimes,
                    payment,
                    checkoutOptions,
                    ellipsesCategory,
                ).asRight()
            } catch (exception: Throwable) {
                exception.asLeft()
            }

            // The whole payment options request is logged with the failure, not just the checkout
            // id.
            result.mapLeft { exception ->
                checkoutLogger.logCustomerDetailsFailure(
                    paymentOptionsRequest,
                    exception,
                )
                domainCheckoutErrorMapper.map(exception)
            }
        }

    /**
     * Fetches the list of available payment option partners.
     *
     * @param tenant The first identifier passed to the payment service.
     * @param paymentType The raw value of the payment type being queried.
     * @param checkoutId The unique identifier of the checkout.
     */
    suspend fun getPaymentOptionsPartnersList(
        tenant: String,
        paymentType: String,
        checkoutId: String,
    ): Either<DomainCheckoutError, PaymentOptionsPartners> =
        withContext(coroutineDispatchers.io) {
            val result: Either<Throwable, PaymentOptionsPartners> = try {
                // The partners response is mapped with true as the second argument, unlike the
                // false used inside getPaymentInfo.
                val paymentOptionsPartnersResponse =
                    paymentServiceClient.getPaymentOptionsPartners(
                        tenant,
                        paymentType,
                        checkoutId,
                    )
                // Mapping errors are caught by the same try and reported like request failures.
                paymentOptionsPartnersMapper.map(paymentOptionsPartnersResponse, true).asRight()
            } catch (exception: Throwable) {
                exception.asLeft()
            }
            result.mapLeft {
                checkoutLogger.logRequestFailure("getPaymentOptionsPartnersList", it)
                domainCheckoutErrorMapper.map(it)
            }
        }

    /**
     * Sends the payment provider authorisation request, or returns null when there is no WorldPay info.
     */
    suspend fun authorizePaymentProvider(
        paymentId: String,
        domainPaymentProviderAuthorise: DomainPaymentProviderAuthorise,
    ): PaymentProviderAuthoriseResponse? {
        val paymentProviderWorldPay = domainPaymentProviderAuthorise.worldPayInfo

        // Authorisation is sent only when WorldPay info exists. PayPal data is attached only when
        // present; otherwise the mapper receives null for it.
        if (paymentProviderWorldPay != null) {
            // This is the only branch that contacts the payment service. It runs on the caller's
            // context, and its exceptions propagate unmapped. Only authorizePayment switches to
            // the io dispatcher and turns failures into a DomainCheckoutError.
            return paymentServiceClient.authorisePaymentProvider(
                domainCheckoutDetailsMapper.buildAuthoriseRequest(
                    paymentId,
                    paymentProviderWorldPay,
                    domainPaymentProviderAuthorise.paymentProviderType,
                    domainPaymentProviderAuthorise.payPalData?.let {
                        // This copies the three PayPal fields into the request model without
                        // altering them.
                        AdditionalPayPalDataRequest(
                            it.basketId,
                            it.payPalTermsVersion,
                            it.userAcceptedTerms,
                        )
                    },
                ),
            )
        } else {
            // No provider request is made on this path, and the null is passed back to the caller
            // as a successful result.
            return null
        }
    }

    /**
     * Completes the checkout process by initiating payment.
     *
     * @param checkoutId The unique identifier of the checkout session.
     * @param paymentRequest The payment details.
     * @param checkoutRequest The checkout data used for the request.
     * @return The mapped [DomainPayCheckout] on success, or the mapped error if the request fails.
     */
    suspend fun payForCheckout(
        checkoutId: String,
        paymentRequest: PayCheckoutRequestBody,
        checkoutRequest: CheckoutUpdateData,
    ): Either<DomainCheckoutError, DomainPayCheckout> =
        withContext(coroutineDispatchers.io) {
            val result: Either<Throwable, DomainPayCheckout> = try {
                // The correlation id is read here only to log its absence. A missing or blank id
                // does not stop the payment.
                val xCorrelationId = branoTixDatastore.getCorrelationId()
                if (xCorrelationId.isNullOrBlank()) {
                    checkoutLogger.logMissingCorrelationId()
                }
                // The correlation id is read again from the datastore for the request rather than
                // reusing xCorrelationId.
                val response = checkoutServiceClient.payCheckout(
                    appInfo.userAgent,
                    checkoutId,
                    paymentRequest,
                    checkoutRequest.serviceType,
                    branoTixDatastore.getCorrelationId(),
                    appInfo.deviceId,
                    checkoutRequest.includePaymentInfo,
                    buildPaymentFilterQuery(checkoutRequest.paymentFilter),
                )
                val payCheckoutResponse = response.requireBody()
                // The conversation id comes from the pay response. When absent, the same fixed
                // placeholder as in the other checkout calls is substituted before mapping.
                val xRequestId = response.conversationId()
                domainCheckoutDetailsMapper.mapPayCheckoutState(
                    payCheckoutResponse.copy(
                        conversationId = xRequestId ?: "00000000-0000-0000-0000-000000000000",
                    ),
                ).asRight()
            } catch (exception: Throwable) {
                exception.asLeft()
            }
            result.mapLeft { exception ->
                checkoutLogger.logRequestFailure("payForCheckout", exception)
                domainCheckoutErrorMapper.map(exception)
            }
        }

    /**
     * Updates the checkout with the provided details based on the specified update type.
     *
     * This method supports various update types including payment options, vouchers,
     * delivery options, tipping, and one-time purchases. It builds the request data
     * and the request name used for logging from the update type.
     *
     * @param checkoutId The unique identifier of the checkout.
     * @param checkoutRequest The request containing the detailed information required for the update.
     * @param updateType The type of update to be performed on the checkout.
     * @param isPaymentSwitchedToOffline Flag indicating whether the payment method was switched to offline.
     */
    suspend fun updateCheckout(
        checkoutId: String,
        checkoutRequest: CheckoutUpdateData,
        updateType: CheckoutUpdateType,
        isPaymentSwitchedToOffline: Boolean = false,
    ): Either<DomainCheckoutError, CheckoutApiResponse> =
        withContext(coroutineDispatchers.io) {
            // This is built outside the try so that methodName is in scope for the failure log
            // below. As a result, an exception thrown while building the request escapes to the
            // caller instead of becoming a Left.
            val (requestData, methodName) = buildUpdateRequest(
                checkoutRequest,
                updateType,
                isPaymentSwitchedToOffline,
            )

            val result: Either<Throwable, CheckoutApiResponse> = try {
                val updateResponse = checkoutServiceClient.updateCheckout(
                    checkoutId,
                    requestData,
                    appInfo.userAgent,
                    checkoutRequest.serviceType,
                    appInfo.deviceId,
                    checkoutRequest.includePaymentInfo,
                    buildPaymentFilterQuery(checkoutRequest.paymentFilter),
                )
                // This has the same fallback as getCustomerDetails, so the mapped response never
                // has a null conversation id.
                val conversationId =
                    updateResponse.conversationId()
                        ?: "00000000-0000-0000-0000-000000000000"
                val checkoutResponse: CheckoutResponse = updateResponse.requireBody()
                    .copy(conversationId = conversationId)
                // This reads the first preferences snapshot, like getCustomerDetails, and falls
                // back to an empty string when the value is missing.
                val ellipsesCategory =
                    dataStore.data.firstOrNull()?.get(CheckoutPreferenceKeys.ellipsesCategoryKey()) ?: ""

                domainCheckoutDetailsMapper.mapCheckoutState(
                    checkoutResponse,
                    ellipsesCategory,
                ).asRight()
            } catch (exception: Throwable) {
                exception.asLeft()
            }
            result.mapLeft { exception ->
                checkoutLogger.logRequestFailure(methodName, exception)
                domainCheckoutErrorMapper.map(exception)
            }
        }
}
