/*
 * Shows the membership cancellation screen: a title, subtitle and the list of benefits the user
 * would lose, plus a destructive cancel button. Tapping the button moves a saved request status to
 * Running and dispatches a confirm action to the view model. The view model's events then move
 * that status to a failure state or trigger the confirmation callback. That single status drives
 * the button's loading state, whether the button is shown, and the animated error bubble with its
 * haptic. When the view model holds no membership, the screen navigates up instead of rendering.
 */
package com.privomex.plus.membership.management.screen.composable

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import benefits.Benefit
import benefits.PlusBenefitsList
import com.privomex.pie2.components.AppBarScrollBehavior
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.FillStyle
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.toButtonState
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.utils.Action
import com.privomex.plus.membership.management.screen.CancellationAction
import com.privomex.plus.membership.management.screen.CancellationEvent
import com.privomex.plus.membership.management.screen.LannoRoManagementViewModel
import com.privomex.plus.membership.management.screen.UiState
import com.renvalio.di.AppComponent
import dependencies.getComponent
import effects.collectEvents
import app.plus.composable.somethingWentWrongErrorBubble
import haptics.HapticStrength as HapticType
import haptics.performHaptic
import app.routing.IntentRouter
import res.R
import routing.HelpPageIntent
import text.resolveText
import theme.ThemeValues

@Composable
public fun LannoRoCancellationRequest(
    viewModel: LannoRoManagementViewModel,
    onUpClick: () -> Unit,
    showCancellationConfirmation: () -> Unit,
) {
    // Collecting with lifecycle awareness means state updates are only gathered while the screen's
    // lifecycle is at least started.
    val state = viewModel.state
        .collectAsStateWithLifecycle()
        .value

    val membership = state as? UiState.Membership

    // The flag is remembered across recompositions, so it can record that the up navigation has
    // already been requested.
    val cancelDialogVisibleState = remember { mutableStateOf(false) }

    // Without the flag check, every recomposition with no membership would call onUpClick again.
    if (membership == null && !cancelDialogVisibleState.isDialogVisible()) {
        // Navigate up only once when there is no membership to show
        cancelDialogVisibleState.setDialogVisible(true)
        onUpClick()
    }

    if (membership == null) return

    // The screen assumes cancellation is available: any other cancellation state makes this
    // unchecked cast throw a ClassCastException.
    val cancellation = membership.cancellationState as UiState.Membership.CancellationState.Available

    val navigator = rememberNavigator()
    val context = LocalContext.current
    val tickets = resolveText(membership.helpLink)

    // rememberSaveable keeps the request status across configuration changes, so a running or
    // failed request still shows after the screen is recreated.
    val cancellationState = rememberSaveable { initialCancellationState() }

    LannoRoCancellationRequestContent(
        cancellation,
        membership.benefits,
        cancellationState.currentCancellationState(),
        onUpClick,
        {
            navigator.openHelpPage(context, tickets)
        },
        {
            cancellationState.startCancellation(
                viewModel,
            )
        },
    )

    // Each event from the view model is passed to handleEvent, which either updates the request
    // status or calls showCancellationConfirmation.
    viewModel.events.collectEvents {
        cancellationState.handleEvent(
            showCancellationConfirmation,
            it,
        )
    }
}

@Composable
private fun LannoRoCancellationRequestContent(
    cancellation: UiState.Membership.CancellationState.Available,
    benefits: List<Benefit>,
    status: RequestStatus,
    onUpClick: () -> Unit,
    onContactUs: () -> Unit,
    onCancel: () -> Unit,
) {
    // The scroll state is hoisted here because both the scrolling column and the divider below
    // read it.
    val scrollState = rememberScrollState()
    val contentWindowInsets = WindowInsets.navigationBars

    Scaffold(
        modifier = Modifier
            .background(ThemeValues.colors.background)
            .fillMaxWidth(),
        topBar = {
            Box(
                modifier = Modifier
                    .background(HeaderGradient)
                    .windowInsetsPadding(HeaderInsetPadding),
            ) {
                val topBarComponent =
                    pieAppBarUpArrow(onUpClick)

                val appBar = cancellation.screenTitle
                pieAppBar(
                    action = topBarComponent,
                    mode = appBar,
                    scrollBehavior = AppBarScrollBehavior.pinned(),
                    variant = FillStyle.Transparent,
                )
            }
        },
        contentWindowInsets = contentWindowInsets,
    ) { contentPaddings ->

        Box(
            modifier = Modifier.fillMaxSize().padding(contentPaddings),
        ) {
            Column(
                modifier = Modifier
                    .padding(bottom = ThemeValues.spacings.medium)
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            ) {
                BenefitsYouWillMissOut(
                    cancellation.title,
                    cancellation.subtitle,
                    benefits,
                )

                Spacer(modifier = Modifier.weight(1f))

                CancellationErrorNotification(status, onContactUs)

                CancellationButton(cancellation.buttonLabel, onCancel, status)
            }

            // The divider flag turns true as soon as the content is scrolled away from the top,
            // for example at scroll offset 1.
            ObscureDivider(scrollState.value > 0)
        }
    }
}

