/*
 * Shows a centred processing view while a payment's status is polled, and passes the outcome back
 * to the caller. PaymentProcessingScreen reads the status from the view model and forwards Success
 * or Failed to its callbacks. After a fixed wait it adds an explanatory message and a cancel
 * button. The button opens a confirmation dialog, and the dialog's main action sends a
 * StatusChanged intent to the view model. Two saveable flags, one for the wait and one for the
 * dialog, decide what is shown.
 */
package paymentprocessing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.DialogActions
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieSpinner
import com.privomex.pie.components.Size
import com.privomex.pie.components.Variant
import com.privomex.pie.components.WidthMode
import com.privomex.pie.components.PieDialog as pieDialog
import com.privomex.pie.utils.Action
import com.renvalio.payments.nativepolling.viewmodel.PaymentPollingViewModel
import icon.DrawableResources
import kotlinx.coroutines.delay
import loading.LocalShowPlaceholder
import payment.PaymentResult
import payments.R
import status.PaymentPollingStatus
import app.theme.AppTheme

/**
 * Outlined cancel button that calls onDismiss with true when clicked. In this file that callback
 * is the dialog flag's setter, so a click opens the cancel dialog. It shows a shimmer placeholder
 * while LocalShowPlaceholder is true.
 */
@Composable
private fun CancelButton(modifier: Modifier = Modifier, onDismiss: (Boolean) -> Unit) {
    val cancelString = stringResource(id = R.string.checkout_payment_cancel_dialog_button_cancel)
    PieButton(
        label = cancelString,
        variant = ButtonVariant.Outline,
        modifier = modifier
            .placeholder(
                visible = LocalShowPlaceholder.current,
                shape = AppTheme.shapes.medium,
                highlight = PlaceholderHighlight.shimmer(),
            )
            .testTag("cancel_button_select_tag"),
        size = ButtonSize.SmallProductive,
        controlState = ControlState.Enabled,
        widthMode = WidthMode.Fixed,
        onClick = { onDismiss(true) },
    )
}

/**
 * Confirmation dialog with two actions. The main action reports CANCELLED through onCancelled and
 * then closes the dialog by passing false. The secondary action only closes it. The caller owns
 * visibility: the dialog stays composed until onDismissRequest(false) clears the flag.
 */
@Composable
private fun PaymentPollingCancelDialog(
    onCancelled: (PaymentResult) -> Unit,
    onDismissRequest: (Boolean) -> Unit,
) {
    val mainAction =
        Action(
            label = stringResource(id = R.string.payment_native_polling_dialog_main_action),
            onClick = {
                onCancelled(PaymentResult.CANCELLED)
                onDismissRequest(false)
            },
        )
    val secondaryAction =
        Action(
            label = stringResource(id = R.string.payment_native_polling_dialog_second_action),
            onClick = { onDismissRequest(false) },
        )
    pieDialog(
        DialogActions(
            mainAction = mainAction,
            secondaryAction = secondaryAction,
        ),
        title = stringResource(id = R.string.payment_native_polling_cancel_dialog_title),
        body = stringResource(id = R.string.payment_native_polling_cancel_dialog_message),
    )
}

/**
 * Renders the processing view and routes final statuses. Success is passed to
 * onPaymentStatusUpdated and Failed triggers onPaymentStatusFailed, while any other status leaves
 * the view up. The status is read as a delegated state value, so the screen recomposes whenever it
 * changes.
 */
@Composable
fun PaymentProcessingScreen(
    viewModel: PaymentPollingViewModel,
    onPaymentStatusUpdated: (PaymentPollingStatus.Success) -> Unit,
    onPaymentStatusFailed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val nativePollingStatus by viewModel.getPaymentStatusState()
    // Saved, so once the wait has passed, the message and button stay visible across recreation.
    // If the screen is recreated before the wait ends, the saved value is still false and the
    // timer below starts again from zero.
    var isCancelDelayed by rememberSaveable { mutableStateOf(false) }
    // Destructures the saved state into its current value and its setter. The setter is handed to
    // both the button and the dialog, so true opens the dialog and false closes it.
    // rememberSaveable keeps an open dialog open across configuration changes.
    val (shouldShowDialog, onDialogDismiss) = rememberSaveable { mutableStateOf(false) }
    // The cancel option only appears once the payment has been processing for a while.
    LaunchedEffect(key1 = Unit) { delay(TIME_TO_SHOW_CANCEL_MS).also { isCancelDelayed = true } }
    // Keyed on the status, so the block restarts whenever a new status value arrives. It also runs
    // on first composition, so a status that is already Success or Failed when the screen enters
    // composition fires its callback at once.
    LaunchedEffect(key1 = nativePollingStatus) {
        when (val currentStatus = nativePollingStatus) {
            is PaymentPollingStatus.Success -> onPaymentStatusUpdated(currentStatus)
            is PaymentPollingStatus.Failed -> onPaymentStatusFailed()
            else -> Unit
        }
    }
    // Fills the available space and scrolls vertically, so the centred column stays reachable when
    // its content is taller than the screen.
    Box(
        modifier = modifier.fillMaxSize().verticalScroll(state = rememberScrollState()),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image reuses the headline string as its content description.
            Image(
                painter = painterResource(id = DrawableResources.img_pie_bag_fees_1_large),
                contentDescription = stringResource(id = R.string.payment_native_polling_processing_payment),
                modifier = Modifier.size(size = 200.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.small.size))
            Text(
                text = stringResource(id = R.string.payment_native_polling_processing_payment),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.headline,
            )
            // The message and the cancel button share the delayed flag, so both appear together
            // once TIME_TO_SHOW_CANCEL_MS has passed.
            if (isCancelDelayed == true) {
                ProcessingPaymentMessage()
            }
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
            PieSpinner(size = Size.Small, variant = Variant.Brand)
            Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
            if (isCancelDelayed == true) {
                CancelButton(onDismiss = onDialogDismiss)
            }
            // The dialog is composed inside the column only while the flag is true. Its main
            // action ignores the PaymentResult it receives and sends StatusChanged to the view
            // model.
            if (shouldShowDialog == true) {
                PaymentPollingCancelDialog(
                    onCancelled = { viewModel.handleIntent(PaymentPollingStatus.StatusChanged) },
                    onDismissRequest = onDialogDismiss,
                )
            }
        }
    }
}

/**
 * Two centred body texts that fade and expand in when first composed. The same small spacing is
 * used for the outer padding and for the gap between the texts.
 */
@Composable
fun ProcessingPaymentMessage(modifier: Modifier = Modifier) {
    val padding = AppTheme.spacing.small.size
    // The visible state starts hidden and always targets shown, so the enter animation runs. The
    // caller shows or hides this block by adding it to or removing it from composition.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    return AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn() + expandVertically(),
    ) {
        Column(modifier = modifier.padding(all = padding).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(
                    id = R.string.payment_native_polling_processing_payment_first_message,
                ),
                color = AppTheme.colors.contentDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(padding))
            Text(
                text = stringResource(
                    id = R.string.payment_native_polling_processing_payment_second_message,
                ),
                color = AppTheme.colors.contentDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
    }
}

/**
 * 30,000 ms, that is 30 seconds of processing before the message and the cancel button are added.
 */
private const val TIME_TO_SHOW_CANCEL_MS = 30_000L
