/*
 * Renders a full-width elevated card with an icon beside wrapping body text, and an optional
 * primary action button below them. Shape, colors, spacing and typography all come from
 * ThemeValues, and a button click is passed straight to the caller's callback.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import theme.ThemeValues

/**
 * FlowRow is an experimental layout API, so this opt-in is needed for the function to compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AssistantInformationBubble(
    text: String,
    iconRes: Int,
    actionLabel: String = "",
    onActionClick: () -> Unit = {}
) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = ThemeValues.shapes.card,
        colors = CardDefaults.elevatedCardColors(
            containerColor = ThemeValues.colors.cardBackground,
        ),
        content = {
            Column(
                modifier = Modifier
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Top alignment keeps the icon level with the first line when the text wraps onto
                // several lines.
                Row(verticalAlignment = Alignment.Top) {
                    // iconRes must point to a vector drawable because it is loaded as an
                    // ImageVector; the null description makes screen readers treat the icon as
                    // decorative.
                    Icon(
                        modifier = Modifier.size(24.dp),
                        imageVector = ImageVector.vectorResource(id = iconRes),
                        contentDescription = null,
                        tint = ThemeValues.colors.iconTint
                    )

                    // Inside the Row only the 16dp width has an effect, as the gap between icon
                    // and text, since its height is below the 24dp icon.
                    Spacer(modifier = Modifier.size(16.dp))

                    Text(
                        text = text,
                        color = ThemeValues.colors.textDefault,
                        style = ThemeValues.typography.body
                    )
                }

                // The action button is only shown when a label is given
                if (!actionLabel.isBlank()) {
                    // Full width with End arrangement pushes the button to the card's right edge,
                    // and animateContentSize animates any change in this row's size.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth().animateContentSize(),
                        horizontalArrangement = Arrangement.End,
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // The top padding separates the button from the text, and wrapContentSize
                        // keeps the button at its natural size.
                        pieButtonWithLabel(
                            label = actionLabel,
                            onClick = { onActionClick() },
                            style = ButtonStyle2.Primary,
                            modifier = Modifier.padding(
                                top = ThemeValues.spacing.regular
                            ).wrapContentSize(),
                            size = ComponentSize2.SmallProductive
                        )
                    }
                }
            }
        }
    )

}
