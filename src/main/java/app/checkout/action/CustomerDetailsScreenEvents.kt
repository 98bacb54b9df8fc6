package app.checkout.action

import app.checkout.state.PersonalDetails
import checkout.customerdetails.nav.BottomSheetType

/** Add a payment method: opens the payment options. */
data object AddPaymentEvent : CheckoutAction()

/** Open [bottomSheetType] over the customer details. */
data class BottomSheetEvent(val bottomSheetType: BottomSheetType) : CheckoutAction()

/** Pay with PayPal through Braintree. */
data object PayPalEvent : CheckoutAction()

/** Choose the payment method. */
data object PaymentEvent : CheckoutAction()

/** The personal details sheet was shown with [personalDetails]. */
data class PersonalDetailsEvent(val personalDetails: PersonalDetails) : CheckoutAction()

/** A payment reference was copied. */
data class ReferenceCopiedEvent(val reference: String) : CheckoutAction()

/** A sheet was closed: the checkout is read again. */
data object RefreshEvent : CheckoutAction()

/** Apply a voucher's [code] (a membership's, with its [benefitId]). */
data class VoucherApplyEvent(val code: String, val source: VoucherSource, val benefitId: String?) : CheckoutAction()

/** A voucher code was submitted. */
data class VoucherSubmittedEvent(val voucher: String) : CheckoutAction()

/** Place the order and pay for it. */
data object OrderAndPay : CheckoutAction()

/** The order [orderId] was placed: its confirmation opens. */
data class OrderPlacedEvent(val orderId: String) : ActionBase()
