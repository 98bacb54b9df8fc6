package mapscreen

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvalio.location.mapvalidation.composable.PublicWideLocationScreen
import mapparams.MapValidationParams
import mapvalidation.rememberMapValidationContainer

/**
 * The map validation screen on a location: the map with its pin, confirmed (saved as the
 * address's pin and the recent search) or cancelled; its view model comes from the container.
 */
@Composable
fun MapValidationScreen(params: MapValidationParams.Location) {
    val container = rememberMapValidationContainer()
    val initialPinData = params.toInitialPinData()
    PublicWideLocationScreen(
        initialPinData = initialPinData,
        viewModel = viewModel(factory = viewModelFactory { initializer { container.viewModelFactory.create(initialPinData) } }),
    )
}
