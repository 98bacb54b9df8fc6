package com.privomex.assistant.sdk.ui

import android.content.ClipData
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.HttpError
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.PieButton
import http.ErrorCode
import kotlinx.coroutines.launch
import state.ReplyLoadingState
import resources.R
import theme.ThemeValues

@Composable
private fun ErrorDetailsDebug(
    modifier: Modifier,
    error: ReplyLoadingState.Error,
    onRetrySend: () -> Unit
) {
    val clipboard = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()
    AssistantMessageBubble {
        Row(modifier = modifier.padding(8.dp)) {
            Column(modifier = Modifier.padding(8.dp)) {
                Row {
                    PieButton(
                        ("Copy error to clipboard"),
                        variant = ButtonStyle2.Primary,
                        size = ComponentSize2.Medium,
                        onClick = {
                            coroutineScope.launch {
                                // The trace is read when the button is tapped, and setClipEntry is
                                // a suspend call, so it runs in the composition-bound scope. That
                                // scope is cancelled if this bubble leaves composition.
                                val clipData = ClipData.newPlainText("Long Error", error.error.stackTraceToString())
                                clipboard.setClip(clipData.toClipEntry())
                            }
                        })

                    IconButton(onClick = { onRetrySend() }) {
                        Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                    }
                }
                // The user can select and copy part of the trace here, besides the full copy from
                // the button above.
                SelectionContainer {
                    Text(
                        text = error.error.stackTraceToString(),
                        color = ThemeValues.colors.error,
                        style = ThemeValues.typography.bodyMedium
                    )
                }
            }
        }
    }
}

@Composable
private fun ErrorDetailsProd(
    modifier: Modifier,
    error: Throwable
) {
    // Only an HttpError whose response code equals the TooManyRequests value gets the specific
    // message. Any other throwable, including other HTTP errors, falls back to the generic one.
    val resourceId: Int = if (error is HttpError && error.responseCode == ErrorCode.Common.TooManyRequests.value) {
        R.string.assistant_too_many_requests_error
    } else {
        R.string.assistant_unhandled_error
    }
    Row(modifier = modifier.padding(8.dp)) {
        AssistantMessageBubble {
            Text(
                text = stringResource(resourceId),
                color = ThemeValues.colors.primary,
                style = ThemeValues.typography.bodyMedium
            )
        }
    }
}


@Composable
fun LoadingIndicator(text: String? = null) {

    // The ElevatedCard provides a background, shape, and elevation
    ElevatedCard(
        modifier = Modifier.wrapContentWidth(),
        shape = RoundedCornerShape(12.dp, 12.dp, 12.dp, 0.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = ThemeValues.colors.surface)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The argument is the tween's start delay in milliseconds, so the three dots begin at
            // 0, 60 and 120 ms and pulse out of step.
            PulsatingCircle(0)
            PulsatingCircle(60)
            PulsatingCircle(120)
            // With null text only the dots show. Otherwise the 2 dp spacer sits between two 8 dp
            // spacedBy gaps, so the text starts 18 dp after the last dot.
            text?.let {
                Spacer(Modifier.padding(start = 2.dp))
                Text(text = text, color = ThemeValues.colors.primary, style = ThemeValues.typography.bodyMedium)
            }

        }
    }
}

@Composable
public fun MessageLoadingIndicator(
    modifier: Modifier = Modifier,
    replyLoadingState: State<ReplyLoadingState>,
    onRetrySend: () -> Unit
) {

    // Idle renders nothing. Loading shows the dots. Success shows the dots with the state's text. Error
    // switches on the debug setting between the full trace with retry and a short localized
    // message.
    when (val state = replyLoadingState.value) {
        is ReplyLoadingState.Error -> if (LocalAssistantConfig.current.isDebug) {
            ErrorDetailsDebug(modifier, error = state, onRetrySend)
        } else {
            ErrorDetailsProd(modifier, state.error)
        }

        ReplyLoadingState.Idle -> {
        }

        is ReplyLoadingState.Loading -> {
            Column(modifier = modifier.padding(8.dp).fillMaxWidth()) {
                LoadingIndicator()
            }
        }

        is ReplyLoadingState.Success -> {
            Column(modifier = modifier.padding(8.dp).fillMaxWidth()) {
                LoadingIndicator(text = state.text)
            }
            // show the loading indicator with its text
        }
    }

}

/**
 * The parameter is a delay, not a length. Each pass lasts 500 ms plus that delay. The delay also
 * goes into the labels so every dot's animation is named apart.
 */
@Composable
fun PulsatingCircle(duration: Long) {
    // rememberInfiniteTransition runs the animation for the lifetime of the composable
    val infiniteTransition = rememberInfiniteTransition("PulsatingCircle" + duration)

    // Animate a float value from 0.8 to 1.2 and back to 0.8
    val scale by infiniteTransition.animateFloat(

        initialValue = 0.8f,
        targetValue = 1.2f,
        // The animation will run from the initial value to the target value, then repeat
        animationSpec = infiniteRepeatable(
            animation = tween(500, duration.toInt(), LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "PulsatingCircle" + duration
    )

    // scale only changes drawing, so the dot keeps a 10 dp layout slot. It draws between 8 dp and
    // 12 dp without moving its neighbours.
    Box(
        modifier = Modifier
            .size(10.dp)
            // Apply the scale modifier to animate the size
            .scale(scale)
            // Draw a circle-shaped background
            .background(ThemeValues.colors.primary, CircleShape)
    )
}

/**
 * Composable function to display a user's message in a chat-like UI.
 *
 * This is the main composable for displaying a [DisplayMessage.User] instance. It handles
 * the overall layout, including alignment and the main card container.
 *
 * @param modifier The modifier to be applied to the root layout of the composable.
 * @param message The [DisplayMessage.User] containing the message text to be displayed.
 */
@Composable
public fun UserMessage(modifier: Modifier = Modifier, message: DisplayMessage.User) {

    // This holds the line count of the latest text layout and stays 0 until the first layout.
    val lineCount = remember { mutableStateOf(0) }
    Row(modifier = modifier.padding(8.dp), horizontalArrangement = Arrangement.End) {
        // As the only weighted child, the spacer is measured after the card and takes whatever
        // width is left. That pushes the card to the end of the row.
        Spacer(modifier = Modifier.weight(0.100000024f))
        // Main card to contain the message bubble. ElevatedCard adds a subtle shadow to make it stand out.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(0.75f).wrapContentWidth(Alignment.End),
            shape = ThemeValues.shapes.medium.copy(bottomEnd = CornerSize(0.dp)),
            colors = CardDefaults.elevatedCardColors(
                containerColor = ThemeValues.colors.primaryContainer,
                contentColor = ThemeValues.colors.onPrimaryContainer
            )
        ) {
            // Internal padding for the message text.
            Column(modifier = Modifier.padding(12.dp)) {
                SelectionContainer {
                    Text(
                        text = message.text, // The text of the message to display.
                        color = ThemeValues.colors.onSurface,
                        style = ThemeValues.typography.bodyMedium,// The style of the text.
                        onTextLayout = { textLayoutResult ->
                            lineCount.value = textLayoutResult.lineCount
                        }
                    )
                }
            }
        }
    }
}
