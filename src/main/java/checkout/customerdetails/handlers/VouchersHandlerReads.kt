package checkout.customerdetails.handlers

import checkout.domain.DomainAdditionalProducts
import checkout.domain.DomainLastUsedPayment
import model.DomainDeliveryOption
import model.DomainMembershipBenefit
import model.DomainRestriction

// The checkout's delivery options, products and payment under the names VouchersHandler reads them by.

/** An option's products (membership, its extension, a subscription) are its tags. */
internal val DomainDeliveryOption.tags get() = productTypes

internal val DomainDeliveryOption.identifier get() = title

internal val DomainDeliveryOption.name: String? get() = membership?.membershipType

/** In minor units. */
internal val DomainDeliveryOption.price get() = fee

/** The checkout offers only the options the customer may choose. */
internal val DomainDeliveryOption.isEligible get() = true

/** The membership an option offers, with the option's title and length (its description, in days). */
internal val DomainDeliveryOption.benefit get() = membership?.let { DeliveryOptionBenefit(this, it) }

internal class DeliveryOptionBenefit(option: DomainDeliveryOption, membership: DomainMembershipBenefit) {
    val benefitId = membership.id
    val title = option.title
    /** An ISO-8601 period. */
    val period = option.description?.toIntOrNull()?.let { "P${it}D" }
    val termsAndConditionsUrl = membership.consent?.consentURL
    /** The checkout offers no discount on a membership. */
    val discountedPrice: Int? = null
    val isPromoted = option.primary
    val legalPoints = membership.benefits
    val benefitValues = membership.restrictions
}

internal val DomainRestriction.value get() = text

internal val DomainAdditionalProducts.productId get() = id

internal val DomainAdditionalProducts.isAvailable get() = available

internal val DomainAdditionalProducts.isSelected get() = consented

/** Paid on delivery with cash, else online. */
internal val DomainLastUsedPayment.isOnline get() = methodType != "cash"
