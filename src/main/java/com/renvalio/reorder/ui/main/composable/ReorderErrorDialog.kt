/*
 * Builds the reorder error dialogs. Two wrappers fill one base dialog with localized strings, one
 * for a generic failure and one for a closed partner. The base turns those texts and callbacks
 * into a PieDialogWithBody with stacked buttons inside AppTheme(true). In both wrappers the
 * positive button and dismissal run the same onDismiss callback, and a null negative callback
 * drops the second button.
 */
package com.renvalio.reorder.ui.main.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialogWithBody
import com.privomex.pie2.utils.Action
import com.privomex.pie2.utils.TextSequence
import com.renvalio.reorder.R
import theme.AppTheme

/**
 * The positive action and onDismiss are separate parameters here. Only the wrappers below tie them
 * to one callback.
 */
@Composable
internal fun BaseReorderErrorDialog(
    title: String,
    body: String,
    positiveButtonText: String,
    positiveButtonAction: () -> Unit,
    negativeButtonText: String,
    negativeButtonAction: (() -> Unit)?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) = AppTheme(true) {
    PieDialogWithBody(
        actions = DialogActions(
            mainAction = Action(
                label = positiveButtonText,
                onClick = positiveButtonAction,
            ),
            secondaryAction = if (negativeButtonAction != null) {
                    // A secondary button exists only when negativeButtonAction is non-null. When
                    // it is null, negativeButtonText is ignored, yet callers must still pass a
                    // label.
                    Action(
                        label = negativeButtonText,
                        onClick = negativeButtonAction,
                    )
                } else {
                    null
                },
            style = DialogActions.ButtonLayout.Stacked,
        ),
        body = TextSequence(body),
        title = title,
        onDismiss = onDismiss,
        modifier = modifier,
    )
}

/**
 * Tapping the positive button has the same effect as dismissing the dialog, since both run
 * onDismiss. The test tag is added after whatever the caller's modifier already holds.
 */
@Composable
internal fun ReorderGenericErrorDialog(
    onDismiss: () -> Unit,
    onNegativeAction: (() -> Unit)?,
    modifier: Modifier = Modifier,
) = BaseReorderErrorDialog(
    title = stringResource(R.string.reorder_error_generic_title),
    body = stringResource(R.string.reorder_error_generic_body),
    positiveButtonText = stringResource(R.string.reorder_error_generic_positive),
    positiveButtonAction = onDismiss,
    negativeButtonText = stringResource(R.string.reorder_error_generic_negative),
    negativeButtonAction = onNegativeAction,
    onDismiss = onDismiss,
    modifier = modifier.testTag("generic error"),
)

/**
 * partnerName goes only into the title string; the body string takes no arguments.
 */
@Composable
internal fun ReorderPartnerOfflineErrorDialog(
    partnerName: String,
    onDismiss: () -> Unit,
    onNegativeAction: (() -> Unit)?,
    modifier: Modifier = Modifier,
) = BaseReorderErrorDialog(
    title = stringResource(R.string.reorder_error_restaurant_closed_title, partnerName),
    body = stringResource(R.string.reorder_error_restaurant_closed_body),
    positiveButtonText = stringResource(R.string.reorder_error_restaurant_closed_positive),
    positiveButtonAction = onDismiss,
    negativeButtonText = stringResource(R.string.reorder_error_restaurant_closed_negative),
    negativeButtonAction = onNegativeAction,
    onDismiss = onDismiss,
    modifier = modifier.testTag("partner offline dialog"),
)
