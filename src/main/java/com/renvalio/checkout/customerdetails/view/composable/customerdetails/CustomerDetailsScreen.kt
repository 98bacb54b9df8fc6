package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender as CustomerDetailComposeActions
import app.checkout.errors.AgeVerificationResolver as ActiveAgeVerificationStateResolver
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize as d
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager as J_2
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.CustomerDetailsBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import app.brand.CountryCode
import app.checkout.state.CustomerDetailsUiState as CustomerDetailsUiModel
import pinned.location.PinConfirmationState as LocationValidationState
import app.checkout.action.ComposeUiState as CustomerDetailComposeUiState
import app.checkout.action.LoadCustomerDetails as RetryClicked
import theme.AppTheme

// Composition local flag, false unless a value is provided
val isVisibleState = staticCompositionLocalOf { false }

/**
 * Skeleton version of the customer details content, shown while the details are loading.
 * @param uiState the customer details to show.
 * @param sender a reference for the [CustomerDetailComposeActions] that will notify user interactions.
 * @param modifier a modifier used to change the style of the component.
 */
@Composable
private fun CustomerDetailsPlaceholderView(
	uiState: CustomerDetailsUiModel,
	sender: CustomerDetailComposeActions,
	modifier: Modifier = Modifier,
) {
	// Loading passes fixed values: no validation error, disabled button, DE as country and the
	// skeleton flag, so no view model state is read yet.
	CustomerDetailsContent(
		displayCustomerDetails = uiState,
		customerDetailComposeActions = sender,
		uiStateLocationVerification = LocationValidationState.NOT_REQUIRED,
		loading = false,
		showSuggestions = false,
		countryCode = CountryCode.DE,
		modifier = modifier
	)
}

