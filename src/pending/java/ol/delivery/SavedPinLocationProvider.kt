/*
 * Produces the customer's pin for the configured country by reusing a previously saved DeliveryPin
 * and attaching the pinned ConsumerAddress to it. The saved pin supplies the coordinates and keeps
 * its addressSource and any other field the copy leaves alone. pinType, consumerAddress and
 * pinSource are overwritten. With no pinned address the saved pin passes through unchanged, and a
 * null saved pin always gives null.
 */
package ol.delivery

import app.brand.CountryCode
import app.brand.CountryConfiguration
import location.DeliveryPin
import location.GeoPoint
import location.PinSource
import location.PinType
import consumer.ConsumerAddress

class SavedPinLocationProvider(
    countryCode: CountryCode,
    private val pinnedConsumerAddress: ConsumerAddress?,
    private val legacyAuPinnedAddress: ConsumerAddress?,
    private val savedCoordinates: DeliveryPin?,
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
        return if (pinnedConsumerAddress == null) {
            if (legacyAuPinnedAddress != null) {
                // The safe call skips the copy when no pin was saved, so the coordinate arguments
                // are evaluated only on a non-null savedCoordinates. The new GeoPoint holds the
                // same latitude and longitude.
                savedCoordinates?.copy(
                    coordinates = GeoPoint(savedCoordinates.coordinates.latitude, savedCoordinates.coordinates.longitude),
                    pinType = PinType.CUSTOMER_MAP_PIN,
                    consumerAddress = legacyAuPinnedAddress,
                    pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
                )
            } else {
                // Neither address exists, so the saved pin is returned as is, still carrying
                // whatever address and source it already had.
                savedCoordinates
            }
        } else {
            savedCoordinates?.copy(
                coordinates = GeoPoint(savedCoordinates.coordinates.latitude, savedCoordinates.coordinates.longitude),
                pinType = PinType.CUSTOMER_MAP_PIN,
                consumerAddress = pinnedConsumerAddress,
                pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
            )
        }
    }

    private fun buildPin() : DeliveryPin? {
        // If the pinned address is null, the elvis returns the saved pin untouched. If the address
        // is present but no pin was saved, the copy yields null and the elvis falls through to
        // that same null.
        return pinnedConsumerAddress?.let {
            savedCoordinates?.copy(
                coordinates = GeoPoint(savedCoordinates.coordinates.latitude, savedCoordinates.coordinates.longitude),
                pinType = PinType.CUSTOMER_MAP_PIN,
                consumerAddress = it,
                pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
            )
        } ?: savedCoordinates
    }
}
