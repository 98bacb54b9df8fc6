/*
 * Shows the pin-info explanation as a modal bottom sheet with a pull-tab header, a title, a large
 * illustration, one body item and a full-width footer action. The sheet keeps no state of its own:
 * the caller decides whether it is shown. Its close and dismiss paths both go through the single
 * Boolean callback, so the caller can hide the sheet from either one.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import hl.StringIds
import qc.PieIllustrationIds

/**
 * Pin-info sheet. The only call to onConfirmedButtonClicked here comes from dismissal, which
 * always passes false.
 */
@Composable
fun MapValidationPinInfoBottomSheet(
    modifier: Modifier = Modifier,
    onConfirmedButtonClicked: (Boolean) -> Unit,
) {
    // Dismissing the sheet reports false through onConfirmedButtonClicked.
    PieBottomSheetModal(
        header =
            BottomSheetHeader(
                controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
                title =
                    BottomSheetHeader.BottomSheetTitle.TextTitle(
                        stringResource(StringIds.map_validation_pin_info_title),
                    ),
                contents =
                    BottomSheetHeader.BottomSheetContents.LargeIllustrationContents(
                        painterResource(
                            PieIllustrationIds.img_pie_courier_using_app_5_large,
                        ),
                    ),
            ),
        onClose = { onConfirmedButtonClicked(false) },
        onDismiss = { onConfirmedButtonClicked(false) },
        modifier = modifier,
        footer =
            BottomSheetFooter(
                mainAction =
                    Action(
                        label = stringResource(StringIds.map_validation_got_it),
                        onClick = {},
                    ),
                variant = BottomSheetFooter.FooterVariant.FullWidth,
            ),
    ) {
        // The body is one item whose content is a fixed lambda that takes no arguments, so nothing
        // in it changes with this sheet's parameters or modifier.
        item(content = ComposableSingletons.bodyLambda)
    }
}
