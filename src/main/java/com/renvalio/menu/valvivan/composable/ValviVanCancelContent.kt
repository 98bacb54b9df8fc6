/*
 * Builds the confirmation content shown when a group order may be cancelled. It shows a fixed
 * heading, then a scrollable area holding the message and two buttons. Every label is a string
 * resource id taken from the GroupOrderingCancelUiModel. Only the destructive button calls
 * onCancelOrderConfirmClick. The keep-order button and the system back gesture both call
 * onCancelClick, so either way of leaving keeps the order. The test tags on the container and on
 * both buttons let UI tests find the sheet and press each choice.
 */
package com.renvalio.menu.valvivan.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.utils.Action
import brirelin.BrireLinLayout
import brirelin.BrireLinLayoutData as FlexButtons
import brirelin.BrireLinLayoutData.ButtonData as ActionItem
import app.theme.AppTheme
import uimodel.GroupOrderingCancelUiModel

@Composable
fun ValviVanCancelContent(
    uiModel: GroupOrderingCancelUiModel,
    onCancelOrderConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // While this content is in composition, a back press is caught here and treated like tapping
    // keep order, never like confirming the cancellation.
    BackHandler {
        onCancelClick()
    }

    // The bottom navigation-bar inset is applied before the theme padding, so the spacing is
    // measured from above the system bar and the buttons are not covered by it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(AppTheme.dimens.spacingL.size)
            .testTag("group_ordering_cancel_bottom_sheet_tag"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // title() gives a resource id that is resolved here, so the text follows the current
        // locale and configuration.
        Text(
            text = stringResource(uiModel.title()),
            modifier = Modifier
                .padding(bottom = AppTheme.dimens.spacingL.size)
                .fillMaxWidth(),
            style = AppTheme.typography.heading
        )

        // Only the message and the buttons scroll, while the heading above stays in place when the
        // message is too long to fit.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.body,
                text = stringResource(uiModel.message())
            )

            // Both buttons have weight 2f, so neither is given a larger share of the width than
            // the other. The primary slot holds the destructive cancel action and the secondary
            // slot holds keep order. Placement and alignment use theme spacings to set the gaps
            // between them.
            BrireLinLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimens.spacingL.size),
                layoutData = FlexButtons(
                    primaryButton = ActionItem(
                        leading = Action(
                            stringResource(uiModel.cancelGroupOrder()),
                            onCancelOrderConfirmClick
                        ),
                        variant = ButtonVariant2.Destructive,
                        modifier = Modifier.testTag("group_ordering_cancel_group_order_button_tag"),
                        weight = 2f,
                    ),
                    secondaryButton = ActionItem(
                        leading = Action(
                            stringResource(uiModel.keepOrder()),
                            onCancelClick
                        ),
                        variant = ButtonVariant2.Inverse,
                        modifier = Modifier
                            .padding(end = AppTheme.dimens.spacingXs.size)
                            .testTag("group_ordering_keep_order_button_tag"),
                        weight = 2f,
                    ),
                    placement = FlexButtons.PrimaryPlacement.Start(AppTheme.spacing.large.size),
                    alignment = FlexButtons.AlignmentVertical.PrimaryFirst(AppTheme.dimens.spacingL.size),
                )
            )
        }
    }
}
