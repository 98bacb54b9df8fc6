/*
 * Builds the customer's map pin for the configured country from a pinned ConsumerAddress, taking
 * the coordinates from that address's own location. Australia can fall back to a legacy pinned
 * address, while every other country uses only the current one and yields null without it. Every
 * pin built here has addressSource UNKNOWN and type CUSTOMER_MAP_PIN, and isNewPin chooses between
 * NEW_PIN and SAVED_PIN.
 */
package ol.delivery

import app.brand.CountryCode
import app.brand.CountryConfiguration
import location.AddressSource
import location.DeliveryPin
import location.GeoPoint
import location.PinSource
import location.PinType
import consumer.ConsumerAddress

class PinnedLocationProvider(
    countryCode: CountryCode,
    private val pinnedConsumerAddress: ConsumerAddress?,
    private val legacyAuPinnedAddress: ConsumerAddress?,
    private val isNewPin: Boolean
) : CountryConfiguration<DeliveryPin?>(countryCode) {

    override val au: DeliveryPin?
        get() = buildAuPin()

    override val at: DeliveryPin?
        get() = buildPin()

    override val be: DeliveryPin?
        get() = buildPin()

    override val ch: DeliveryPin?
        get() = buildPin()

    override val de: DeliveryPin?
        get() = buildPin()

    override val dk: DeliveryPin?
        get() = buildPin()

    override val es: DeliveryPin?
        get() = buildPin()

    override val ie: DeliveryPin?
        get() = buildPin()

    override val it: DeliveryPin?
        get() = buildPin()

    override val nl: DeliveryPin?
        get() = buildPin()

    override val pl: DeliveryPin?
        get() = buildPin()

    override val uk: DeliveryPin?
        get() = buildPin()

    override val ca: DeliveryPin?
        get() = buildPin()

    override val bg: DeliveryPin?
        get() = buildPin()

    override val sk: DeliveryPin?
        get() = buildPin()

    override val lu: DeliveryPin?
        get() = buildPin()

    private fun buildAuPin() : DeliveryPin? {
        // The current pinned address takes priority. The legacy one is consulted only when the
        // current one is null, and null is returned when both are missing.
        return if (pinnedConsumerAddress == null) {
            if (legacyAuPinnedAddress != null) {
                // legacyAuPinnedAddress is a private val, so Kotlin smart-casts it to non-null
                // inside this branch and its location is read directly.
                DeliveryPin(
                    addressSource = AddressSource.UNKNOWN,
                    coordinates = GeoPoint(legacyAuPinnedAddress.location.latitude, legacyAuPinnedAddress.location.longitude),
                    pinType = PinType.CUSTOMER_MAP_PIN,
                    consumerAddress = legacyAuPinnedAddress,
                    pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
                )
            } else {
                null
            }
        } else {
            // Same fields as the legacy branch; only the source address differs.
            DeliveryPin(
                addressSource = AddressSource.UNKNOWN,
                coordinates = GeoPoint(pinnedConsumerAddress.location.latitude, pinnedConsumerAddress.location.longitude),
                pinType = PinType.CUSTOMER_MAP_PIN,
                consumerAddress = pinnedConsumerAddress,
                pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
            )
        }
    }

    private fun buildPin() : DeliveryPin? {
        // legacyAuPinnedAddress is ignored outside Australia, so a user with only a legacy pin
        // gets no pin from this method.
        return pinnedConsumerAddress?.let {
            DeliveryPin(
                addressSource = AddressSource.UNKNOWN,
                coordinates = GeoPoint(it.location.latitude, it.location.longitude),
                pinType = PinType.CUSTOMER_MAP_PIN,
                consumerAddress = it,
                pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
            )
        }
    }
}
