/*
 * Builds the delete-account flow in Compose as a nav host that starts on the landing route and can
 * move to the success route. The landing wrapper reads state and one-shot events from its view
 * model's LiveData and hands them, with callbacks, to a stateless inner screen. That screen
 * registers the event observer once per lifecycle owner and logs a tracking event on every start.
 * Each event is handled only once: a Generic event shows an error toast that stays open, and
 * Success navigates away. The success screen collects a state flow and shows a goodbye message
 * whose close button sends a back press.
 */
package deleteaccount

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import androidx.window.core.layout.WindowWidthSizeClass
import kotlinx.coroutines.launch
import com.privomex.pie2.components.pieAppBar as AppBar
import com.privomex.pie2.components.ComponentSize2 as ButtonSize
import com.privomex.pie2.components.ButtonStyle2 as ButtonStyle
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ToastVariant
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.rememberPieToastHostState
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.utils.Action
import com.renvalio.authorization.ui.fragments.deleteaccount.compose.NavigationRoute
import com.renvalio.authorization.ui.fragments.deleteaccount.DeleteAccountEvent
import com.renvalio.authorization.ui.tracking.DeleteAccountTrackingEvent
import com.renvalio.utilities.compose.SetTranslucentStatusBar as StatusBar
import apptheme.AppBottomSheetTheme
import theme.ThemeValues
import events.ConsumableEvent
import viewmodels.DeleteAccountLandingViewModel
import viewmodels.DeleteAccountSuccessViewModel
import viewmodels.DeleteAccountSuccessState
import states.DeleteAccountState
import auth.R as AuthR
import designsystem.R as DesignR
import authshared.R as AuthSharedR

/**
 * Top level of the delete account flow, hosting the landing and the success destinations.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun DeleteAccountTopLevel(modifier: Modifier = Modifier) {
    // checkNotNull throws IllegalStateException when this is composed without a hosting activity,
    // because the window size class is measured from the activity's window and then passed to the
    // theme.
    val activity = checkNotNull(LocalActivity.current)
    val windowSizeClass = calculateWindowSizeClass(activity)

    // The controller is remembered, so recomposition keeps the same back stack instead of
    // resetting to Landing.
    val navController = rememberNavController()
    AppBottomSheetTheme(needToUseFallBackTheme = true, windowSizeClass = windowSizeClass) {
        Surface(modifier = modifier.fillMaxSize()) {
            NavHost(
                navController = navController,
                startDestination = NavigationRoute.Landing,
                modifier = Modifier.fillMaxSize()
            ) {
                // Navigating to Success with popUpTo Landing inclusive removes Landing from the
                // back stack, leaving only Success. A later back press therefore cannot return to
                // the confirmation screen and is left to the next back handler.
                composable<NavigationRoute.Landing> {
                    InternalDeleteAccountLandingScreen(
                        navigateToSuccessScreen = { navController.navigate(NavigationRoute.Success, navOptions { popUpTo<NavigationRoute.Landing> { inclusive = true } }) }
                    )
                }
                // The success destination takes no arguments, and hiltViewModel gives its view
                // model the scope of this back stack entry.
                composable<NavigationRoute.Success> {
                    InternalDeleteAccountSuccessScreen()
                }
            }
        }
    }
}

/**
 * Inner landing screen that receives its state and callbacks from the caller.
 */
