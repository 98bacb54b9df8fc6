/*
 * Turns coordinates and address requests into GeocodingResponse values and wraps every outcome in
 * Either. The single-result calls go through call, and the list call repeats the same try/catch
 * inline. Both rethrow coroutine cancellation and map any other exception through
 * toGeocodingError. Coordinates reach the service as text built by latLong, and an absent location
 * bias becomes an empty string through bias.
 */
package repository

import com.renvalio.location.api.geo.service.JetGeolocationService
import com.renvalio.location.api.model.api.jet.ApiGeocodingRequest
import com.renvalio.location.api.model.api.jet.ApiGeocodingResult
import either.Either
import geocoding.GeocodingError
import kotlinx.coroutines.CancellationException
import model.GeocodingResponse
import model.UserLocation
import retrofit2.HttpException
import java.io.IOException
import java.util.Locale

/**
 * Geocoding through the program's geolocation service: a point to its address (reverse), and
 * typed address lines to the best-matching address or to a list of suggestions (forward).
 */
class GeolocationRepository(
    private val service: JetGeolocationService,
    private val tenant: String,
) {
    /**
     * The point goes to the service as "lat,long" with six decimals, so 51.5 and -0.12 become
     * "51.500000,-0.120000".
     */
    suspend fun geocode(userLocation: UserLocation): Either<GeocodingError, GeocodingResponse> = call {
        service.getBestGuessReverseGeocodedAddress(tenant, latLong(userLocation.latitude, userLocation.longitude))
    }

    suspend fun forwardGeocode(
        request: ApiGeocodingRequest,
        locationBias: UserLocation? = null,
    ): Either<GeocodingError, GeocodingResponse> = call {
        service.retrieveBestGuessForwardGeocodedAddressUsingPostMethod(bias(locationBias), null, tenant, request)
    }

    suspend fun suggestions(
        request: ApiGeocodingRequest,
        locationBias: UserLocation? = null,
    ): Either<GeocodingError, List<GeocodingResponse>> = try {
        // Each result is converted with toGeocodingResponse, and an empty results list gives Right
        // of an empty list.
        Either.Right(
            service.retrieveForwardGeocodedAddressSuggestionsUsingPostMethod(bias(locationBias), tenant, request)
                .results.map { it.toGeocodingResponse() },
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the general catch, so a cancelled coroutine stops
        // instead of turning into a Left.
        throw e
    } catch (e: Exception) {
        Either.Left(e.toGeocodingError())
    }

    /**
     * Being inline lets the suspend service call inside block run in the calling suspend function.
     */
    private inline fun call(block: () -> ApiGeocodingResult): Either<GeocodingError, GeocodingResponse> = try {
        Either.Right(block().toGeocodingResponse())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Either.Left(e.toGeocodingError())
    }

    /**
     * Only an HTTP 404 becomes NotFound. Any other HTTP code falls to Unknown, and I/O failures
     * become Network.
     */
    private fun Exception.toGeocodingError() = when {
        this is HttpException && code() == 404 -> GeocodingError.NotFound
        this is IOException -> GeocodingError.Network
        else -> GeocodingError.Unknown
    }

    /**
     * A null bias gives "" rather than null, so the service always receives a string.
     */
    private fun bias(location: UserLocation?) = location?.let { latLong(it.latitude, it.longitude) }.orEmpty()

    /**
     * Locale.ROOT keeps the decimal separator a dot on every device locale, so the text is never
     * "51,500000".
     */
    private fun latLong(latitude: Double, longitude: Double) = String.format(Locale.ROOT, "%.6f,%.6f", latitude, longitude)
}

/**
 * Null address parts become empty strings. displayLine takes the server's full display line when
 * present; otherwise it joins the non-blank lines, city and postcode with ", ", for example "1
 * High St, Leeds, LS1".
 */
fun ApiGeocodingResult.toGeocodingResponse() = GeocodingResponse(
    latitude = latitude,
    longitude = longitude,
    line1 = line1.orEmpty(),
    line2 = line2.orEmpty(),
    line3 = line3.orEmpty(),
    streetName = streetName.orEmpty(),
    houseNumber = houseNumber.orEmpty(),
    city = city.orEmpty(),
    postcode = postcode.orEmpty(),
    countryCode = countryCode.orEmpty(),
    displayLine = displayLines?.full
        ?: listOfNotNull(line1, line2, line3, city, postcode).filter { it.isNotBlank() }.joinToString(", "),
)