/**
 * Shows the customer details screen, with a skeleton while loading, an error screen on failure
 * and a bottom sheet when one is requested by the view model.
 * @param customerDetailComposeActions a reference for the [CustomerDetailComposeActions] that will notify user interactions.
 * @param isButtonEnabled enabled flag passed on to the content and the error screen.
 * @param activeAgeVerificationStateResolver a reference for the [ActiveAgeVerificationStateResolver] that resolves the age verification state.
 * @param modifier a modifier used to change the style of the component.
 * @param viewModel ViewModel backing the screen.
 * @param showActivityProvider Lambda passed on to the bottom sheet content.
 * @param onBackPressedCallback Lambda invoked for back navigation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomerDetailsScreen(
    customerDetailComposeActions: CustomerDetailComposeActions,
    isButtonEnabled: Boolean,
    activeAgeVerificationStateResolver: ActiveAgeVerificationStateResolver,
    modifier: Modifier = Modifier,
    viewModel: CustomerDetailsViewModel = hiltViewModel(),
    showActivityProvider: () -> J_2? = { null },
    onBackPressedCallback: () -> Unit = {}
) {
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Each holder stays null until its field supplies a requester; a focus event for a field still
    // holding null does nothing.
    val firstNameFocus = remember { mutableStateOf<FocusRequester?>(null) }
    val lastNameFocus = remember { mutableStateOf<FocusRequester?>(null) }
    val phoneFocus = remember { mutableStateOf<FocusRequester?>(null) }
    val tableFocus = remember { mutableStateOf<FocusRequester?>(null) }
    val scrollState = rememberScrollState()

    // Skipping the partial state means the sheet is either fully expanded or hidden.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val uiState = viewModel.customerDetailComposeUiState.collectAsState().value
    // Remembered per flow and lifecycle owner so the lifecycle wrapper is not rebuilt on each
    // recomposition; events flow only while the owner is at least STARTED.
    val screenEvents = remember(viewModel.customerDetailComposeScreenEvents, lifecycleOwner) {
        viewModel.customerDetailComposeScreenEvents.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        )
    }
    val locationState = viewModel.locationValidationState.collectAsState().value

    // Starts from a default model (remembered, not saved: the details cannot go in a Bundle); Failure leaves it untouched,
    // so the top bar keeps the last loaded details.
    var customerDetailsUiState by remember { mutableStateOf(CustomerDetailsUiModel()) }

    // Back is intercepted only while the sheet is visible, and then closes it through the dismiss
    // action.
    BackHandler(enabled = bottomSheetState.isVisible) {
        if (bottomSheetState.isVisible) {
            customerDetailComposeActions.onDismissClicked()
        } else {
            onBackPressedCallback()
        }
    }

	Box(modifier = modifier.background(color = AppTheme.colors.background).d()) {
		Scaffold(
			topBar = {
				AppBarCheckout(
					customerDetailsUiState,
					keyboardController,
					bottomSheetState,
					customerDetailComposeActions,
					onBackPressedCallback
				)
			},
			containerColor = AppTheme.colors.container
		) { paddingValues ->
			when (uiState) {
				is CustomerDetailComposeUiState.Loading -> {
					// Stored so the top bar and bottom sheet read the same details as the skeleton
					// body.
					customerDetailsUiState = uiState.customerDetails
					CustomerDetailsPlaceholderView(
						customerDetailsUiState,
						customerDetailComposeActions,
						Modifier.padding(paddingValues)
					)
				}

				is CustomerDetailComposeUiState.Failure -> {
					ErrorScreen(
						isHorizontal = isButtonEnabled,
						onRetry = { viewModel.sendUiEvent(RetryClicked) }
					)
				}

				is CustomerDetailComposeUiState.Loaded -> {
					// Kept in sync with the content so the top bar, sheet and age verification all
					// use the latest details.
					customerDetailsUiState = uiState.uiState
					CustomerDetailsContent(
						displayCustomerDetails = customerDetailsUiState,
						customerDetailComposeActions = customerDetailComposeActions,
						uiStateLocationVerification = locationState,
						loading = isButtonEnabled,
						modifier = Modifier.padding(paddingValues),
						ageVerificationState = activeAgeVerificationStateResolver.resolve(customerDetailsUiState),
						errorMessage = viewModel.getPaidInFullText(LocalContext.current.resources),
						countryCode = viewModel.countryCode,
						showSuggestions = viewModel.isUseDisplayLinesFeatureEnabled,
						sheetState = scrollState,
						buttonSize = bottomSheetState
					)
				}
			}
		}

		// The sheet is composed only while its state is visible; a swipe or outside tap is
		// reported to the view model instead of closing it here.
		if (bottomSheetState.isVisible) {
			ModalBottomSheet(
				onDismissRequest = { viewModel.dismissBottomSheetModal() },
				modifier = Modifier,
				sheetState = bottomSheetState,
				shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
				containerColor = AppTheme.colors.container
			) {
				// The sheet type is read on each recomposition, so the content follows the view
				// model's latest choice.
				CustomerDetailsBottomSheet(
					viewModel.bottomSheetType.value.content,
					customerDetailsUiState,
					customerDetailComposeActions,
					bottomSheetState,
					viewModel.bottomSheetComposeScreenEvents,
					showActivityProvider = showActivityProvider
				)
			}
		}
		// The checkout's error dialog, while the view model holds one.
		DialogErrors(viewModel.checkoutDialog.collectAsState().value)
	}

	// Keyed on Unit, collection starts once for the life of this screen; pausing below STARTED
	// comes from the wrapped flow.
	LaunchedEffect(Unit) {
		screenEvents.collect(
			ScreenEventCollector(
				keyboardController = keyboardController,
				focusManager = focusManager,
				bottomSheetState = bottomSheetState,
				scope = scope,
				view = view,
				firstNameFocus = firstNameFocus,
				lastNameFocus = lastNameFocus,
				phoneFocus = phoneFocus,
				tableFocus = tableFocus,
				scrollState = scrollState
			)
		)
	}
}
