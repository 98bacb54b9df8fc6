/*
 * Shows a group-ordering basket error state built from a DisplayBasket: a decorative icon, a
 * centered title and message, then one or two action buttons. The outer column only adds
 * horizontal safe-drawing insets. Its first inner column lays out the icon and text, and its
 * second, on the surface color, holds the buttons. Every resource id and click handler comes from
 * the model, so this composable keeps no state and just forwards clicks. Test tags on the root and
 * on each button let UI tests find them.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie.components.WidthMode
import com.privomex.pie.components.PieButton
import model.DisplayBasket

@Composable
public fun ValviVanBasketErrorContent(
    uiModel: DisplayBasket,
    modifier: Modifier = Modifier,
) {
    // Only the horizontal sides of the safe-drawing insets are applied, so content clears side
    // cutouts and bars, while top and bottom insets are not handled here.
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal))
            .testTag("group_ordering_basket_error_content_test_tag"),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacing.medium.value,
                    top = AppTheme.spacing.medium.value,
                    end = AppTheme.spacing.medium.value,
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility. Because
            // padding follows size(120.dp), the bottom padding is taken from inside the 120 dp box
            // rather than added below it.
            Image(
                painter = painterResource(id = uiModel.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = AppTheme.spacing.medium.value),
            )
            Text(
                text = stringResource(uiModel.titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 18.dp),
                style = AppTheme.typography.title,
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
            )
            // When messageArgs is non-null, its elements are spread as format arguments into
            // messageRes, so one element fills a single placeholder. When it is null, the plain
            // string is loaded instead.
            Text(
                text = uiModel.messageArgs
                    ?.let { args -> stringResource(uiModel.messageRes, *args) }
                    ?: run {
                        stringResource(uiModel.messageRes)
                    },
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.body,
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
                .padding(bottom = AppTheme.spacing.medium.value),
        ) {
            // primaryAction is read without a safe call, so it is non-null and the primary button
            // is always shown. The let only names it for the block.
            uiModel.primaryAction.let { primaryAction ->
                PieButton(
                    label = stringResource(id = primaryAction.textRes),
                    variant = ButtonVariant.Primary,
                    modifier = Modifier
                        .padding(
                            start = AppTheme.spacing.medium.value,
                            top = AppTheme.spacing.medium.value,
                            end = AppTheme.spacing.medium.value,
                        )
                        .testTag("group_ordering_basket_error_primary_action_tag"),
                    size = ButtonSize.Medium,
                    widthMode = WidthMode.Fluid,
                    onClick = primaryAction.onClick,
                )
            }
            // The secondary action is optional, and when it is null no ghost button is drawn. When
            // it is present, its all-sides padding puts a medium gap below the primary button and
            // adds to the column's bottom padding.
            uiModel.secondaryAction?.let { secondaryAction ->
                PieButton(
                    label = stringResource(id = secondaryAction.textRes),
                    variant = ButtonVariant.Ghost,
                    modifier = Modifier
                        .padding(AppTheme.spacing.medium.value)
                        .testTag("group_ordering_basket_error_secondary_action_tag"),
                    size = ButtonSize.Medium,
                    widthMode = WidthMode.Fluid,
                    onClick = secondaryAction.onClick,
                )
            }
        }
    }
}
