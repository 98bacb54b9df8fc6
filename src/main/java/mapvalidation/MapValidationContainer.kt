package mapvalidation

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.renvalio.app.locationSingletons
import com.renvalio.location.mapvalidation.CountryLatLngProvider
import com.renvalio.location.mapvalidation.MapValidationViewModel

/**
 * What the map validation screen takes from its component (MapValidationComponent): the country's
 * default map centre and the factory of its view model.
 */
class MapValidationContainer {
    lateinit var defaultLocationProvider: CountryLatLngProvider

    lateinit var viewModelFactory: MapValidationViewModel.ViewModelFactory

    /** Where the map opens when the caller gave no coordinates. */
    fun defaultLocation(): CountryLatLngProvider = defaultLocationProvider
}

/** The screen's container, injected once by the map validation component of the program. */
@Composable
fun rememberMapValidationContainer(): MapValidationContainer {
    val application = LocalContext.current.applicationContext as Application
    return remember(application) {
        MapValidationContainer().also { application.locationSingletons().mapValidationComponent().inject(it) }
    }
}
