/*
 * Describes a failed payment authorisation as nested types: an error may hold a fault, and a fault
 * may hold a list of common errors. Every field is nullable.
 */
package com.renvalio.checkout.api.model.types

sealed class PaymentAuthorizeResult {
    data class PaymentAuthorizeError(
        val fault: PaymentAuthorizeFaultError?
    ) : PaymentAuthorizeResult()

    data class PaymentAuthorizeFaultError(
        private val faultId: String?,
        private val traceId: String?,
        val errors: List<PaymentAuthorizeCommonError>?
    ) : PaymentAuthorizeResult()

    data class PaymentAuthorizeCommonError(
        val description: String?,
        val displayText: String?,
        val errorCode: String?,
        private val paymentMethod: String?
    ) : PaymentAuthorizeResult()
}
