/*
 * Builds the customer's pin for the configured country at the coordinates the user selected,
 * attaching the pinned ConsumerAddress. Australia falls back to a legacy pinned address when the
 * current one is missing, while other countries return null without a current address. Each axis
 * of selectedCoordinates is checked on its own, so one axis can come from the selection and the
 * other from the address. The address source is always UNKNOWN and the type CUSTOMER_MAP_PIN, and
 * isNewPin picks NEW_PIN over SAVED_PIN.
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

class SelectedCoordinatesPinProvider(
    countryCode: CountryCode,
    private val pinnedConsumerAddress: ConsumerAddress?,
    private val legacyAuPinnedAddress: ConsumerAddress?,
    private val selectedCoordinates: GeoPoint,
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

    // A selected coordinate equal to Double.MAX_VALUE falls back to the address location.
    private fun buildAuPin() : DeliveryPin? {
        // Priority goes to the current pinned address, then to the legacy one. The result is null
        // when neither exists, even though selectedCoordinates is always present.
        return if (pinnedConsumerAddress == null) {
            if (legacyAuPinnedAddress != null) {
                DeliveryPin(
                    addressSource = AddressSource.UNKNOWN,
                    coordinates = GeoPoint(
                        if (selectedCoordinates.latitude == Double.MAX_VALUE) {
                            legacyAuPinnedAddress.location.latitude
                        } else {
                            selectedCoordinates.latitude
                        },
                        if (selectedCoordinates.longitude == Double.MAX_VALUE) {
                            legacyAuPinnedAddress.location.longitude
                        } else {
                            selectedCoordinates.longitude
                        }
                    ),
                    pinType = PinType.CUSTOMER_MAP_PIN,
                    consumerAddress = legacyAuPinnedAddress,
                    pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
                )
            } else {
                null
            }
        } else {
            // Same coordinate rule as the legacy branch, with the current pinned address supplying
            // any replaced axis.
            DeliveryPin(
                addressSource = AddressSource.UNKNOWN,
                coordinates = GeoPoint(
                    if (selectedCoordinates.latitude == Double.MAX_VALUE) {
                        pinnedConsumerAddress.location.latitude
                    } else {
                        selectedCoordinates.latitude
                    },
                    if (selectedCoordinates.longitude == Double.MAX_VALUE) {
                        pinnedConsumerAddress.location.longitude
                    } else {
                        selectedCoordinates.longitude
                    }
                ),
                pinType = PinType.CUSTOMER_MAP_PIN,
                consumerAddress = pinnedConsumerAddress,
                pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
            )
        }
    }

    private fun buildPin() : DeliveryPin? {
        // Outside Australia the legacy address is ignored, so when there is no current pinned
        // address the selected coordinates are dropped and null is returned.
        return pinnedConsumerAddress?.let {
            DeliveryPin(
                addressSource = AddressSource.UNKNOWN,
                coordinates = GeoPoint(
                    if (selectedCoordinates.latitude == Double.MAX_VALUE) {
                        it.location.latitude
                    } else {
                        selectedCoordinates.latitude
                    },
                    if (selectedCoordinates.longitude == Double.MAX_VALUE) {
                        it.location.longitude
                    } else {
                        selectedCoordinates.longitude
                    }
                ),
                pinType = PinType.CUSTOMER_MAP_PIN,
                consumerAddress = it,
                pinSource = if (isNewPin) PinSource.NEW_PIN else PinSource.SAVED_PIN
            )
        }
    }
}