@Composable
fun InnerDeleteAccountLandingScreen(
    deleteAccountState: DeleteAccountState,
    logEvent: (DeleteAccountTrackingEvent) -> Unit,
    deleteAccountButtonClicked: () -> Unit,
    observeEvents: (owner: LifecycleOwner, showGenericError: () -> Unit) -> Unit,
    modifier: Modifier = Modifier
) {
    // The owner can be null, and the safe calls then make the toolbar back action do nothing
    // instead of throwing.
    val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // One remembered host state is shared by the Scaffold's toast host and the error callback
    // below, so a toast started from the event observer appears in this Scaffold.
    val hostState = rememberPieToastHostState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The error callback runs from a LiveData observer outside any coroutine, so it needs this
    // scope to launch the toast call, and the scope is cancelled when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // The max-width cap applies only to EXPANDED widths, and narrower windows leave the column
    // uncapped.
    val isExpanded = currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED
    val contentMaxWidth = dimensionResource(id = AuthSharedR.dimen.authentication_content_max_width)

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppBar(
                action = NavigationAction.Back(
                    action = Action(
                        label = stringResource(DesignR.string.jet_toolbar_navigation_back_description),
                        onClick = { dispatcherOwner?.onBackPressedDispatcher?.onBackPressed() }
                    )
                ),
                mode = TopBarComponent.AppBar.RegularAppBar(
                    title = stringResource(AuthR.string.auth_title_fragment_account_delete),
                )
            )
        },

        snackbarHost = { PieToastHost(hostState = hostState) },
        containerColor = ThemeValues.colors.background
    )
    { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = paddingValues),
            contentAlignment = Alignment.TopCenter
        ) {
            // The width cap comes before the padding, so the padding sits inside the capped width.
            // verticalScroll comes last, so the padding stays outside the scrolling content.
            Column(
                modifier = (if (isExpanded) Modifier.widthIn(max = contentMaxWidth) else Modifier)
                    .padding(ThemeValues.spacings.medium)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(AuthR.string.auth_account_delete_instructions_title),
                    style = ThemeValues.typography.heading.copy(color = ThemeValues.colors.contentDefault)
                )
                Spacer(
                    modifier = Modifier.height(height = ThemeValues.spacings.small)
                )
                Text(
                    text = stringResource(AuthR.string.auth_account_delete_instructions_body),
                    style = ThemeValues.typography.body.copy(color = ThemeValues.colors.contentDefault)
                )
                Spacer(
                    modifier = Modifier.height(height = ThemeValues.spacings.medium)
                )
                Text(
                    text = stringResource(AuthR.string.auth_account_delete_confirmation_title),
                    style = ThemeValues.typography.subheading.copy(color = ThemeValues.colors.contentDefault)
                )
                Spacer(
                    modifier = Modifier.height(height = ThemeValues.spacings.small)
                )
                Text(
                    text = stringResource(AuthR.string.auth_account_delete_confirmation_body),
                    style = ThemeValues.typography.body.copy(color = ThemeValues.colors.contentDefault)
                )
                // The button shows Loading only while the state is Submitting, and every other
                // state, error results included, keeps it Enabled so deletion can be requested
                // again.
                val buttonState = if (deleteAccountState is DeleteAccountState.Submitting) ButtonState.Loading() else ButtonState.Enabled
                PieButton(
                    label = stringResource(AuthR.string.auth_account_delete_confirmation_button),
                    onClick = deleteAccountButtonClicked,
                    variant = ButtonStyle.Primary,

                    modifier = Modifier
                        .padding(vertical = ThemeValues.spacings.medium)
                        .testTag("TAG_BUTTON_DELETE_YOUR_ACCOUNT"),
                    size = ButtonSize.Large,
                    state = buttonState,
                    sizing = Sizing.Fluid
                )

            }
        }
    }
    // The effect is keyed on lifecycleOwner, so observeEvents runs once per owner, not on each
    // recomposition. The lambda it passes is the showGenericError callback, and it resolves
    // strings with context.getString because stringResource cannot be called outside composition.
    // With Indefinite duration, the toast stays until it is dismissed, for example with the OK
    // action.
    LaunchedEffect(lifecycleOwner) {
        observeEvents(lifecycleOwner) {
            coroutineScope.launch {
                hostState.showToast(
                    message = context.getString(AuthR.string.auth_account_delete_error),
                    variant = ToastVariant.ToastTone.Error,
                    actionLabel = context.getString(AuthR.string.auth_label_ok),
                    duration = SnackbarDuration.Indefinite,
                )
            }
        }
    }
    // This fires on every ON_START, so returning to the screen from the background logs Landing
    // again, not just the first time it is shown.
    LifecycleEventEffect( Lifecycle.Event.ON_START ) {

        logEvent( DeleteAccountTrackingEvent.Landing )

    }
}

/**
 * Inner success screen that receives its state from the caller.
 */
