package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** The restaurant the checkout orders from. */
@Serializable
data class Restaurant(val id: String, val name: String? = null, val address: String? = null, val logoUrl: String? = null)

/** The customer's details on the checkout; each may be missing until the customer gives it. */
@Serializable
data class Customer(
    val firstName: String? = null,
    val lastName: String? = null,
    val dateOfBirth: String? = null,
    val phoneNumber: String? = null,
)

@Serializable
data class Fulfilment(
    val address: FulfilmentAddress,
    val times: FulfilmentTimes,
    val table: FulfilmentTable? = null,
)

@Serializable
data class FulfilmentAddress(
    val address: CheckoutAddress? = null,
    val geolocation: CheckoutGeolocation? = null,
)

@Serializable
data class CheckoutAddress(
    val addressLines: List<String>? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val area: String? = null,
    val additionalInformation: AddressAdditionalInformation? = null,
)

@Serializable
data class AddressAdditionalInformation(val text: String? = null)

@Serializable
data class CheckoutGeolocation(val latitude: Double, val longitude: Double)

/** The dining table of a dine-in order. */
@Serializable
data class FulfilmentTable(val location: String? = null)

@Serializable
data class FulfilmentTimes(val scheduled: ScheduledTime? = null, val asap: Boolean = false)

@Serializable
data class ScheduledTime(val time: String)

/** One fulfilment time slot: [from] and [to] are ISO-8601 date-times. */
@Serializable
data class TimeFulfilment(val from: String, val to: String)

/** Something that stops the order being placed as it stands, e.g. ADDRESS_LINES_REQUIRED. */
@Serializable
data class Issue(val code: String, val reason: String? = null)

/** The customer's notes, by whom they are for. */
@Serializable
data class Notes(val order: Note? = null, val courier: Note? = null, val kitchen: Note? = null)

@Serializable
data class Note(val note: String?)

/** The order's price as the server computes it, in major units. */
@Serializable
data class Purchase(val lineItems: List<PurchaseLineItem>, val total: Double, val items: List<PurchaseItem> = emptyList())

/** An item bought, as the order summary shows it; restricted items are left out of vouchers. */
@Serializable
data class PurchaseItem(
    val name: String,
    val quantity: Int,
    val price: Double,
    val description: String = "",
    val note: String? = null,
    val options: List<PurchaseItemOption> = emptyList(),
    val voucherExcluded: Boolean = false,
)

@Serializable
data class PurchaseItemOption(val name: String, val value: String)

@Serializable
data class PurchaseLineItem(
    val type: String,
    val label: String,
    val amount: Double,
    val types: List<String>? = null,
    val feeCodes: List<String>? = null,
) {
    val lineItemType: String get() = type
}

enum class LineItemType(val value: String) {
    SUBTOTAL("subtotal"),
    FEE("fee"),
    DISCOUNT("discount"),
    TIP("tip"),
    TOTAL("total"),
}

@Serializable
data class Voucher(val code: String, val status: BenefitStatus? = null)

/** A voucher's or benefit's state; amounts in minor units. */
@Serializable
data class BenefitStatus(
    val code: String? = null,
    val amount: Double? = null,
    val reason: String? = null,
    val balance: Int? = null,
    val text: String? = null,
)

@Serializable
data class DeliveryOptionsResponse(val benefit: DeliveryBenefitResponse)

@Serializable
data class DeliveryBenefitResponse(val code: String, val status: BenefitStatus? = null)

@Serializable
data class AdditionalProductsResponse(val memberships: List<MembershipProductResponse>? = null)

@Serializable
data class MembershipProductResponse(val id: String, val benefit: MembershipBenefitResponse, val consented: Boolean? = null)

@Serializable
data class MembershipBenefitResponse(val price: Price, val available: Boolean, val reasons: List<Reason>? = null)

@Serializable
data class Price(val amount: Int)

@Serializable
data class Reason(val code: String, val description: String? = null)

/** The answer of the fulfilment times request: the slots, the issues and whether ASAP can be chosen. */
@Serializable
data class FulfilmentTimesResponse(
    val times: List<TimeFulfilment>,
    val issues: List<Issue>,
    val isFulfilmentAsapAvailable: Boolean,
)

/** The answer of placing the order: its reference and the payment's state. */
@Serializable
data class PayCheckoutResponse(
    val reference: String? = null,
    val status: PayCheckoutStatusResponse,
    /** The exchange's id, from the answer's header (CheckoutRepository sets it). */
    @Transient val conversationId: String = "",
)

/** state: "accepted", "awaiting_action", "rejected" or "failed". */
@Serializable
data class PayCheckoutStatusResponse(
    val state: String,
    val message: String? = null,
    val error: String? = null,
    val reasons: List<Reason>? = null,
    val redirect: PaymentRedirect? = null,
    val native: NativePayment? = null,
)

@Serializable
data class PaymentRedirect(val url: String, val returnUrl: String? = null, val cancelUrl: String? = null, val type: String? = null)

@Serializable
data class NativePayment(val amount: String? = null, val title: String? = null, val summary: List<PaypalSummary>? = null)

@Serializable
data class PaypalSummary(val label: String, val key: String, val amount: String)

/** The answer of a payment provider's authorisation. */
@Serializable
data class PaymentProviderAuthoriseResponse(val paymentId: String?, val status: String?)
