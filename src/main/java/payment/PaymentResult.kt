/*
 * The three ways a payment can end.
 */
package payment

enum class PaymentResult { SUCCEEDED, FAILED, CANCELLED }
