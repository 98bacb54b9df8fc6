/*
 * Shows a Material 3 modal bottom sheet for a promo banner whenever the current screen state
 * carries one. A launched effect collects either the state machine's view states or the view
 * model's restaurant results, as `useStateMachine` chooses. It maps each emission through
 * `fromStateMachine` or `fromRestaurantsResult` into a remembered state. Recomposition reads that
 * state and draws the sheet only while a banner modal is present. Dismissal and both buttons are
 * routed to the input processor with the banner's id, position and type.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import optionals.Optionals
import util.bind
import optional.Optional
import statemachine.StateMachine
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import inputprocessor.BrazePromotionsInputProcessor as InputProcessor
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrazeModalBottomSheet(
    viewModel: SerpViewModel,
    stateMachine: Optional<StateMachine>,
    useStateMachine: Boolean,
    inputProcessor: InputProcessor,
) {
    // Starts with no modal and vertical "all". Only the collectors below write it, and each write
    // replaces the whole value and triggers recomposition, so an emission without a modal removes
    // the sheet.
    var state by rememberBrazeModalState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()

    // The modal state comes either from the state machine or from the view model's restaurant results.
    LaunchedEffect(lifecycle, stateMachine) {
        if (useStateMachine) {
            Optionals.collect(stateMachine) { collectedStateMachine ->
                collectedStateMachine
                    .viewStates()
                    .flowWithLifecycle(lifecycle)
                    .collect { stateResult ->
                        state = fromStateMachine(stateResult)
                    }
            }
        } else {
            // `asFlow` turns the LiveData into a Flow, and `flowWithLifecycle` collects it only
            // while the lifecycle is at least STARTED. Emissions while in the background are not
            // applied until collection resumes.
            viewModel.restaurantsResult
                .asFlow()
                .flowWithLifecycle(lifecycle)
                .collect { result ->
                    state = fromRestaurantsResult(result)
                }
        }
    }

    val promoBannerModal = state.promoBannerModal
    // Both the display wrapper and its inner `bannerModal` must be non-null. On the state-machine
    // path the wrapper always holds the modal it was built from.
    if (promoBannerModal?.bannerModal != null) {
        // The sheet opens straight to fully expanded, with no half-open stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    // Runs in the composition's coroutine scope, so the suspendable call is
                    // cancelled if the composable leaves composition. It reports the banner
                    // captured when this block was composed.
                    inputProcessor.handleOnImpression(
                        id = promoBannerModal.bannerId,
                        position = promoBannerModal.bannerPosition,
                        type = promoBannerModal.bannerType,
                    )
                }
            },
            sheetState = sheetState,
            dragHandle = { BottomSheetDefaults.DragHandle() },
        ) {
            // Image and button texts become null when their Optional is empty. A button's text is
            // also null when its action is absent. On the state-machine path the bound vertical is
            // always "all".
            BrazeModalBottomSheetLayout(
                title = promoBannerModal.bannerModal.title.value,
                description = promoBannerModal.bannerModal.message.value,
                imageUrl = Optionals.orNull(promoBannerModal.bannerModal.imageUrl)?.value,
                primaryText = Optionals.orNull(promoBannerModal.bannerModal.primaryAction)
                    ?.text
                    ?.let { Optionals.orNull(it) }
                    ?.value,
                ghostText = Optionals.orNull(promoBannerModal.bannerModal.secondaryAction)
                    ?.text
                    ?.let { Optionals.orNull(it) }
                    ?.value,
                // The click handlers are bound to the banner shown when the sheet content was composed.
                onPrimary =
                    inputProcessor::handleOnCtaClick.bind(
                        id = promoBannerModal.bannerId,
                        position = promoBannerModal.bannerPosition,
                        type = promoBannerModal.bannerType,
                        verticalId = state.currentVerticalId,
                        action = Optionals.orNull(promoBannerModal.bannerModal.primaryAction),
                    ),
                onGhost =
                    inputProcessor::handleOnSecondaryCtaClick.bind(
                        id = promoBannerModal.bannerId,
                        position = promoBannerModal.bannerPosition,
                        type = promoBannerModal.bannerType,
                        verticalId = state.currentVerticalId,
                        action = Optionals.orNull(promoBannerModal.bannerModal.secondaryAction),
                    ),
            )
        }
    }
}
