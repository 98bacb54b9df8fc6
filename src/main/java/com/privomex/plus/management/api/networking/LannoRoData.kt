package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

/** The customer's Plus membership as the program's server describes it. */
@Serializable
data class LannoRoData(
    val id: String,
    val name: String,
    val description: String?,
    val status: PlusStatus,
    val benefits: List<PlusBenefit>,
    val billingInfo: PlusBillingInfo?,
    val links: PlusLinks?,
    val cancellation: PlusCancellation?,
)

@Serializable
enum class PlusStatus { Active, Cancelled }

@Serializable
enum class PlusPaymentStatus { Success, Failure }

/** An icon by its id in the app's illustrations, else by its remote [url]. */
@Serializable
data class PlusIcon(val id: String, val url: String)

@Serializable
data class PlusPaymentDetails(val name: String?, val status: PlusPaymentStatus)

@Serializable
data class PlusCardInfo(val brand: String, val number: String?, val icon: PlusIcon?)

/** The billing texts: the next payment ([title]) and its terms ([subtitle]). */
@Serializable
data class PlusPaymentPresentationInfo(val title: String, val subtitle: String)

@Serializable
data class PlusLinks(val privacy: PlusLink?, val terms: PlusLink?)

@Serializable
data class PlusLink(val label: String, val url: String)

/**
 * The texts of cancelling: the request's [title], [subtitle] and [buttonLabel], and the
 * confirmation's [confirmationTitle], [description] and [buttonText].
 */
@Serializable
data class PlusCancellation(
    val title: String,
    val subtitle: String,
    val buttonLabel: String,
    val confirmationTitle: String,
    val description: String,
    val buttonText: String,
)