@Composable
private fun rememberNavigator(): IntentRouter {
    val context = LocalContext.current
    // remember has no keys, so the router is looked up from the app component once and reused on
    // later recompositions.
    return remember {
        getComponent(context, AppComponent::class.java)
            .navigator()
    }
}

private fun initialCancellationState() =
    mutableStateOf(RequestStatus.None)

/**
 * Moves the status to Running before dispatching the action, so the button already shows its
 * loading state while the view model handles the request.
 */
private fun MutableState<RequestStatus>.startCancellation(
    viewModel: LannoRoManagementViewModel,
) {
    setCancellationState(RequestStatus.Running)
    viewModel.dispatch(CancellationAction.ConfirmCancellation)
}

/**
 * Confirmed leaves the status untouched, so the button keeps its loading state while the
 * confirmation is shown. Failed events pick a status from isRecurring, and all other events are
 * ignored.
 */
private fun MutableState<RequestStatus>.handleEvent(
    showCancellationConfirmation: () -> Unit,
    it: CancellationEvent,
) {
    when (it) {
        is CancellationEvent.Confirmed -> {
            showCancellationConfirmation()
        }

        is CancellationEvent.Failed -> {
            // A first failure gives InitialFailure, which shows the error bubble and keeps the
            // button enabled for a retry. A recurring failure gives ReoccurringFailure, which
            // hides the button and shows the contact option instead.
            if (!it.isRecurring) {
                setCancellationState(RequestStatus.InitialFailure)
            } else if (it.isRecurring) {
                setCancellationState(RequestStatus.ReoccurringFailure)
            }
        }

        else -> Unit
    }
}

private fun MutableState<RequestStatus>.currentCancellationState() =
    value

private fun MutableState<RequestStatus>.setCancellationState(requestStatus: RequestStatus) {
    value = requestStatus
}

/**
 * Opens the help page for the given url, always tagging it with the analytics value "default".
 */
private fun IntentRouter.openHelpPage(context: Context, tickets: String) {
    navigate(
        context,
        HelpPageIntent(
            url = tickets,
            analytics = "default",
        ),
    )
}

@Composable
private fun pieAppBarUpArrow(
    onUpClick: () -> Unit,
): NavigationAction.Back {
    val label =
        stringResource(R.string.plus_management_cancellation_exit_cd)

    // The resolved string becomes the back action's label, so the up arrow has a readable
    // description.
    return NavigationAction.Back(
        action = Action(
            label = label,
            onClick = onUpClick,
        ),
    )
}

@Composable
private fun BenefitsYouWillMissOut(title: String, subtitle: String, benefits: List<Benefit>) {
    Column {
        Text(
            text = title,
            color = ThemeValues.colors.textPrimary,
            style = ThemeValues.typography.title,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = ThemeValues.spacings.medium,
                        end = ThemeValues.spacings.medium,
                        top = ThemeValues.spacings.large,
                        bottom = ThemeValues.spacings.medium,
                    ),
        )
        Text(
            text = subtitle,
            color = ThemeValues.colors.textPrimary,
            style = ThemeValues.typography.body,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ThemeValues.spacings.medium),
        )
        // The benefits are listed below the title and subtitle in the same column, so they scroll
        // together with the rest of the content.
        PlusBenefitsList(benefits)
    }
}

@Composable
private fun CancellationButton(
    label: String,
    onClick: () -> Unit,
    status: RequestStatus,
) {
    // After a recurring failure the button is left out entirely, and the user is pointed to the
    // contact option in the error bubble.
    if (status == RequestStatus.ReoccurringFailure) return

    pieButtonWithLabel(
        label = label,
        onClick = onClick,
        style = ButtonStyle2.Destructive,
        size = ComponentSize2.Large,
        state = (if (status ==
            RequestStatus.Running
        ) {
            // Only Running shows the loading state. None and InitialFailure both give an enabled
            // button, so the user can retry after a first failure.
            ButtonState2.Loading()
        } else {
            ButtonState2.Enabled
        }).toButtonState(),
        sizing = Sizing.Fluid,
        modifier =
            Modifier
                .padding(
                    top = ThemeValues.spacings.small,
                    start = ThemeValues.spacings.medium,
                    end = ThemeValues.spacings.medium,
                )
                .clearAndSetSemantics { role = Role.Button; contentDescription = label },
    )
}

@Composable
private fun CancellationErrorNotification(
    status: RequestStatus,
    onContactUs: () -> Unit,
) {
    val view = LocalView.current

    // The status is part of the animation label, which gives each status its own label string.
    AnimatedVisibility(
        visible = status.isOfErrorKind,
        label = "cancellation-error-$status",
    ) {
        // The contact option appears only for ReoccurringFailure. An InitialFailure shows the
        // bubble without it.
        somethingWentWrongErrorBubble(
            showContactUs = status == RequestStatus.ReoccurringFailure,
            onContactUsClicked = onContactUs,
            modifier =
                Modifier
                    .padding(horizontal = ThemeValues.spacings.medium),
        )
    }

    // The effect is keyed on status, so the error haptic fires once per change into an error
    // status and not on every recomposition. Moving from InitialFailure to ReoccurringFailure
    // fires it a second time.
    LaunchedEffect(status) {
        if (status.isOfErrorKind) {
            view.performHaptic(HapticType.Error)
        }
    }
}
