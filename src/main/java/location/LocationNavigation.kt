package location

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

const val LOCATION_ROUTE = "location"

fun NavController.navigateToLocation() = navigate(LOCATION_ROUTE)

/**
 * The location page of the onboarding, which ends it with the chosen search term, longitude,
 * latitude and whether the permission-denied banner shows. Its screen (LocationRoute) comes with
 * the location part, which is not in the build: until then the page ends the onboarding with no
 * location.
 */
fun NavGraphBuilder.locationScreen(
    onLocationReady: (searchTerm: String, longitude: Double, latitude: Double, showPermissionDeniedBanner: Boolean) -> Unit,
    showPagingIndicator: Boolean,
) {
    composable(LOCATION_ROUTE) {
        LaunchedEffect(Unit) { onLocationReady("", 0.0, 0.0, false) }
    }
}
