/*
 * Drives the realtime call screen from a stream of UI events, showing the avatar, a card area and
 * the call buttons. The screen collects events one at a time and dispatches each to handleUiEvent,
 * which updates Compose state and plays sounds; the layout below reads that state. This state
 * covers the base and emote shapes, palette, sentiment, accent colour, connection status and card
 * content. The avatar keeps a base shape that persists and a temporary emote that overrides it for
 * 2400 ms before the base shape returns. An inactivity flag compares a once-per-second clock with
 * the time of the last event. Transcript text reaches the avatar through a filtered view of the
 * same flow.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import avatar.AvatarOffsetAnimation
import cards.CardTypes
import cardview.RealtimeCard
import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiConnectedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiDynamicShapeEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEndCallEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiErrorEvent
import com.privomex.assistant.sdk.realtime.uievents.RealtimeUiEvent as RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiListeningEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiNodEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiPaletteEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSentimentEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiShakeEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiTranscriptEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiUserSpeechStartedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiUserSpeechStoppedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiWonderEvent
import com.privomex.pie2.utils.pxToDp
import feedback.CardEventTracker
import feedback.RealtimeSounds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.AvatarShape
import model.CallControls
import model.RealtimeCallScreenContent
import palette.AvatarPalette
import palette.avatarPaletteSaver
import palette.defaultAvatarPalette
import theme.AppTheme
import kotlin.reflect.KClass

private val avatarTopicGradient: Brush =
    Brush.verticalGradient(listOf(Color(0xFFE0ECEE), Color(0xFFF3E7F3)))

private val listeningGradient: Brush =
    Brush.horizontalGradient(listOf(Color(0xFFE0ECEE), Color(0xFFF3E7F3)))

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun RealtimeCallScreen(
    realtimeUiEvents: Flow<RtaUiEvent>,
    realtimeSpeechAudioIntensity: MutableState<Float>,
    micSpeechAudioIntensity: MutableState<Float>,
    basketItemCount: MutableIntState,
    _controls: CallControls,
    isMuted: Boolean,
) {
    // Remembered once, so every showShape and showDynamicShape call from the handlers goes to the
    // same instance that is passed to RealtimeAvatar.
    val avatarController = remember { AvatarController() }
    val coroutineScope = rememberCoroutineScope()
    var content by remember { mutableStateOf<RealtimeCallScreenContent>(RealtimeCallScreenContent.Empty) }
    // content decides which card is composed, while shownContent only tells the card whether it is
    // still shown; the card's dismiss callback clears shownContent and leaves content in place, so
    // hasExpandedContent, which reads content, is not changed by a dismiss.
    var shownContent by remember { mutableStateOf<RealtimeCallScreenContent>(RealtimeCallScreenContent.Empty) }
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    val scale = remember { Animatable(1f) }
    // baseShape is the shape to return to, and emoteShape is non-null only while an emote's 2400
    // ms timer is pending.
    var baseShape by remember { mutableStateOf<KClass<out AvatarShape>>(AvatarShape.Idle::class) }
    var emoteShape by remember { mutableStateOf<KClass<out AvatarShape>?>(null) }
    // Saveable, so the status survives recreation; it stays CONNECTING until a connected event
    // arrives or a CONNECTION_ERROR error changes it.
    var connectionStatus = rememberSaveable { mutableStateOf(ConnectionState.CONNECTING) }
    var accentColor by remember { mutableStateOf(Color.Unspecified) }
    var sentiment = remember { mutableStateOf(Sentiment.Neutral) }
    // neverEqualPolicy makes every assignment notify readers, even when the new palette equals the
    // old one.
    var palette by rememberSaveable(stateSaver = avatarPaletteSaver()) {
        mutableStateOf(defaultAvatarPalette(), neverEqualPolicy())
    }
    // Starts at the screen's first composition, so the 30-second inactivity count runs from then
    // until the first event.
    val lastEventTime = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Yields true only for a Content whose isExpanded is true; Empty and Message both give false.
    val hasExpandedContent = remember(content) {
        derivedStateOf {
            content is RealtimeCallScreenContent.Content &&
                (content as RealtimeCallScreenContent.Content).isExpanded
        }
    }
    // Ticks about once a second, so isInactive can turn true up to a second late; for example, a
    // gap of exactly 30 000 ms is not enough, only more than that.
    val currentTimeMillis by produceState(System.currentTimeMillis()) {
        while (true) {
            value = System.currentTimeMillis()
            delay(1000L)
        }
    }
    // True once the call is connected, nothing is expanded and no event arrived for 30 seconds.
    val isInactive = remember(connectionStatus, content, currentTimeMillis) {
        derivedStateOf {
            connectionStatus.value == ConnectionState.CONNECTED &&
                !hasExpandedContent.value &&
                currentTimeMillis - lastEventTime.longValue > 30000L
        }
    }
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        RealtimeSounds.init(context)
    }
    // Rebuilt on each recomposition; only the basket action adds behaviour, playing the tap sound
    // before delegating, while the other three pass straight through to _controls.
    val controls = CallControls(
        { _controls.onMicrophoneToggle(it) },
        { _controls.onEndCall() },
        {
            RealtimeSounds.playTap()
            _controls.onBasketClick()
        },
        { _controls.onClose() },
    )
    // The same offsetX and offsetY animatables are read further down to place the card box.
    AvatarOffsetAnimation(hasExpandedContent.value, offsetX, offsetY)
    // eventJob holds the most recent handler so the collector can join it, and emoteJob holds the
    // pending emote reset so a new emote can cancel it.
    val eventJob = remember { mutableStateOf<Job?>(null) }
    val emoteJob = remember { mutableStateOf<Job?>(null) }

    // The base shape is always recorded, but it is shown only when no emote is running; otherwise
    // the emote's reset shows it when the timer ends.
    fun setBaseShape(shape: KClass<out AvatarShape>) {
        baseShape = shape
        if (emoteShape == null) {
            avatarController.showShape(shape)
        }
    }

    // Shows the shape for a moment, then falls back to the base shape.
    fun <T : AvatarShape> triggerEmote(shape: KClass<T>) {
        emoteShape = shape
        avatarController.showShape(shape)
        // Cancelling the earlier reset keeps an old timer from ending a newer emote early; for
        // example, Nod at 0 ms and Shake at 1000 ms revert at 3400 ms, not at 2400 ms.
        emoteJob.value?.cancel()
        emoteJob.value = coroutineScope.launch {
            delay(2400L)
            emoteShape = null
            // baseShape is read when the timer fires, so any base change made during the emote
            // takes effect here.
            avatarController.showShape(baseShape)
        }
    }

    fun handleUiEvent(event: RtaUiEvent) {
        when (event) {
            is RtaUiUserSpeechStartedEvent -> setBaseShape(AvatarShape.Listening::class)
            is RtaUiUserSpeechStoppedEvent -> setBaseShape(AvatarShape.Idle::class)
            is RtaUiNodEvent -> {
                RealtimeSounds.playChime()
                triggerEmote(AvatarShape.Nod::class)
            }
            is RtaUiShakeEvent -> {
                RealtimeSounds.playBuzz()
                triggerEmote(AvatarShape.Shake::class)
            }
            is RtaUiWonderEvent -> {
                RealtimeSounds.playSparkle()
                triggerEmote(AvatarShape.Wonder::class)
            }
            is RtaUiConnectedEvent -> {
                // Both coroutines wait 500 ms; one starts the Celebrate emote with a chime, and
                // the other grows the scale to 2.4 over 300 ms, holds it for 1000 ms, then shrinks
                // it back to 1 over 500 ms. Meanwhile the sound, status, palette and Idle base
                // below are applied at once.
                coroutineScope.launch {
                    delay(500L)
                    triggerEmote(AvatarShape.Celebrate::class)
                    RealtimeSounds.playChime()
                    delay(2400L)
                }
                coroutineScope.launch {
                    delay(500L)
                    scale.animateTo(2.4f, tween(300, easing = FastOutSlowInEasing))
                    delay(1000L)
                    scale.animateTo(1f, tween(500, easing = LinearOutSlowInEasing))
                }
                RealtimeSounds.playConnected()
                connectionStatus.value = ConnectionState.CONNECTED
                palette = AvatarPalette(
                    Color(event.primaryColor),
                    Color(event.secondaryColor),
                    Color(event.tertiaryColor),
                )
                setBaseShape(AvatarShape.Idle::class)
            }
            is RtaUiErrorEvent -> {
                RealtimeSounds.playError()
                // Only the CONNECTION_ERROR code changes the connection status; every error still
                // plays the error sound and makes Error the base shape.
                if (event.error.code.equals("CONNECTION_ERROR")) {
                    connectionStatus.value = ConnectionState.CONNECTION_ERROR
                }
                setBaseShape(AvatarShape.Error::class)
            }
            RtaUiListeningEvent -> setBaseShape(AvatarShape.Listening::class)
            is RtaUiCardEvent -> {
                CardEventTracker.track(event)
                // Highlighted card types also celebrate. Every card replaces the current content
                // and is marked as shown again, even if an earlier card was dismissed.
                if (CardTypes.isHighlighted(event.type)) {
                    triggerEmote(AvatarShape.Celebrate::class)
                }
                content = RealtimeCallScreenContent.Content.Card(event)
                shownContent = content
            }
            is RtaUiDynamicShapeEvent -> {
                // The integer point coordinates become float pairs in their original order.
                val points = event.points.map { point -> point.x.toFloat() to point.y.toFloat() }
                avatarController.showDynamicShape(points)
            }
            // Routed through the local controls wrapper, which forwards to _controls.onEndCall.
            RtaUiEndCallEvent -> controls.onEndCall()
            is RtaUiSentimentEvent -> {
                sentiment.value = event.sentiment
                accentColor = Color(event.color)
            }
            is RtaUiPaletteEvent -> {
                // A palette change also removes any card on screen.
                palette = AvatarPalette(
                    Color(event.primaryColor),
                    Color(event.secondaryColor),
                    Color(event.tertiaryColor),
                )
                content = RealtimeCallScreenContent.Empty
                shownContent = content
            }
            is RtaUiTranscriptEvent -> Unit
        }
    }

    // Every event, transcripts included, refreshes lastEventTime. Joining the previous job waits
    // for its handler to run before the next one is launched; timers that handleUiEvent starts on
    // coroutineScope are not its children and keep running.
    LaunchedEffect(Unit) {
        realtimeUiEvents.collect { event ->
            lastEventTime.longValue = System.currentTimeMillis()
            eventJob.value?.join()
            eventJob.value = coroutineScope.launch {
                handleUiEvent(event)
            }
        }
    }
    // Read during composition so that the effect below can use the theme colour.
    val primaryColor = AppTheme.colors.primary
    // Restarts on every baseShape change, but only the Neutral shape resets the accent to the
    // theme primary; other shapes keep the last sentiment colour.
    LaunchedEffect(baseShape) {
        if (baseShape == AvatarShape.Neutral::class) {
            accentColor = primaryColor
        }
    }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
    ) {
        // halfWidth and screenWidth / 2 are both derived from the same maximum constraint width,
        // as are the two height values, so the animated offsets set the box's displacement from
        // the centre.
        val halfWidth = maxWidth / 2
        val halfHeight = maxHeight / 2
        val screenWidth = pxToDp(constraints.maxWidth, LocalDensity.current)
        val screenHeight = pxToDp(constraints.maxHeight, LocalDensity.current)
        Box(
            modifier = Modifier
                .offset(
                    halfWidth + offsetX.value.dp - screenWidth / 2,
                    halfHeight + offsetY.value.dp - screenHeight / 2,
                )
                .align(Alignment.Center)
                .wrapContentSize(),
        ) {
            // A card gets the visible flag from shownContent, and its dismiss callback clears only
            // shownContent.
            when (val current = content) {
                is RealtimeCallScreenContent.Message -> Text(current.message.toString())
                RealtimeCallScreenContent.Empty -> {}
                is RealtimeCallScreenContent.Content.Card -> RealtimeCard(
                    current.event,
                    shownContent != RealtimeCallScreenContent.Empty,
                    { shownContent = RealtimeCallScreenContent.Empty },
                )
            }
        }
        // Remembered per flow instance, so a new flow gives a new transcript view that holds just
        // the text of transcript events.
        val transcripts = remember(realtimeUiEvents) {
            realtimeUiEvents.filterIsInstance<RtaUiTranscriptEvent>().map { it.text }
        }
        RealtimeAvatar(
            Modifier,
            avatarController,
            realtimeSpeechAudioIntensity,
            micSpeechAudioIntensity,
            hasExpandedContent,
            accentColor,
            sentiment,
            palette,
            connectionStatus,
            isInactive,
            scale,
            transcripts,
        )
        // The buttons get the inverse of isMuted, along with the wrapped controls and the live
        // basket count.
        CallButtons(Modifier.align(Alignment.BottomCenter), controls, !isMuted, basketItemCount)
    }
}
