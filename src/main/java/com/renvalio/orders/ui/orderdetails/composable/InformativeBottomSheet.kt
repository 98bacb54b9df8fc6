/*
 * Renders an informational bottom sheet whose title, large illustration and body text are all
 * resolved from resource IDs in the ui model. The sheet is a pull-tab modal that leaves closing to
 * the caller's onClose.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import app.review.ui.InformativeBottomSheetUiModel
import theme.ThemeValues

@Composable
fun InformativeBottomSheetContent(
    uiModel: InformativeBottomSheetUiModel,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the modal itself, not to the body text.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(text = stringResource(uiModel.titleResId)),
            contents = BottomSheetHeader.BottomSheetContents.LargeIllustrationContents(
                painter = painterResource(uiModel.imageResId),
            ),
        ),
        onClose = onClose,
        modifier = modifier,
    ) {
        // The body is the only item in the sheet's content, shown in subtle body text with
        // contentPadding below it.
        item {
            Text(
                text = stringResource(uiModel.bodyResId),
                modifier = Modifier.padding(bottom = ThemeValues.spacings.contentPadding()),
                style = ThemeValues.typography.body(),
                color = ThemeValues.colors.subtleContent(),
            )
        }
    }
}
