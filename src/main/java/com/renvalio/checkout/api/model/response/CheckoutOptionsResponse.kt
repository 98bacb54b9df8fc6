/*
 * Plain data classes for the checkout options answer, nested the way the answer is. They cover the
 * service types, the delivery options with their fees and memberships, the membership plans with
 * benefits and restrictions, the applicable vouchers, and courier tipping. Everything below the
 * top-level options is optional, so a caller has to handle each missing section.
 */
package com.renvalio.checkout.api.model.response

/** What the checkout may offer: its service types, delivery options, memberships and tipping. */
data class CheckoutOptionsResponse(
    val options: CheckoutOptions,
    val deliveryOptions: DeliveryOptions? = null,
    val additionalProducts: AdditionalProducts? = null,
    val tipping: TippingOptions? = null,
    val vouchers: CheckoutVouchers? = null,
)

/** The customer's vouchers this checkout can take, each with its worth. */
data class CheckoutVouchers(val applicable: List<ApplicableVoucher>)

/**
 * A null amount means the answer gave no worth for this voucher.
 */
data class ApplicableVoucher(val code: String, val amount: Double? = null)

data class CheckoutOptions(val serviceTypes: ServiceTypes)

data class ServiceTypes(val delivery: ServiceTypeOption, val collection: ServiceTypeOption, val dineIn: ServiceTypeOption)

data class ServiceTypeOption(val available: Boolean, val selectable: Boolean, val notRestricted: Boolean)

data class DeliveryOptions(val options: List<DeliveryOption>)

data class DeliveryOption(
    val isDefault: Boolean,
    val title: String,
    val description: String? = null,
    val fee: Price? = null,
    val membership: MembershipRef? = null,
    val products: List<String> = emptyList(),
)

data class MembershipRef(val id: String)

data class AdditionalProducts(val memberships: List<Membership>? = null)

/**
 * Benefits appear both on the membership and on its plan, as two separate lists.
 */
data class Membership(val id: String, val active: Boolean, val plan: MembershipPlan, val benefits: List<MembershipBenefit>)

data class MembershipPlan(
    val name: PlanName,
    val price: Price? = null,
    val description: String? = null,
    val benefits: List<MembershipBenefit>,
)

data class PlanName(val value: String, val consent: Consent? = null)

data class Consent(val required: Boolean, val text: String, val link: Link? = null)

data class Link(val url: String)

data class MembershipBenefit(val type: String, val description: String? = null, val restrictions: List<Restriction>? = null)

data class Restriction(val type: String, val text: String? = null, val minimum: Int? = null)

/** Courier tipping: whether it is offered, the fixed amounts and the custom range (minor units). */
data class TippingOptions(val courier: CourierGet? = null)

data class CourierGet(val isEnabled: Boolean, val fixedAmount: FixedAmountGet? = null, val customAmount: CustomAmountGet? = null)

data class FixedAmountGet(val options: List<OptionsGet>)

/**
 * The offered amounts are Doubles, while the chosen tip is sent back as TipAmount's Int, so an
 * amount picked here has to be converted before it is sent.
 */
data class OptionsGet(val amount: Double)

/**
 * The bounds a custom tip has to fall within, given as Doubles like the fixed options.
 */
data class CustomAmountGet(val min: Double, val max: Double)
