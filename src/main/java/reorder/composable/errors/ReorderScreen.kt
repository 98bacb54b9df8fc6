/*
 * Renders the reorder flow inside a bottom sheet and picks the content from the BannerState it
 * gets: a spinner while loading, an error dialog for error states, or a one-time side effect on
 * completion. ReorderScreen is the entry point. ErrorDialog maps each error subtype to its dialog,
 * and the toast helpers show a string resource. The caller's finish callback is how the error and
 * completion paths close the screen.
 */
package reorder.composable.errors

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import banner.BannerState
import banner.BannerState.ErrorState
import com.privomex.pie.components.PieSpinner
import com.privomex.pie.components.Size
import com.privomex.pie.components.Variant
import bottomsheet.AppBottomSheet

@Composable
fun ErrorDialog(
    error: ErrorState,
    finish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered scope; not used by the dialogs below
    val coroutineScope = rememberCoroutineScope()
    // The context is captured here so that callbacks taking a Context can be wrapped as
    // no-argument lambdas for the dialogs.
    val context =  LocalContext.current
    // When onBrowseRestaurantsClicked is null, the ?.let yields null and the dialog gets no browse
    // action; otherwise the handler is wrapped to pass this context.
    when (error) {
        is ErrorState.PartnerUnavailable ->
            showPartnerOfflineErrorDialog(
                partnerName = error.restaurantName,
                finishActivity = { finish() },
                onBrowseStores = error.onBrowseRestaurantsClicked?.let { onClick -> { onClick(context) } },
                modifier = modifier,
            )
        is ErrorState.Generic ->
            showGenericErrorDialog(
                finishActivity = { finish() },
                onButtonClick = error.onBrowseRestaurantsClicked?.let { onClick -> { onClick(context) } },
                modifier = modifier,
            )
    }
}

@Composable
private fun Loading(modifier: Modifier = Modifier) {
    // The testTag lets UI tests find the loading screen; the spinner sits at the top, centred
    // horizontally.
    Column(
        modifier =
            modifier.fillMaxSize()
                .testTag("reorder_compose_loading_screen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PieSpinner(
            size = Size.ExtraLarge,
            variant = Variant.Brand
        )
    }
}

@Composable
fun ReorderScreen(reorderUiModel: BannerState,
    finish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    AppBottomSheet(true) {
        when (reorderUiModel) {
            is BannerState.Loading -> ShowLoading(modifier)
            is ErrorState -> ErrorDialog(reorderUiModel , finish)
            is BannerState.Completion -> {
                // The effect is keyed on the state object, so recomposition alone does not repeat
                // the toast and action; it restarts only when a different Completion value
                // arrives.
                LaunchedEffect(reorderUiModel) {
                    // Optional message, then the completion action, then close the screen
                    reorderUiModel.message?.let { showToast(context, it) }
                    reorderUiModel.action(context)
                    // Runs only after action has returned.
                    finish.invoke()
                }
            }
        }
    }
}

@Composable
fun ShowLoading(modifier: Modifier = Modifier) {
    Loading(modifier)
}

/**
 * errorString is a string resource id, not text, and is shown with LENGTH_LONG.
 */
fun showToast(context: Context, errorString: Int) {
    makeToast(context, errorString)
}

private fun makeToast(context: Context, errorString: Int) {
    Toast.makeText(context, errorString, Toast.LENGTH_LONG).show()
}
