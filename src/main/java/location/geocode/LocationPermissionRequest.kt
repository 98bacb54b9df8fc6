/*
 * A closed set of singleton request kinds for location permission handling, so a when over them
 * can be exhaustive.
 */
package location.geocode

sealed class LocationPermissionRequest {
    data object NoneRequest : LocationPermissionRequest()

    data object PreciseLocationRequest : LocationPermissionRequest()

    data object FreshLocationRequest : LocationPermissionRequest()

    data object PermanentlyDeniedPermissionRequest : LocationPermissionRequest()
}
