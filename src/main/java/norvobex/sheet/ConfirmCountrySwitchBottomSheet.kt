package norvobex.sheet

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetFooter.FooterVariant
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.BottomSheetHeader.BottomSheetControls
import com.privomex.pie2.components.BottomSheetHeader.BottomSheetTitle
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel
import norvobex.R
import norvobex.args.ConfirmCountryArgs
import norvobex.state.ConfirmCountrySheetEvent
import norvobex.state.ConfirmCountrySheetState
import effects.EventEffect

/**
 * Hosts the country confirmation bottom sheet.
 * Drives the ViewModel state/events and delegates visuals to the stateless overload.
 */
@Composable
fun ConfirmCountrySwitchBottomSheet(
    confirmCountryArgs: ConfirmCountryArgs,
    viewModel: ConfirmCountryViewModel = hiltViewModel<ConfirmCountryViewModel, ConfirmCountryViewModel.Factory>(
        creationCallback = { factory -> factory.create(confirmCountryArgs) },
    ),
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so updates arriving in the
    // background surface only after resuming.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Reading the value here makes this host recompose on every new UI state emission.
    val sheetState = getSheetState(uiState)

    EventEffect(
        event = viewModel.restartEvent,
        onEvent = { handleEvent(viewModel, context, it) },
    )

    // Keyed on Unit, this collector starts once and lives for the whole composition, so
    // recompositions do not restart or duplicate the subscription.
    LaunchedEffect(Unit) {
        viewModel.safeClose.collect {
            // The cast requires the composable to be hosted in an AppCompatActivity; any other
            // context throws ClassCastException. Back is dispatched only when the close event asks
            // for it, so other close emissions leave navigation unchanged.
            if (it.shouldGoBack) (context as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
        }
    }

    ConfirmCountrySwitchBottomSheet(
        state = sheetState,
        onSwitchCountry = viewModel::switchCountry,
        onClose = viewModel::postCloseEvent,
        onTrackCancel = viewModel::trackCancel,
    )
}

/**
 * Stateless content of the country confirmation flow. After the first composition it shows a
 * [PieBottomSheetModal] whose body depends on [state] ([ConfirmCountrySwitchSheetContent] once
 * loaded) and forwards continue/close/cancel intents to the given callbacks.
 *
 * @param state current UI state emitted by the ViewModel.
 * @param onSwitchCountry callback invoked when the user confirms the country change.
 * @param onClose callback invoked when the sheet is dismissed.
 * @param onTrackCancel callback invoked for cancel tracking.
 */
@Composable
private fun ConfirmCountrySwitchBottomSheet(
    state: ConfirmCountrySheetState,
    onSwitchCountry: () -> Unit,
    onClose: () -> Unit,
    onTrackCancel: () -> Unit,
) {
    // The flag starts false and is remembered, so the first frame shows nothing and recompositions
    // keep the value already set.
    val sheetVisible = remember { mutableStateOf(false) }

    // Runs once after the first composition and flips the flag to true, so the modal is shown only
    // from the second frame onward.
    LaunchedEffect(Unit) { setSheetVisible(sheetVisible, true) }

    if (isSheetVisible(sheetVisible)) {
        PieBottomSheetModal(
            header = BottomSheetHeader(
                controls = BottomSheetControls.NoneControls,
                title = BottomSheetTitle.TextTitle(stringResource(R.string.dialog_confirm_country_title))
            ),
            onClose = { invokeClose(onClose) },
            footer = BottomSheetFooter(
                mainAction = Action(
                    label = stringResource(R.string.confirm_country_continue),
                    onClick = { invokeSwitchCountry(onSwitchCountry) },
                ),
                secondaryAction = Action(
                    label = stringResource(R.string.confirm_country_cancel),
                    onClick = ::noOp,
                ),
                variant = FooterVariant.Default,
            ),
            onDismiss = { invokeTrackCancel(onTrackCancel) },
            content = { configureSheet(state, this) },
        )
    }
}

/** Reads the current UI state. */
private fun getSheetState(uiState: State<ConfirmCountrySheetState>) = uiState.value

/** Returns whether the sheet should currently be visible. */
private fun isSheetVisible(flag: MutableState<Boolean>): Boolean = flag.value

/** Updates the sheet visibility flag. */
private fun setSheetVisible(flag: MutableState<Boolean>, value: Boolean) {
    updateSheetFlag(flag, value)
}

/** Writes the underlying visibility flag. */
private fun updateSheetFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

/** Callback for the footer CTA when the user confirms a country switch. */
private fun invokeSwitchCountry(onSwitchCountry: () -> Unit) {
    onSwitchCountry()
}

/** Click handler of the cancel action; does nothing. */
private fun noOp() = Unit

/** Callback for the sheet's dismiss request. */
private fun invokeClose(onClose: () -> Unit) {
    onClose()
}

/** Callback for the sheet's cancel tracking. */
private fun invokeTrackCancel(onTrackCancel: () -> Unit) {
    onTrackCancel()
}

/** Adds the sheet's content item for [state]. */
private fun configureSheet(
    state: ConfirmCountrySheetState,
    sheet: LazyListScope,
) {
    when (state) {
        // Empty still adds a single blank item, so the sheet body is never left without an entry.
        ConfirmCountrySheetState.Empty -> sheet.item(content = {})
        is ConfirmCountrySheetState.Loaded -> sheet.item(
            content = { ConfirmCountrySwitchSheetContent(state) }
        )
    }
}

/** Handles restart events emitted by the ViewModel. */
private fun handleEvent(
    viewModel: ConfirmCountryViewModel,
    context: Context,
    event: ConfirmCountrySheetEvent,
) {
    when (event) {
        is ConfirmCountrySheetEvent.Restart -> viewModel.restartDispatcher.restart(context as AppCompatActivity)
        is ConfirmCountrySheetEvent.RestartWithData -> viewModel.restartDispatcher.restart(
            activity = context as AppCompatActivity,
            data = event.data
        )
    }
}
