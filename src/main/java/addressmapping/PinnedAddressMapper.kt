package addressmapping

import address.Address2
import app.brand.CountryCode
import com.google.android.gms.maps.model.LatLng
import pinnedaddress.PinnedAddress
import pinnedaddress.SavedAddressDetails

/**
 * The pin confirmed on the map for a saved address: the address lines by which it is found again,
 * where the pin is, and the zoom and map type it was confirmed at.
 */
class ConsumerAddressMapper {
    fun map(address: Address2?, zoomLevel: Float, mapType: Int, pinnedCoordinates: LatLng, countryCode: CountryCode): PinnedAddress =
        PinnedAddress(
            details = SavedAddressDetails(
                name = address?.name.orEmpty(),
                street = address?.street.orEmpty(),
                line1 = address?.line1.orEmpty(),
                line2 = address?.line2.orEmpty(),
                line3 = address?.line3.orEmpty(),
                postcode = address?.postcode.orEmpty(),
            ),
            latitude = pinnedCoordinates.latitude,
            longitude = pinnedCoordinates.longitude,
            zoomLevel = zoomLevel,
            mapType = mapType,
        )
}

/** A saved address as the customer address that screens hand back in their results. */
fun Address2.toConsumerAddress() = consumer.ConsumerAddress(
    id = id, buildingName = null, line1 = line1, line2 = line2, line3 = line3, line4 = line4, city = city,
    postcode = postcode, flatNumber = flatNumber, houseNumber = houseNumber, street = street, district = district,
    county = county, region = region, country = country, countryCode = countryCode, deliveryNote = deliveryNote,
    phoneNumber = phoneNumber, isDefault = isDefault,
)
