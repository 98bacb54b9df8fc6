/*
 * Shows the self-exclusion flow in a bottom sheet. It reads brand name and display state from a
 * view model and renders a Scaffold with a back top bar, then picks content, error or loading UI
 * from the state. User input becomes SelfExclusionAction values dispatched to the view model. The
 * view model's navigation events come back as OpenProduct actions that carry the Android context.
 * While the state is Loading, a composition local is set to true for the rendered subtree.
 */
package app.exclusions.screen

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import bottomsheet.AppBottomSheet
import com.privomex.exclusions.R
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.utils.Action
import model.SelfExclusionAction
import model.SelfExclusionCallbacks
import model.SelfExclusionErrorCallbacks
import model.SelfExclusionFooter
import model.SelfExclusionUiState
import model.emptySelfExclusionCallbacks
import theme.ThemeValues
import viewmodel.SelfExclusionViewModel
import windowsize.calculateWindowSize

// True while the loading placeholder is shown.
private val previewFlag: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

/**
 * Public entry point. viewModel() returns the instance held by the nearest ViewModelStoreOwner, so
 * recompositions reuse the same view model.
 */
@Composable
fun SelfExclusionScreen() {
    val vm = viewModel<SelfExclusionViewModel>()
    SelfExclusionContent(vm)
}

@Composable
private fun SelfExclusionContent(vm: SelfExclusionViewModel) {

    val context = LocalContext.current
    val activity = LocalActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Null when no dispatcher owner is provided; both back callbacks below then do nothing because
    // of the safe call.
    val backPressed = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Keyed on vm and lifecycleOwner, so the observer is registered again only when one of them
    // changes. LiveData drops it when that owner is destroyed.
    LaunchedEffect(vm, lifecycleOwner) {

        // A null result from contentIfNotHandled skips the dispatch, so only events that yield
        // content open a product.
        vm.navigationEvents.observe(
            lifecycleOwner,
            Observer { event ->
                event.contentIfNotHandled?.let {
                    // The context captured from composition is passed inside the action, because
                    // opening a product needs one.
                    vm.dispatch(SelfExclusionAction.OpenProduct(context, it))
                }
            },
        )
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. In the
    // background the last collected value is kept.
    val brandName by vm.brandNameResourceString.collectAsStateWithLifecycle()
    val uiState by vm.displayState.collectAsStateWithLifecycle()

    // With no activity the max width is null, and the sheet gets no computed width limit.
    val sheetSize = activity?.let { calculateWindowSize(it) }

    // With skipPartiallyExpanded set to true, the sheet opens fully expanded instead of stopping
    // at a partial height.
    AppBottomSheet(skipPartiallyExpanded = true, sheetMaxWidth = sheetSize) {
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            topBar = {
                pieAppBar(
                    action = NavigationAction.Back(
                        action = Action(
                            label = stringResource(id = androidx.appcompat.R.string.abc_action_bar_up_description),
                            onClick = {
                                backPressed?.onBackPressed()
                            },
                        ),
                    ),
                    mode = TopBarComponent.AppBar.RegularAppBar(
                        title = stringResource(id = R.string.exclusions_header_title),
                    ),
                )
            },
            containerColor = ThemeValues.colors.background,
            contentWindowInsets = WindowInsets.systemBars,
        ) { paddingValues ->
            val isPreview = uiState is SelfExclusionUiState.Loading
            // LocalPreview is a static local, so flipping between Loading and another state
            // recomposes the whole provided subtree rather than only its readers.
            CompositionLocalProvider(LocalPreview provides isPreview) {
                // The when covers Content, Error and Loading. Binding state smart-casts it, which
                // lets the Error branch read state.action and dispatch that stored action again.
                // The Content callbacks are rebuilt on each recomposition. Loading gets
                // emptySelfExclusionCallbacks instead of view-model lambdas.
                when (val state = uiState) {
                    is SelfExclusionUiState.Content ->
                        showExclusions(
                            uiState = state,
                            callbacks = SelfExclusionCallbacks(
                                onProductSelected = { type, item ->
                                    vm.dispatch(SelfExclusionAction.ProductSelected(type, item))
                                },
                                onReload = { vm.dispatch(SelfExclusionAction.Reload) },
                                footer = SelfExclusionFooter(
                                    onConfirm = { vm.dispatch(SelfExclusionAction.Confirm) },
                                    onSubmit = { vm.dispatch(SelfExclusionAction.Submit) },
                                    onStop = { vm.dispatch(SelfExclusionAction.Stop) },
                                    onCancelled = { vm.dispatch(SelfExclusionAction.Cancelled) },
                                ),
                            ),
                            brandName = brandName,
                            modifier = Modifier.padding(paddingValues),
                        )

                    is SelfExclusionUiState.Error ->
                        ErrorContent(
                            SelfExclusionErrorCallbacks(
                                onBack = { backPressed?.onBackPressed() },
                                onAction = { vm.dispatch(state.action) },
                            ),
                        )

                    is SelfExclusionUiState.Loading ->
                        showLoading(state, emptySelfExclusionCallbacks, brandName, modifier = Modifier.padding(paddingValues))
                }
            }
        }
    }
}