@Composable
fun InnerDeleteAccountSuccessScreen(state: DeleteAccountSuccessState, modifier: Modifier = Modifier) {
    // With Landing popped off the stack, the close button's back press goes past the nav host's
    // stack instead of showing the landing screen again.
    val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    Surface(
        modifier = modifier.fillMaxSize(),
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            val scrollState = rememberScrollState()
            // derivedStateOf turns maxValue into a boolean, so this part recomposes only when the
            // content switches between fitting and overflowing. A maxValue above 0 means the
            // column is taller than the viewport, and only then is StatusBar composed.
            val partialScroll by remember { derivedStateOf { scrollState.maxValue > 0 } }
            if (partialScroll) StatusBar()
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .widthIn(max = dimensionResource(id = AuthSharedR.dimen.authentication_content_max_width))
                    .padding(ThemeValues.spacings.medium)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This Surface has no Scaffold padding, so the spacer pushes the content below the
                // status bar by exactly the inset height.
                Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                // size comes before padding, so the vertical padding is taken out of the 140dp
                // box. For example, a 16dp spacing would leave 108dp of height for the drawing. A
                // null contentDescription marks the image as decorative for accessibility.
                Image(
                    painter = painterResource(id = DesignR.drawable.iconography_jet_goodbye),
                    contentDescription = null,
                    modifier = Modifier
                        .size(140.dp)
                        .padding(vertical = ThemeValues.spacings.medium),
                    contentScale = ContentScale.FillWidth
                )
                Text(
                    text = stringResource(AuthR.string.auth_title_fragment_account_delete_success),
                    textAlign = TextAlign.Center,
                    style = ThemeValues.typography.heading.copy(color = ThemeValues.colors.contentDefault)
                )
                Spacer(
                    modifier = Modifier.height(height = ThemeValues.spacings.medium)
                )
                // The body text comes from the state's stringProvider rather than stringResource,
                // so the view model's state controls how this string is produced.
                Text(
                    text = state.stringProvider(AuthR.string.auth_account_delete_success_body),
                    modifier = Modifier.testTag("TAG_ACCOUNT_DELETE_CONFIRMATION_BODY"),
                    textAlign = TextAlign.Center,
                    style = ThemeValues.typography.body.copy(color = ThemeValues.colors.contentDefault)
                )

                // Unlike the landing button, this one gets no state argument, so it uses the
                // component's default state.
                PieButton(
                    label = stringResource(AuthR.string.auth_account_delete_success_close_button),
                    onClick = { dispatcherOwner?.onBackPressedDispatcher?.onBackPressed() },
                    variant = ButtonStyle.Primary,

                    modifier = Modifier.padding(vertical = ThemeValues.spacings.large),
                    size = ButtonSize.Large,
                    sizing = Sizing.Fluid,
                )
            }
        }
    }
}
/**
 * Landing screen of the delete account flow that will be shown to the user in the first place.
 *
 * - navigateToSuccessScreen - invoked once the account has been deleted.
 */
@Composable
fun InternalDeleteAccountLandingScreen(
    navigateToSuccessScreen: () -> Unit,
    viewModel: DeleteAccountLandingViewModel = hiltViewModel()
) {

    //Just binds the data from the View Model
    val uiData by viewModel.uiStateData.observeAsState()
    // Until the LiveData emits, uiData is null and the wrapper returns without drawing anything,
    // then recomposes once a value arrives.
    val state = uiData?: return

    // Bound references tie these callbacks to this view model instance, which lets the inner
    // screen work with plain functions.
    val logEvent = viewModel::logEvent

    val deleteButtonClicked = viewModel::deleteAccount

    //Same logic is there for events;
    val observeEvents: (LifecycleOwner, () -> Unit) -> Unit = { owner, showGenericError ->
        viewModel.uiEvent.observe(owner) { uiEvent ->
            handleUiEvent(uiEvent, navigateToSuccessScreen, showGenericError)
        }
    }

    // The inner screen decides when to call observeEvents, and each call adds a separate LiveData
    // observer bound to the given owner. That observer is removed when the owner is destroyed.
    InnerDeleteAccountLandingScreen(
        deleteAccountState = state,
        logEvent = logEvent,
        deleteAccountButtonClicked = deleteButtonClicked,
        observeEvents = observeEvents
    )
}

/**
 * Internal success screen of the delete account flow.
 */
@Composable
private fun InternalDeleteAccountSuccessScreen(
    viewModel: DeleteAccountSuccessViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value.
    val state by viewModel.state.collectAsStateWithLifecycle()
    InnerDeleteAccountSuccessScreen(
        state = state
    )
}

/**
 * Handles a delete account event that has not been consumed yet.
 */
private fun handleUiEvent(
    event: ConsumableEvent<DeleteAccountEvent>,
    navigateToSuccessScreen: () -> Unit,
    showGenericError: () -> Unit
) {
    // The wrapper gives back null after its first read, so an event that LiveData delivers again,
    // for example to a newly added observer, is ignored. This keeps navigation and the error toast
    // from happening twice.
    val uiEvent = event.getContentIfNotHandled() ?: return
    // Generic is matched by equality as a single object, while Success is matched by type, so any
    // Success instance navigates.
    when (uiEvent) {
        DeleteAccountEvent.Generic -> showGenericError()
        is DeleteAccountEvent.Success -> navigateToSuccessScreen()
    }
}
