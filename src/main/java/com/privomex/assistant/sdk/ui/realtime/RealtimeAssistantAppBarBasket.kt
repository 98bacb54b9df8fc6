/*
 * Draws the basket button for the app bar. A 54dp box holds a 40dp action button and, when the
 * count is above zero, a round 24dp badge in its top-end corner that shows the count. The count
 * arrives as a State<Int>, so reading its value here recomposes on each change. That same value
 * keys the pulse effect, picks the container colour and decides whether the badge exists. Clicks
 * go to the caller's onClick, which does nothing by default.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.ThemeValues
import kotlinx.coroutines.delay
import app.pie.PieDrawableIds

@Composable
fun RealtimeAssistantAppBarBasket(
    basketItemCount: State<Int>,
    onClick: () -> Unit = {},
) {
    Box(
        modifier =
            Modifier
                .size(54.dp)
                .padding(bottom = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Remembered so the value survives recomposition. It is read only through graphicsLayer,
        // so the pulse rescales the drawn button but leaves its 40dp layout size and its
        // neighbours untouched.
        var scale by remember { mutableStateOf(1f) }

        // Briefly enlarges the icon whenever the item count changes.
        LaunchedEffect(basketItemCount.value) {
            // The effect also runs when the button first enters composition, so it pulses on first
            // display. A new count cancels the running coroutine and starts another. For example,
            // if the count goes 1, 2, 3 within 100 ms, only the last run finishes, and the scale
            // returns to 1 200 ms after the final change.
            scale = 1.2f
            delay(200)
            scale = 1f
        }
        RealtimeAssistantActionButton(
            iconRes = PieDrawableIds.ic_pie_bag_basket_basket,
            colors =
                IconButtonDefaults.iconButtonColors(
                    contentColor = ThemeValues.colors.iconPrimary,
                    containerColor =
                        if (basketItemCount.value > 0) {
                            // Any count of one or more uses the active colour. Zero, and any
                            // negative value, falls to the default colour.
                            ThemeValues.colors.containerActive
                        } else {
                            ThemeValues.colors.containerDefault
                        },
                    disabledContentColor = ThemeValues.colors.iconDisabled,
                    disabledContainerColor = ThemeValues.colors.containerDisabled,
                ),
            modifier =
                Modifier
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                    ).size(40.dp),
            enabled = true,
            onClick = { onClick() },
        )
        // The badge is declared after the button, so the Box draws it on top, pinned to the
        // top-end corner. A count of zero or less shows no badge at all.
        if (basketItemCount.value > 0) {
            // The count is shown as plain digits, so 12 renders as "12" centred in the 24dp
            // circle. It is drawn in the inverse content colour over an iconPrimary fill.
            Text(
                modifier =
                    Modifier
                        .size(24.dp)
                        .background(ThemeValues.colors.iconPrimary, CircleShape)
                        .border(
                            2.dp,
                            ThemeValues.colors.borderSubtle,
                            CircleShape,
                        ).align(Alignment.TopEnd)
                        .animateContentSize(
                            animationSpec =
                                spring(
                                    dampingRatio = 0.2f,
                                    stiffness = 200f,
                                ),
                        ),
                text = basketItemCount.value.toString(),
                textAlign = TextAlign.Center,
                style = ThemeValues.typography.caption,
                color = ThemeValues.colors.contentInverse,
            )
        }
    }
}
