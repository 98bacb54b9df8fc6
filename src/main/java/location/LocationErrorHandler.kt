/*
 * Turns each reverse-geocoding failure into the location request the caller should make next,
 * recording tracking events and opening system screens along the way. The public method's `when`
 * is an expression with no `else`, so it must cover every error case and returns one request per
 * case. Each private helper forwards to a single call on a tracker or on the activity-result
 * helper. The object keeps no state, so every collaborator is passed in on each call.
 */
package location

import locationtracking.LocationSnowplowTracker
import locationevents.LocationSnowplowEvent

import com.google.android.gms.common.api.ResolvableApiException

import activityresult.LocationActivityResultHelper

import location.geocode.LocationPermissionRequest
import geocoding.ReverseGeocodingError
import locateme.LocateMeDialogTracker

object LocationErrorHandler {
    fun handleReverseGeocodingError(
        locateMeDialogTracker: LocateMeDialogTracker,
        reverseGeocodingError: ReverseGeocodingError,
        locationActivityResultHelper: LocationActivityResultHelper,
        locationSnowplowTracker: LocationSnowplowTracker
    ): LocationPermissionRequest {
        return when (reverseGeocodingError) {
            // Cancelled and Dismissed share one branch: only the generic failure is tracked, and
            // nothing further is requested.
            ReverseGeocodingError.Cancelled, ReverseGeocodingError.Dismissed -> {
                trackLocationFailure(locateMeDialogTracker)
                LocationPermissionRequest.NoneRequest
            }
            // The only branch with no tracking and no side effect.
            ReverseGeocodingError.FreshLocationNeeded -> LocationPermissionRequest.FreshLocationRequest
            ReverseGeocodingError.PermanentlyDenied -> {
                trackLocationFailure(locateMeDialogTracker)
                reportPermissionDenied(locationSnowplowTracker)
                LocationPermissionRequest.PreciseLocationRequest
            }
            // Three tracking calls in this branch, more than in any other: generic failure,
            // services disabled and the precise-permission event.
            ReverseGeocodingError.LocationDisabled -> {
                trackLocationFailure(locateMeDialogTracker)
                trackLocationServicesDisabled(locateMeDialogTracker)
                reportPermissionDenied(locationSnowplowTracker)
                LocationPermissionRequest.PermanentlyDeniedPermissionRequest
            }
            // No generic failure is tracked here; the settings screen is opened and the caller is
            // asked for nothing more.
            ReverseGeocodingError.SettingsRequired -> {
                trackLocationServicesDisabled(locateMeDialogTracker)
                launchLocationSettings(locationActivityResultHelper)
                LocationPermissionRequest.NoneRequest
            }
            is ReverseGeocodingError.ResolvableError -> {
                handleResolvableError(reverseGeocodingError.error, locationActivityResultHelper)
                LocationPermissionRequest.NoneRequest
            }
        }
    }

    private fun launchLocationSettings(locationActivityResultHelper: LocationActivityResultHelper) {
        locationActivityResultHelper.openLocationSettings()
    }

    private fun handleResolvableError(
        error: ResolvableApiException,
        locationActivityResultHelper: LocationActivityResultHelper
    ) {
        locationActivityResultHelper.startResolution(error)
    }

    private fun trackLocationFailure(tracker: LocateMeDialogTracker) {
        tracker.trackLocationFailure()
    }

    /**
     * Shared by the PermanentlyDenied and LocationDisabled branches, both sending the same
     * PRECISE_PERMISSION_NOT_GRANTED event.
     */
    private fun reportPermissionDenied(locationSnowplowTracker: LocationSnowplowTracker) {
        locationSnowplowTracker.trackEvent(LocationSnowplowEvent.PRECISE_PERMISSION_NOT_GRANTED)
    }

    private fun trackLocationServicesDisabled(tracker: LocateMeDialogTracker) {
        tracker.trackLocationServicesDisabled()
    }
}
