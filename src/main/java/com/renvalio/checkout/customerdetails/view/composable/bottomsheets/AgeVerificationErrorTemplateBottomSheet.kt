/*
 * Builds a reusable modal bottom sheet for age verification errors on top of PieBottomSheetModal.
 * The header has no controls, a text title and a large illustration on the theme's illustration
 * background. The body is one description text, and the footer has a main action plus an optional
 * secondary one. Callers supply every string, the image resource and the click handlers, so
 * wrappers only choose content and wiring.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import theme.ThemeValues

@Composable
internal fun AgeVerificationErrorBottomSheet(
    title: String,
    description: String,
    imageRes: Int,
    primaryButtonText: String,
    onPrimaryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryButtonText: String? = null,
    onSecondaryButtonClicked: () -> Unit = {}
) {
    // The same handler serves onClose and the secondary button, so closing the sheet behaves
    // exactly like pressing the secondary button; with the default empty lambda, closing calls
    // nothing.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.NoneControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(title),
            contents = BottomSheetHeader.BottomSheetContents.LargeIllustrationContents(
                painter = painterResource(id = imageRes),
                backgroundColor = ThemeValues.colors.illustrationBackground
            )
        ),
        onClose = onSecondaryButtonClicked,
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = Action(
                label = primaryButtonText,
                onClick = onPrimaryButtonClicked
            ),
            secondaryAction = secondaryButtonText?.let {
                // Built only when secondaryButtonText is non-null; otherwise secondaryAction is
                // null and the footer offers just the main action.
                Action(
                    label = it,
                    onClick = onSecondaryButtonClicked
                )
            }
        )
    ) {
        // The description is the only item in the sheet's scrollable content.
        item {
            Text(
                text = description,
                color = ThemeValues.colors.descriptionText,
                style = ThemeValues.typography.bodyText
            )
        }
    }
}
