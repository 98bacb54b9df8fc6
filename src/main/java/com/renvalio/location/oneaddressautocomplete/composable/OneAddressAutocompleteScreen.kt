/*
 * Builds the address autocomplete screen in Compose by connecting a Hilt view model to the UI, two
 * activity-result launchers and a one-shot event stream. The entry composable finds the hosting
 * activity and registers launchers that pass returned addresses back to the view model. It bundles
 * view-model callbacks into one actions object and renders the content, while its effects start
 * location-error observation and the first location lookup. The content shows either a
 * vague-address form or the search content, then adds the country switcher and location permission
 * dialogs that the state calls for.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import activityresult.rememberActivityResultLauncher
import addressform.AddressFormResult
import addressmapping.toConsumerAddress
import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.utils.Action
import app.brand.CountryCode
import com.renvalio.location.oneaddressautocomplete.AddressSearchState
import com.renvalio.location.oneaddressautocomplete.CountrySwitcher
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteActions
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteEvent
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import consumer.ConsumerAddress
import events.ObserveAsEvents
import location.R
import dialog.LocationDialog as LocationRequestDialog
import theme.ThemeValues

/**
 * Entry point of the screen; the view model's state and its event flow drive everything below it.
 */
@Composable
fun OneAddressAutocompleteScreen(
    isTabletDetailPaneScreenShown: Boolean,
    isBrandSelectionMenuShown: Boolean,
    source: String?,
    isAllowedToRequestPermission: Boolean = false,
    defaultCollectionToggleState: Boolean = false,
    viewModel: OneAddressAutocompleteViewModel = hiltViewModel(),
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Unwraps the context until the hosting activity is reached
    var unwrappedContext = context
    // Walks the baseContext chain. For example, a theme wrapper around the activity takes one
    // step. If a context that is neither an activity nor a wrapper is reached, check throws an
    // IllegalStateException with the message below. This runs on every recomposition.
    while (unwrappedContext !is AppCompatActivity) {
        check(unwrappedContext is ContextWrapper) {
            "Expected an activity context but instead found: $unwrappedContext"
        }
        unwrappedContext = unwrappedContext.baseContext
    }
    // After the loop, the value is smart-cast to AppCompatActivity.
    val activity = unwrappedContext

    val textFieldState = rememberTextFieldState()
    // Launcher for the saved-address flow. Only RESULT_OK with non-null data holding a
    // ConsumerAddress under "consumer_address" reaches the view model; any other result is
    // ignored.
    val addResultLauncher = rememberActivityResultLauncher { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // The typed getParcelableExtra exists from API 33 (Tiramisu). Older versions use
                // the untyped call with a safe cast, so an extra of the wrong type gives null
                // rather than an exception.
                val consumerAddress = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("consumer_address", ConsumerAddress::class.java)
                } else {
                    data.getParcelableExtra<Parcelable>("consumer_address") as? ConsumerAddress
                }
                consumerAddress?.let { viewModel.onAddAddressResultSuccess(it) }
            }
        }
    }
    // Launcher for the address form. It converts the returned AddressFormResult.Address with
    // toConsumerAddress and calls the same onAddAddressResultSuccess, so both flows end in one
    // place.
    val addressFormLauncher = rememberActivityResultLauncher { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(
                        "com.renvalio.app.IntentCreator.EXTRA_ADDRESS",
                        AddressFormResult.Address::class.java
                    )
                } else {
                    data.getParcelableExtra<Parcelable>(
                        "com.renvalio.app.IntentCreator.EXTRA_ADDRESS"
                    ) as? AddressFormResult.Address
                }
                address?.toConsumerAddress()?.let { viewModel.onAddAddressResultSuccess(it) }
            }
        }
    }

    // Sends system back to the same onBackPressed that the app bar's back action uses, so both
    // paths behave the same.
    BackHandler {
        viewModel.onBackPressed()
    }

    // This call is made during composition, so it repeats with the current parameter on every
    // recomposition, not just once.
    viewModel.setCollectionToggleSelected(defaultCollectionToggleState)

    // Keyed only on viewModel, so these lambdas keep the context, activity, textFieldState and
    // launchers from the composition that built them. They are rebuilt only when viewModel
    // changes. The arguments are positional and must follow the order of the
    // OneAddressAutocompleteActions constructor.
    val actions = remember(viewModel) {
        OneAddressAutocompleteActions(
            viewModel::onBackPressed,
            viewModel::onAddressSuggestionSelected,
            viewModel::onRecentSearchItemSelected,
            {
                // State is read when the button is clicked, not when the lambda is created, so the
                // current country code and address are sent.
                viewModel.onVagueAddressConfirmButtonClicked(
                    viewModel.state.countryCode,
                    viewModel.state.address
                )
            },
            viewModel::deleteRecentSearch,
            viewModel::onTrailingIconClicked,
            viewModel::resolveDeviceLocation,
            viewModel::hideLocationPermissionDialog,
            viewModel::onShowAllButtonClicked,
            viewModel::onEditRecentSearchesClicked,
            { consumerAddress ->
                viewModel.onSavedAddressItemSelected(context, consumerAddress, addResultLauncher)
            },
            viewModel::onSimilarAddressSelected,
            viewModel::onConfirmCountrySwitchingSelected,
            viewModel::cancelCountrySwitching,
            { link: String -> openLink(link, activity) },
            viewModel::cancelCountrySwitching,
            {
                // The text field state lives in this composable, not in the view model, so it has
                // to be cleared here before the view model is told.
                textFieldState.clearText()
                viewModel.onTryAgainButtonClicked()
            },
            {
                textFieldState.clearText()
                viewModel.onTryAnotherAddressButtonClicked()
            },
            viewModel::launchPermissionsResultLauncher,
            viewModel::launchActivityResultLauncher,
            viewModel::onSignInToSeeYourAddressClicked,
            viewModel::onSignInToAddYourAddressClicked,
            { viewModel.launchAddressFormActivity(context, addressFormLauncher) },
        )
    }

    // State and countryCode are read on each composition and passed down; the callbacks are
    // view-model method references.
    OneAddressAutocompleteComponents(
        viewModel.state,
        viewModel::onAddressSearchChanged,
        viewModel::onVagueAddressValueChange,
        actions,
        isTabletDetailPaneScreenShown,
        viewModel.countryCode,
        textFieldState,
    )

    // Keyed on viewModel and context. When either changes, onDispose stops the old observation
    // before a new one starts with the activity, and leaving composition also stops it.
    DisposableEffect(viewModel, context) {
        viewModel.observeLocationErrors(activity)
        onDispose { viewModel.stopObservingLocationErrors() }
    }

    // Runs once for each viewModel and lifecycleOwner pair: first the location lookup with the
    // permission flag, then tracking with source, in that order.
    LaunchedEffect(viewModel, lifecycleOwner) {
        viewModel.resolveDeviceLocation(isAllowedToRequestPermission)
        viewModel.trackAddressRequestWhenFromMenu(source)
    }

    // Handles each event once. ShowError finishes through finishWithResult and OpenLink goes to
    // trackAndRestart. SetSearchText fills the field and caps it with min, so 250 characters
    // become the first 200, 50 characters stay whole, and substring never goes past the end.
    ObserveAsEvents(viewModel.event) { event ->
        when (event) {
            is OneAddressAutocompleteEvent.ShowError -> {
                finishWithResult(event.message, activity, isBrandSelectionMenuShown)
            }
            is OneAddressAutocompleteEvent.OpenLink -> {
                trackAndRestart(activity, event.link, event.source)
            }
            is OneAddressAutocompleteEvent.SetSearchText -> {
                // The prefilled search text is limited to 200 characters
                textFieldState.setTextAndPlaceCursorAtEnd(
                    event.text.substring(0, Integer.min(200, event.text.length))
                )
            }
        }
    }
}

