package location.geocode

/**
 * Sealed, so a when over these requests must handle all four.
 */
sealed class LocationPermissionRequest {
    data object None : LocationPermissionRequest()

    data object RequestPreciseLocation : LocationPermissionRequest()

    data object RequestFreshLocation : LocationPermissionRequest()

    data object RequestPermanentlyDeniedPermission : LocationPermissionRequest()
}
