package location

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.renvalio.location.autogeolocate.compose.locationcomposable.LocationRoute

const val LOCATION_ROUTE = "location"

fun NavController.navigateToLocation() = navigate(LOCATION_ROUTE)

/**
 * The location page of the onboarding (LocationRoute), which ends it with the chosen search term,
 * longitude, latitude and whether the permission-denied banner shows.
 */
fun NavGraphBuilder.locationScreen(
    onLocationReady: (searchTerm: String, longitude: Double, latitude: Double, showPermissionDeniedBanner: Boolean) -> Unit,
    showPagingIndicator: Boolean,
) {
    composable(LOCATION_ROUTE) {
        LocationRoute(navigateToSerpWithLatLong = onLocationReady, viewModel = hiltViewModel())
    }
}
