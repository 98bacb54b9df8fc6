/*
 * Draws a fixed-width bottom bar holding a close button, a bordered microphone toggle and a basket
 * button with an item count. Each click goes through a private helper to the matching callback in
 * CallControls. The microphone helper sends the negated current state, so the caller owns the mic
 * flag and must pass the new value back in as isMicOn before the button's colors change. The
 * basket count is a MutableIntState handed straight to RealtimeAssistantAppBarBasket.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import icons.PieIcons
import model.CallControls
import theme.PieTheme

@Composable
fun CallButtons(
    modifier: Modifier = Modifier,
    controls: CallControls,
    isMicOn: Boolean,
    basketItemCount: MutableIntState
) {
    // The caller's modifier is chained before the fixed 300 dp width and 24 dp bottom padding, so
    // those two are always added after whatever the caller supplies.
    Row(
        modifier = modifier
            .width(300.dp)
            .padding(bottom = 24.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val isDark = PieTheme.isDarkTheme()
            // Microphone icon tint depends on the mic state and, when on, on the theme
            val micIconColor = if (isMicOn) {
                if (isDark) PieTheme.colors.iconInverseDark else PieTheme.colors.iconInverse
            } else {
                PieTheme.colors.iconPrimary
            }
            // SpaceBetween pins the close button to the start and the basket to the end, with the
            // microphone between them; the 2 dp horizontal padding keeps the outer two off the
            // edges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The close button has a transparent container at 40 dp, which makes it lighter
                // than the 56 dp microphone button.
                RealtimeAssistantActionButton(
                    iconRes = PieIcons.ic_pie_functionality_close,
                    modifier = Modifier.size(40.dp),
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = PieTheme.colors.iconPrimary,
                        containerColor = Color.Transparent,
                        disabledContentColor = PieTheme.colors.iconInverse,
                        disabledContainerColor = PieTheme.colors.backgroundDefault,
                    ),
                    enabled = true,
                    onClick = {
                        onCloseClick(controls)
                    }
                )
                // The border comes before size in the chain and is drawn over the full 56 dp
                // button. The icon is 28 dp instead of the 24 dp default, and the container
                // switches between the active and default backgrounds with isMicOn.
                RealtimeAssistantActionButton(
                    iconRes = PieIcons.ic_pie_av_microphone,
                    modifier = Modifier
                        .border(1.dp, ButtonBorderColor, PieTheme.shapes.rounded)
                        .size(56.dp),
                    size = 28.dp,
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = if (isMicOn) PieTheme.colors.backgroundActive else PieTheme.colors.backgroundDefault,
                        contentColor = micIconColor,
                        disabledContentColor = PieTheme.colors.iconInverse,
                        disabledContainerColor = PieTheme.colors.backgroundDefault,
                    ),
                    enabled = true,
                    onClick = {
                        onMicClick(controls, isMicOn)

                    }
                )
                RealtimeAssistantAppBarBasket(
                    basketItemCount = basketItemCount,
                    onClick = {
                        onBasketClick(controls)

                    }
                )
            }
        }
    }
}

/**
 * Closing takes no argument and just fires the callback.
 */
private fun onCloseClick(controls: CallControls) = controls.onClose.invoke()
/**
 * Sends the inverted state. For example, with isMicOn true the callback receives false, asking for
 * the mic to be turned off.
 */
private fun onMicClick(controls: CallControls, isMicOn: Boolean) = controls.onMicrophoneToggle.invoke(!isMicOn)
private fun onBasketClick(controls: CallControls) = controls.onBasketClick.invoke()
