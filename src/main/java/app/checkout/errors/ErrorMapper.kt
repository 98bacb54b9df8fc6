/*
 * Turns checkout failures into the app's CheckoutError values and into string pairs. It matches
 * API issue codes by exact string. It matches domain errors by subtype in when expressions that
 * have no else branch. Both mapping methods return lists, so callers handle one domain failure and
 * several API issues the same way. The class holds no state, so its methods can be called in any
 * order.
 */
package app.checkout.errors

import app.checkout.state.AgeVerificationError
import app.checkout.state.AuthorizePaymentResult
import app.checkout.state.CheckoutError
import app.checkout.state.FulfilmentTimesError
import app.checkout.state.OrderValidationError
import checkout.domain.DomainCheckoutError
import com.renvalio.checkout.api.model.response.Issue

class ErrorMapper {

    /**
     * Makes one error per issue, in input order, so the result is as long as the input. Duplicate
     * codes give duplicate errors, and an empty list gives an empty list. Matching is
     * case-sensitive, and any code not listed becomes OrderValidationError.Unknown. The flag only
     * reaches DateOfBirthRequired. For example, codes ["GEOLOCATION_REQUIRED", "foo"] give
     * [FulfilmentTimesError.GeoLocationRequired, OrderValidationError.Unknown].
     */
    fun mapIssueCodes(
        apiIssueCodes: List<Issue>,
        isDateOfBirthVerificationEnabled: Boolean,
    ): List<CheckoutError> =
        apiIssueCodes.map { issue ->
            when (issue.code) {
                "RESTAURANT_NOT_TAKING_ORDERS" -> OrderValidationError.RestaurantNotTakingOrders
                "MINIMUM_ORDER_VALUE_NOT_MET" -> OrderValidationError.MinimumOrderValueNotSet
                "SERVICE_TYPE_UNAVAILABLE" -> OrderValidationError.ServiceTypeUnavailable
                "ITEMS_UNORDERABLE" -> OrderValidationError.ItemsUnorderable
                "ADDITIONAL_ITEMS_REQUIRED" -> OrderValidationError.AdditionalItemsRequired
                "LOCATION_UNDELIVERABLE" -> OrderValidationError.LocationUndeliverable
                "FULFILMENT_TIME_UNAVAILABLE" -> OrderValidationError.FulfilmentTimeUnavailable
                "DATE_OF_BIRTH_REQUIRED" -> AgeVerificationError.DateOfBirthRequired(
                    isDateOfBirthVerificationEnabled = isDateOfBirthVerificationEnabled,
                )
                "GEOLOCATION_REQUIRED" -> FulfilmentTimesError.GeoLocationRequired
                "ORDER_NOTE_NOT_ACCEPTED" -> OrderValidationError.OrderNoteNotAccepted
                "KITCHEN_NOTE_NOT_ACCEPTED" -> OrderValidationError.KitchenNoteNotAccepted
                "COURIER_NOTE_NOT_ACCEPTED" -> OrderValidationError.CourierNoteNotAccepted
                "AGE_VERIFICATION_FAILED" -> AgeVerificationError.AgeVerificationFailed
                else -> OrderValidationError.Unknown
            }
        }

    /**
     * Always returns a one-element list. Each subtype carries its detail, except Generic, which
     * carries its message inside AuthorizePaymentResult.AuthorizePaymentError. PaymentFailed
     * becomes PaymentDeclined, and NetworkFailure, TimeoutFailure and UnexpectedFailure all become
     * GeneralFailure, so callers can't tell those apart.
     */
    fun mapDomainError(
        domainCheckoutError: DomainCheckoutError,
    ): List<CheckoutError> = listOf(
        when (val error = domainCheckoutError) {
            is DomainCheckoutError.InvalidAddress -> CheckoutError.InvalidAddress(error.detail)
            is DomainCheckoutError.PaymentDeclined -> CheckoutError.PaymentDeclined(error.detail)
            is DomainCheckoutError.PaymentFailed -> CheckoutError.PaymentDeclined(error.detail)
            is DomainCheckoutError.VoucherInvalid -> CheckoutError.VoucherInvalid(error.detail)
            is DomainCheckoutError.ServerError -> CheckoutError.ServerError(error.detail)
            is DomainCheckoutError.CardError -> CheckoutError.CardError(error.detail)
            is DomainCheckoutError.OrderLimitReached -> CheckoutError.OrderLimitReached(error.detail)
            is DomainCheckoutError.BasketChanged -> CheckoutError.BasketChanged(error.detail)
            is DomainCheckoutError.ValidationFailed -> CheckoutError.ValidationFailed(error.detail)
            is DomainCheckoutError.NetworkFailure -> CheckoutError.GeneralFailure(error.detail)
            is DomainCheckoutError.TimeoutFailure -> CheckoutError.GeneralFailure(error.detail)
            is DomainCheckoutError.UnexpectedFailure -> CheckoutError.GeneralFailure(error.detail)
            is DomainCheckoutError.Generic -> AuthorizePaymentResult.AuthorizePaymentError(error.message)
        },
    )

    /**
     * Returns message first and detail second for every subtype except Generic, whose pair is
     * detail first and message second. The suppression covers the when that has one branch per
     * subtype.
     */
    @Suppress("CyclomaticComplexMethod")
    fun toErrorPair(domainCheckoutError: DomainCheckoutError): Pair<String, String> {
        // With no else branch, the compiler needs a branch for each DomainCheckoutError subtype,
        // so a new subtype won't compile here until it is mapped.
        return when (val error = domainCheckoutError) {
            is DomainCheckoutError.InvalidAddress -> error.message to error.detail

            is DomainCheckoutError.PaymentDeclined -> error.message to error.detail

            is DomainCheckoutError.PaymentFailed -> error.message to error.detail

            is DomainCheckoutError.VoucherInvalid -> error.message to error.detail

            is DomainCheckoutError.ServerError -> error.message to error.detail

            is DomainCheckoutError.CardError -> error.message to error.detail

            is DomainCheckoutError.OrderLimitReached -> error.message to error.detail

            is DomainCheckoutError.BasketChanged -> error.message to error.detail

            is DomainCheckoutError.ValidationFailed -> error.message to error.detail

            is DomainCheckoutError.NetworkFailure -> error.message to error.detail

            is DomainCheckoutError.TimeoutFailure -> error.message to error.detail

            is DomainCheckoutError.UnexpectedFailure -> error.message to error.detail

            is DomainCheckoutError.Generic -> error.detail to error.message
        }
    }
}
