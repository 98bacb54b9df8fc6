/*
 * Renders a help-center row: a title, a body and a call-to-action button in a column on the left,
 * with a fixed 64dp icon on the right. All text and the icon come from resource ids on the model.
 * A button click passes the composition's Context to the model's callback, so the model decides
 * what the action does.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import theme.ThemeValues
import app.review.ui.HelpSectionUiModel as OrderHelpCenterUiModel

@Composable
fun OrderHelpCenterComponent(
    uiModel: OrderHelpCenterUiModel,
    modifier: Modifier = Modifier,
) {
    // The Context is captured during composition because the click lambda is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .background(ThemeValues.colors.surface)
            .fillMaxWidth()
            .padding(
                horizontal = ThemeValues.spacings.medium,
                vertical = ThemeValues.spacings.small,
            ),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives the text column all the width left after the icon and the medium
        // spacing, so long text wraps instead of pushing the icon off screen.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = stringResource(uiModel.titleResId),
                style = ThemeValues.typography.headline,
            )

            Spacer(modifier = Modifier.height(ThemeValues.spacings.extraSmall))

            Text(
                text = stringResource(uiModel.bodyResId),
                style = ThemeValues.typography.body,
            )

            Spacer(modifier = Modifier.height(ThemeValues.spacings.large))

            // This button has no fillMaxWidth, unlike the dialog's button, so it sizes to its
            // label inside the column.
            pieButtonWithLabel(
                label = stringResource(uiModel.callToActionResId),
                onClick = { uiModel.onCallToActionClick(context) },
                style = ButtonStyle2.Primary,
                size = ComponentSize2.Medium,
            )
        }

        // The icon is decorative, with a null description, and it is pinned to the top of the row
        // rather than centered against the taller text column.
        Image(
            imageVector = ImageVector.vectorResource(uiModel.ctaIconResId),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .align(Alignment.Top),
        )
    }
}
