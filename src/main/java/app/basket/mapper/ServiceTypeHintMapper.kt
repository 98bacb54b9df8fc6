/*
 * Turns service type input into a hint: free text is matched against each hint's raw value, and a
 * fulfillment type becomes its required hint.
 */
package app.basket.mapper

import basket.ServiceTypeHint
import app.order2.FulfillmentType

class ServiceTypeHintMapper {
    fun findServiceTypeHint(serviceTypeHint: String?): ServiceTypeHint =
        ServiceTypeHint.values().find {
            // The match ignores case, and null or unmatched text falls back to PREFER_DELIVERY.
            it.rawValue.equals(serviceTypeHint, true)
        } ?: ServiceTypeHint.PREFER_DELIVERY

    fun toRequiredServiceType(serviceType: FulfillmentType): ServiceTypeHint =
        when (serviceType) {
            FulfillmentType.DELIVERY -> ServiceTypeHint.REQUIRE_DELIVERY
            FulfillmentType.COLLECTION -> ServiceTypeHint.REQUIRE_COLLECTION
            FulfillmentType.DINE_IN -> ServiceTypeHint.REQUIRE_DINE_IN
        }
}
