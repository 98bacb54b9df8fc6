package addressvalidation

import app.address.format.CountryBoundsProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import geodata.Coordinates

/** A delivery pin is accepted only inside the bounds of the country the app runs in. */
class AddressLocationValidator(private val countryBoundsProvider: CountryBoundsProvider) {
    fun countryBounds(): LatLngBounds = countryBoundsProvider.get()

    fun isValid(coordinates: Coordinates): Boolean =
        countryBounds().contains(LatLng(coordinates.latitude, coordinates.longitude))
}
