/*
 * Shows a modal bottom sheet built from an ActionBottomSheetUiModel. The header has a pull tab,
 * the resolved title and a large illustration. The body is a single text item, and the footer
 * holds two actions. The primary action runs the model's own positive callback and then the
 * caller's onPrimaryButtonClicked, while the secondary action runs only the model's negative
 * callback. onClose is passed to the modal unchanged.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.utils.Action
import com.privomex.pie2.components.PieBottomSheetModal
import text.resolveText
import theme.ThemeValues
import app.review.ui.ActionBottomSheetUiModel

@Composable
fun ActionBottomSheetContent(
    uiModel: ActionBottomSheetUiModel,
    onPrimaryButtonClicked: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the sheet body keeps its scroll position across recompositions.
    val lazyListState = rememberLazyListState()

    val header = BottomSheetHeader(
        controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
        title = BottomSheetHeader.BottomSheetTitle.TextTitle(resolveText(uiModel.title)),
        contents = BottomSheetHeader.BottomSheetContents.LargeIllustrationContents(
            painter = painterResource(uiModel.image),
        )
    )

    // The model's handler runs first and the caller is told second, so the caller sees the press
    // only after the model has acted on it.
    val primaryAction = Action(
        label = stringResource(uiModel.positiveButton.textResId),
        onClick = {
            uiModel.positiveButton.onClick()
            onPrimaryButtonClicked()
        },
    )

    // The model's lambda is passed as it is, so a negative press never reaches this function's
    // caller.
    val secondaryAction = Action(
        label = stringResource(uiModel.negativeButton.textResId),
        onClick = uiModel.negativeButton.onClick,
    )

    val footer = BottomSheetFooter(
        mainAction = primaryAction,
        secondaryAction = secondaryAction,
        secondaryButtonVariant = ButtonStyle2.Secondary
    )

    PieBottomSheetModal(
        header = header,
        onClose = onClose,
        footer = footer,
        modifier = modifier,
        listState = lazyListState,
        content = {
            item(key = "action_bottom_sheet_body") {
                // The fixed item key and the test tag share one string, so UI tests can find the
                // body by either.
                Text(
                    modifier = Modifier.testTag("action_bottom_sheet_body"),
                    text = stringResource(uiModel.bodyResId),
                    style = ThemeValues.typography.body,
                    color = ThemeValues.colors.contentDefault,
                )
            }
        }
    )
}