@Composable
private fun ShowCountrySwitcherDialogs(
    dialog: CountrySwitcher.Dialog,
    actions: OneAddressAutocompleteActions,
) {
    // SwitchToNonJe gets the link callback and url. SwitchToJe gets the confirm callback,
    // isConfirmEnabled and a title resource. None and Hidden draw nothing.
    when (dialog) {
        is CountrySwitcher.Dialog.SwitchToNonJe -> switchToNonJECountryDialog(
            actions.onLinkClicked,
            actions.onCancelSwitchToNonJe,
            dialog.countryName,
            dialog.countryCode,
            dialog.url,
        )
        is CountrySwitcher.Dialog.SwitchToJe -> switchToJECountryDialog(
            actions.onConfirmCountrySwitchingSelected,
            actions.onCancelSwitchToJe,
            dialog.countryCode,
            dialog.countryFlag,
            dialog.countryName,
            dialog.isConfirmEnabled,
            dialog.titleRes,
        )
        CountrySwitcher.Dialog.None, CountrySwitcher.Dialog.Hidden -> Unit
    }
}

/**
 * Lays out the screen from the state: the app bar, one main content pane, and then the dialogs
 * drawn after the Scaffold.
 */
@Composable
private fun OneAddressAutocompleteComponents(
    state: AddressSearchState,
    onSearchChanged: (String) -> Unit,
    onVagueAddressChanged: (String) -> Unit,
    actions: OneAddressAutocompleteActions,
    isTabletDetailPaneScreenShown: Boolean,
    countryCode: CountryCode,
    textFieldState: TextFieldState,
    modifier: Modifier = Modifier,
) {
    // The safeDrawing insets arrive as paddingValues and are applied to the column, so the content
    // stays clear of system bars and cutouts.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            pieAppBar(
                NavigationAction.Back(
                    Action(
                        stringResource(R.string.one_address_autocomplete_back_button_cd),
                        actions.onBackPressed
                    )
                ),
                TopBarComponent.AppBar.RegularAppBar(stringResource(R.string.one_address_autocomplete_title)),
            )
        },
        containerColor = ThemeValues.colors.background,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxWidth().padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // In the tablet detail pane the box takes half the width, centred by the column's
            // CenterHorizontally; otherwise it takes the full width.
            Box(modifier = Modifier.fillMaxWidth(if (isTabletDetailPaneScreenShown) 0.5f else 1.0f)) {
                // A null dialog or Hidden also counts as no open dialog here, so the vague address form
                // shows for those values too.
                if (state.showVagueAddress && (state.dialog == null || state.dialog == CountrySwitcher.Dialog.None || state.dialog == CountrySwitcher.Dialog.Hidden)) {
                    VagueAddress(
                        actions.onVagueAddressConfirmButtonClicked,
                        state.vagueAddressTitle,
                        state.address,
                        onVagueAddressChanged,
                        state.isVagueAddressLoading,
                    )
                } else {
                    // Used whenever the vague-address form is off or a dialog such as SwitchToJe
                    // is in the state.
                    OneAddressAutocompleteAddressSearchContent(
                        state,
                        onSearchChanged,
                        actions,
                        countryCode,
                        textFieldState,
                    )
                }
            }
        }
    }

    // Only null and None are skipped here. Hidden still reaches ShowCountrySwitcherDialogs, where
    // it draws nothing, so the outcome matches the check above.
    if (state.dialog != null && state.dialog != CountrySwitcher.Dialog.None) {
        ShowCountrySwitcherDialogs(state.dialog, actions)
    }

    // Read here so that launching the permission request uses this composable's context at click
    // time.
    val context = LocalContext.current
    LocationRequestDialog(
        state.locationPermissionDialogState,
        actions.hideLocationPermissionDialog,
        { actions.launchPermissionsResultLauncher(context) },
        actions.launchActivityResultLauncher,
    )
}
