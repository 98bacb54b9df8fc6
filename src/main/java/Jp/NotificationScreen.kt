/*
 * Shows the notification preferences screen. It collects four flows from the view model, with
 * collection tied to the lifecycle, and rebuilds a switches model from three of them on each
 * recomposition. It starts switch-change observation once, then passes state and callbacks to a
 * private scaffold. The scaffold picks loading, switch, or error content based on the overall UI
 * state.
 */
package Jp

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.utils.Action
import notificationprefs.R
import notificationprefs.ui.content.LoadingContent
import notificationprefs.ui.content.NetworkErrorContent
import notificationprefs.ui.content.SwitchEmailContent
import notificationprefs.ui.content.SwitchFullContent
import notificationprefs.ui.states.NotificationUiState
import notificationprefs.ui.states.SwitchType
import notificationprefs.ui.states.SwitchesUiModel
import notificationprefs.ui.viewmodel.NotificationPreferencesViewModel
import theme.ThemeValues

@Composable
fun NotificationScreen(
    viewModel: NotificationPreferencesViewModel = hiltViewModel()
) {
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // Only this state decides which content branch shows; the other three flows feed the switch
    // model, whichever branch is active.
    val uiState: NotificationUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val switchesSubscriptionState = viewModel.switchesSubscriptionState.collectAsStateWithLifecycle().value
    val switchesDisabledState = viewModel.switchesDisabledState.collectAsStateWithLifecycle().value
    val errorMessageVisibilityState = viewModel.errorMessageVisibilityState.collectAsStateWithLifecycle().value
    // A new model is built on every recomposition, so a change in any of the three collected flows
    // produces a fresh model for the content.
    val switchesUiModel = SwitchesUiModel(
        subscriptionState = switchesSubscriptionState,
        disabledState = switchesDisabledState,
        errorMessageVisibilityState = errorMessageVisibilityState
    )

    // With the constant Unit key, the block runs once when the screen enters composition and is
    // not relaunched by later recompositions.
    LaunchedEffect(Unit) {
        viewModel.observeNotificationSwitchChangeState()
    }

    NotificationScaffold(
        uiState = uiState,
        switchesUiModel = switchesUiModel,
        onBackClick = { handleBackPress(onBackPressedDispatcherOwner) },
        onSwitchChange = viewModel::postSwitchChangeState,
        onRetry = viewModel::loadPreferences
    )
}

@Composable
private fun NotificationScaffold(
    uiState: NotificationUiState,
    switchesUiModel: SwitchesUiModel,
    onBackClick: () -> Unit,
    onSwitchChange: (SwitchType, Boolean) -> Unit,
    onRetry: () -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            pieAppBar(
                action = NavigationAction.Back(
                    Action(
                        label = stringResource(id = R.string.notifications_go_back),
                        onClick = onBackClick
                    )
                ),
                mode =
                TopBarComponent.AppBar.RegularAppBar(title = stringResource(id = R.string.title_preferences))
            )
        },
        containerColor = ThemeValues.colors.background,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets,
        content = { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues)
            ) {
                // Both the switches and disabled branches render from the same switchesUiModel and
                // change callback; only the error branch uses onRetry, and the loading branch
                // takes no input.
                when (uiState) {
                    is NotificationUiState.LoadingState -> LoadingContent()
                    is NotificationUiState.SwitchesState -> SwitchFullContent(
                        switchesUiModel,
                        onSwitchChange
                    )
                    is NotificationUiState.DisabledState -> SwitchEmailContent(
                        switchesUiModel,
                        onSwitchChange
                    )
                    is NotificationUiState.ErrorState -> NetworkErrorContent(onRetry)
                }
            }
        }
    )
}

/**
 * When there is no dispatcher owner, the back tap does nothing. Otherwise the press goes through
 * the dispatcher, so any registered back callbacks handle it before the default behaviour.
 */
private fun handleBackPress(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner?) {
    onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
}
