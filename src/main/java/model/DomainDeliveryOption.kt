package model

import codes.RestrictionType

/**
 * A delivery option the checkout offers (CheckoutMapper.mapDeliveryOptions): its fee in minor units
 * (a membership plan's price when the option comes with a membership) and the membership it offers.
 */
data class DomainDeliveryOption(
    val primary: Boolean,
    val title: String,
    val description: String?,
    val fee: Int,
    val membership: DomainMembershipBenefit?,
    val productTypes: List<DomainProductType>,
)

/** A membership offered with a delivery option, with its free-delivery condition and minimum order. */
data class DomainMembershipBenefit(
    val id: String,
    val active: Boolean,
    val membershipType: String,
    val condition: String?,
    val minOrderValue: Int,
    val restrictions: List<DomainRestriction>?,
    val planDescription: String?,
    val consent: DomainConsent?,
    val benefits: List<String>,
)

data class DomainRestriction(val type: RestrictionType, val text: String)

/** The consent a membership plan requires, with the link to its terms. */
data class DomainConsent(val text: String, val consentURL: String?)

enum class DomainProductType { SUBSCRIPTION, MEMBERSHIP, DELIVERY_FEE, MEMBERSHIP_EXTENSION }
