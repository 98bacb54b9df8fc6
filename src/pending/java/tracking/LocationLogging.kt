/*
 * Turns location and address choices into SerpAnalytics events, passing the caller's callback and
 * Snowplow flag through unchanged. Postal-code locations are logged directly, coordinate locations
 * only through the postal code they carry. Address interactions emit an alert selection followed
 * by a location-search selection.
 */
package tracking

import Optional.Optional
import app.location.model.AddressAlert
import app.location.model.AddressKind
import app.location.model.FeatureFlags
import com.privomex.analytics.model.cust.location.ContextLocationV1_0_5.AddressSource
import com.privomex.analytics.model.cust.location.ContextLocationV1_0_5.AddressType
import options.Location
import options.Tenant

/**
 * A LatLng2 without a postal code produces no event.
 */
fun logLocationSelected(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    location: Location,
    tenant: Tenant,
) {
    when (location) {
        is Location.PostalCode ->
            SerpAnalytics.locationChangePostalCode(
                logUserInteraction,
                isSnowplowEnabled,
                location,
                tenant,
            )
        is Location.LatLng2 ->
            if (location.postalCode is Optional.Some) {
                // Logs the postal code proven present by the check above, as if it had been chosen
                // directly.
                SerpAnalytics.locationChangePostalCode(
                    logUserInteraction,
                    isSnowplowEnabled,
                    (location.postalCode as Optional.Some<Location.PostalCode>).value,
                    tenant,
                )
            }
    }
}

fun logDeeplinkLocation(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    location: Location,
    locationFromDeeplink: Boolean,
    tenant: Tenant,
) {
    // Nothing is logged unless the location came from a deep link; a deep-linked LatLng2 without a
    // postal code also logs nothing.
    when {
        locationFromDeeplink && location is Location.PostalCode ->
            SerpAnalytics.locationDeepLink(
                logUserInteraction,
                isSnowplowEnabled,
                location,
                tenant,
            )

        locationFromDeeplink && location is Location.LatLng2 ->
            if (location.postalCode is Optional.Some) {
                SerpAnalytics.locationDeepLink(
                    logUserInteraction,
                    isSnowplowEnabled,
                    (location.postalCode as Optional.Some<Location.PostalCode>).value,
                    tenant,
                )
            }
    }
}

/**
 * Always logs the alert selection first, then exactly one location-search selection.
 */
fun logAddressTypeInteraction(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    locationTooltip: AddressAlert,
    addressType: AddressKind,
    lastUsedDeliveryAddressId: FeatureFlags.LastUsedDeliveryAddressId,
    externalAddressId: FeatureFlags.ExternalAddressId,
) {
    SerpAnalytics.alertSelect(
        logUserInteraction,
        isSnowplowEnabled,
        locationTooltip,
    )

    // The destructuring shadows the addressType parameter with the analytics AddressType; used as
    // a value, this when must cover every AddressKind, so a new kind will not compile until mapped
    // here.
    val (addressType, addressId, source) =
        when (addressType) {
            // Saved addresses report the last-used delivery address id as text, with address-book
            // type and source.
            AddressKind.SAVED_ADDRESS ->
                Triple(
                    AddressType.ADDRESSBOOK,
                    lastUsedDeliveryAddressId.value.toString(),
                    AddressSource.ADDRESSBOOK,
                )
            AddressKind.GOOGLE_PLACES_V2 ->
                Triple(
                    AddressType.RECENT,
                    externalAddressId.value,
                    AddressSource.GOOGLE_V2,
                )
            // These kinds are reported like GOOGLE_PLACES: recent type, external id, GOOGLE
            // source, while only GOOGLE_PLACES_V2 gets the V2 source.
            AddressKind.UNKNOWN, AddressKind.GOOGLE_PLACES, AddressKind.POSTCODE ->
                Triple(
                    AddressType.RECENT,
                    externalAddressId.value,
                    AddressSource.GOOGLE,
                )
        }

    SerpAnalytics.locationSearchSelect(
        logUserInteraction,
        isSnowplowEnabled,
        addressType,
        addressId,
        source,
    )
}
