package checkout.domain

import com.renvalio.checkout.api.model.domain.Tipping
import com.renvalio.checkout.api.model.response.AddressAdditionalInformation
import com.renvalio.checkout.api.model.response.CheckoutGeolocation
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.api.model.response.Notes
import com.renvalio.checkout.api.model.response.Purchase
import com.renvalio.checkout.api.model.response.TimeFulfilment
import com.renvalio.checkout.api.model.response.Voucher
import model.DomainDeliveryOption
import payment.PaymentInfo
import payment.PaymentDetails

/**
 * location and hasLanraLia are private, so callers cannot read them. They still take part in equals,
 * hashCode, toString and copy, like every other constructor property. addressLines,
 * fulfilmentTimes and issues are non-null lists. Nullable properties such as dateOfBirth,
 * braintreeClientToken and purchase may be absent, so callers must handle null.
 */
data class DomainCheckoutDetails(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String?,
    val phoneNumber: String,
    val addressLines: List<String>,
    val city: String,
    val area: String,
    val postalCode: String,
    val additionalInformation: AddressAdditionalInformation?,
    val table: String,
    private val location: CheckoutGeolocation?,
    val fulfilmentTimeDefault: TimeFulfilment,
    val fulfilmentTimes: List<TimeFulfilment>,
    val issues: List<Issue>,
    val isFulfilmentAsapAvailable: Boolean,
    val braintreeClientToken: String?,
    val braintreePayPalMerchantId: String,
    val hasOrderNotes: Boolean,
    val hasKitchenNotes: Boolean,
    val hasCourierNotes: Boolean,
    val hasVouchers: Boolean,
    private val hasLanraLia: Boolean,
    val lanraLiaDetails: PaymentDetails?,
    val accountCreditDetails: PaymentDetails?,
    val voucherDetails: PaymentDetails?,
    val paymentTypeIconMap: Map<String, String>?,
    val domainLastUsedPayment: DomainLastUsedPayment?,
    val notes: Notes?,
    val voucher: Voucher?,
    val conversationIdGetCheckout: String,
    val tipping: Tipping?,
    val checkoutOptionsResultForTipping: CheckoutOptionsResponse?,
    val domainDeliveryOptions: List<DomainDeliveryOption>?,
    val domainAdditionalProducts: List<DomainAdditionalProducts>?,
    val purchase: Purchase?,
    val payment: PaymentInfo,
    val restaurant: com.renvalio.checkout.api.model.response.Restaurant? = null,
    /** The checkout's service type (the basket's), as the server names it. */
    val fulfillmentType: app.order2.FulfillmentType = app.order2.FulfillmentType.DELIVERY,
)
