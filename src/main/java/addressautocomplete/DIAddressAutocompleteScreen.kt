package addressautocomplete

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import com.renvalio.location.oneaddressautocomplete.composable.OneAddressAutocompleteScreen
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteActivityViewModel
import viewmodel.ViewModelFactory

/**
 * The autocomplete screen with its view model from the activity's component. Shown as a page,
 * the content takes the middle half of the width.
 */
@Composable
fun DIAddressAutocompleteScreen(
    viewModel: OneAddressAutocompleteActivityViewModel,
    viewModelFactory: () -> ViewModelFactory,
    showAsPage: Boolean,
    autoSearch: Boolean,
    isCollectionToggleSelected: Boolean,
) {
    val screenViewModel: OneAddressAutocompleteViewModel = viewModel(factory = viewModelFactory())
    OneAddressAutocompleteScreen(
        isTabletDetailPaneScreenShown = showAsPage,
        isBrandSelectionMenuShown = viewModel.isGroupOrderOrigin,
        source = viewModel.originScreenName,
        isAllowedToRequestPermission = autoSearch,
        defaultCollectionToggleState = isCollectionToggleSelected,
        viewModel = screenViewModel,
    )
}
