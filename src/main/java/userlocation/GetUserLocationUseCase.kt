package userlocation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import either.Either
import exceptions.LocationStaleOrLowAccuracyException
import exceptions.LocationTimeoutException
import exceptions.LocationUnavailableException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import model.UserLocation
import proximity.ProximityChecker
import kotlin.coroutines.resume

/**
 * The device's current position from the platform's LocationManager. A recent, accurate last
 * fix is used as it is; otherwise one fresh fix is asked for. Fails with a SecurityException
 * without the location permission, LocationUnavailableException when no provider is on,
 * LocationTimeoutException when no fix comes in time and LocationStaleOrLowAccuracyException
 * when the only fix is too old or too coarse. A usable fix is also the search's device location
 * (ProximityChecker.deviceLocation, for the results' proximity warning).
 */
class GetUserLocationUseCase(
    private val context: Context,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /**
     * With [useAddressRadius] a fix counts only when it is accurate to an address (within
     * MAX_ACCURACY_M); without it any recent fix does.
     */
    suspend fun execute(useAddressRadius: Boolean): Either<Throwable, UserLocation> =
        invoke(if (useAddressRadius) MAX_ACCURACY_M else Float.MAX_VALUE)

    suspend operator fun invoke(maxAccuracy: Float = MAX_ACCURACY_M): Either<Throwable, UserLocation> {
        if (!hasPermission()) return Either.Left(SecurityException("Location permission not granted"))
        val locationManager = context.getSystemService(LocationManager::class.java)
        val providers = PROVIDERS.filter { locationManager.isProviderEnabled(it) }
        if (providers.isEmpty()) return Either.Left(LocationUnavailableException("No location provider is enabled"))

        @Suppress("MissingPermission")
        val lastKnown = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (lastKnown != null && lastKnown.isUsable(maxAccuracy)) return Either.Right(lastKnown.toUserLocation())

        val fresh = withTimeoutOrNull(TIMEOUT_MS) { currentLocation(locationManager, providers.first()) }
        return when {
            fresh != null && fresh.isUsable(maxAccuracy) -> Either.Right(fresh.toUserLocation())
            fresh != null || lastKnown != null ->
                Either.Left(LocationStaleOrLowAccuracyException("The location fix is too old or too coarse"))
            else -> Either.Left(LocationTimeoutException("No location fix within $TIMEOUT_MS ms"))
        }
    }

    private fun hasPermission() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @Suppress("MissingPermission")
    private suspend fun currentLocation(locationManager: LocationManager, provider: String): Location? =
        suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            continuation.invokeOnCancellation { signal.cancel() }
            locationManager.getCurrentLocation(provider, signal, context.mainExecutor) { continuation.resume(it) }
        }

    private fun Location.isUsable(maxAccuracy: Float) = clock() - time <= MAX_AGE_MS && (!hasAccuracy() || accuracy <= maxAccuracy)

    private fun Location.toUserLocation() = UserLocation(latitude, longitude, accuracy, time)
        .also { ProximityChecker.deviceLocation = options.Location.LatLng(latitude, longitude) }

    companion object {
        private val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        const val MAX_AGE_MS = 2 * 60 * 1000L
        const val MAX_ACCURACY_M = 200f
        const val TIMEOUT_MS = 10_000L
    }
}
