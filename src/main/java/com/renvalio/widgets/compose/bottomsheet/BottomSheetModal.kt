/*
 * A modal bottom sheet for Compose that rests in one of three places: hidden, sized to fit its
 * content, or full screen, moved by a Material SwipeableState. BottomSheetWrapper creates the
 * state and shows the private BottomSheetModal. It sends back presses to hide and calls onCleanup
 * once the sheet settles hidden. On each composition the modal passes the container height, the
 * status bar inset and the measured content height into BottomSheetModalState, which rebuilds the
 * anchors passed to swipeable from them. A LaunchedEffect then moves the sheet to any requested
 * value, or to full screen when content stops fitting. Only the resting value is saved.
 */
package com.renvalio.widgets.compose.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.renvalio.widgets.compose.Scrim
import app.theme.AppTheme
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Draws the scrim and the sheet surface, reports sizes to the state and runs the effect that moves
 * the sheet to requested or forced positions.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetModal(
    state: BottomSheetModalState,
    color: Color = AppTheme.colors.scrim,
    content: @Composable (Modifier) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Cutout padding is applied first, so constraints.maxHeight, used as the container height,
    // leaves out the display cutout.
    BoxWithConstraints(Modifier.displayCutoutPadding(), propagateMinConstraints = false) {
        val scrollState = rememberScrollState()
        // The connection is created once, but its swipeable and scroll states are assigned again
        // on every recomposition through apply.
        val scrollConnection = remember {
            BottomSheetModalScrollConnection()
        }.apply { swipeableState = state.swipeableState(); this.scrollState = scrollState }
        // These sizes are snapshot state in the state object, so a change here recomputes anchors,
        // offsets and fitsContent.
        state.setContainerHeight(constraints.maxHeight)
        state.setTopInset(WindowInsets.statusBars.getTop(LocalDensity.current))
        Box(Modifier.fillMaxSize()) {
            // The scrim follows targetValue rather than currentValue, so it starts to disappear as
            // soon as a swipe heads for Hidden; tapping it launches hide.
            Scrim(
                color,
                { coroutineScope.launch { state.hide() } },
                state.targetValue != DisplaySummary.Hidden
            )
        }
        // offsetY and the anchors are pixel distances from the container top. With resistance null
        // the sheet cannot be dragged past its outer anchors. When docked, the sheet shape has
        // square bottom corners.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .offset { IntOffset(0, state.offsetY) }
                .align(Alignment.TopCenter)
                .swipeable(
                    state = state.swipeableState(),
                    anchors = state.anchors,
                    orientation = Orientation.Vertical,
                    resistance = null
                ),
            shape = if (state.isFloating) AppTheme.shapes.modal else AppTheme.shapes.sheet.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)),
            color = AppTheme.colors.background,
            elevation = 16.dp
        ) {
            // nestedScroll comes before verticalScroll, so the connection sees the scroll deltas;
            // scrolling works only in FullScreen.
            Column(Modifier
                .nestedScroll(scrollConnection)
                .verticalScroll(scrollState, enabled = state.scrollEnabled)) {
                // Unbounded wrapContentHeight lets the content measure its full height even when
                // it is taller than the sheet, so setContentHeight records the real height behind
                // fitContentOffset.
                content(
                    Modifier
                        .wrapContentHeight(Alignment.Top, unbounded = true)
                        .onGloballyPositioned { position -> state.setContentHeight(position.size.height) }
                )
            }
        }

        // The effect restarts whenever the resting value, a request or the fit offset changes.
        LaunchedEffect(key1 = state.currentValue, key2 = state.requestedValue, key3 = state.fitContentOffset) {
            when {
                state.requestedValue != null -> {
                    // animateTo clears requestedValue when it finishes, which changes a key and
                    // reruns this block against the remaining branches.
                    state.requestedValue?.also { state.animateTo(it) }
                }
                // Content grew past the fit limit while the sheet rested at FitContent, so the
                // sheet is pushed to full screen.
                state.currentValue == DisplaySummary.FitContent && !state.fitsContent -> {
                    state.animateTo(DisplaySummary.FullScreen)
                }
                else -> {
                }
            }
        }
    }
}

@Composable
fun BottomSheetWrapper(content: @Composable (state: BottomSheetModalState, Modifier) -> Unit, color: Color, onCleanup: () -> Unit) {
    val state = rememberBottomSheetModalState()
    // rememberUpdatedState lets the effect below call the latest onCleanup without restarting when
    // the lambda changes.
    val hideCallback by rememberUpdatedState(onCleanup)
    val coroutineScope = rememberCoroutineScope()
    BottomSheetModal(state, color = color, content = { content(state, it) })
    BackHandler {
        coroutineScope.launch { state.hide() }
    }
    // This runs on each settled value. With the default FitContent start it fires only after the
    // sheet has actually reached Hidden.
    LaunchedEffect(state.currentValue) {
        if (state.currentValue == DisplaySummary.Hidden) {
            hideCallback()
        }
    }
}

// Falls back to a tiny negative offset when the content is too tall to fit.
private fun resolveFitContentOffset(containerHeight: Float, rawFitContentOffset: Float, contentHeight: Float): Float {
    if (contentFits(containerHeight, contentHeight)) {
        return rawFitContentOffset
    }
    // This key differs from the FullScreen anchor even when the top inset is 0, so both anchors
    // stay in the map.
    return -0.0001f
}

// Content fits when it takes up at most 85% of the container height.
private fun contentFits(containerHeight: Float, contentHeight: Float): Boolean {
    // Example: 1700 / 2000 = 0.85 fits, and 1800 / 2000 = 0.9 does not. A container height of 0
    // gives Infinity or NaN, and both compare false.
    return contentHeight / containerHeight <= 0.85f
}

@Composable
fun rememberBottomSheetModalState(initial: DisplaySummary = DisplaySummary.FitContent): BottomSheetModalState {
    // initial is used both as the group key and as a rememberSaveable input, so a different
    // initial value builds a fresh state.
    return key(initial) {
        rememberSaveable(
            initial,
            saver = BottomSheetModalState.saver(),
            init = { BottomSheetModalState(initial) }
        )
    }
}

/**
 * State of a [BottomSheetModal]: where the sheet rests, its anchors (offsets from the top of the
 * container) and the sizes they are computed from.
 */
@OptIn(ExperimentalMaterialApi::class)
class BottomSheetModalState(initial: DisplaySummary) {
    /**
     * The three heights are in pixels and stay 0 until BottomSheetModal reports them.
     */
    private val swipeable = SwipeableState(initial)
    private var containerHeightPx by mutableIntStateOf(0)
    private var contentHeightPx by mutableIntStateOf(0)
    private var topInsetPx by mutableIntStateOf(0)

    /**
     * A value asked for by [animateTo]'s callers before the sheet got there, or null.
     */
    var requestedValue by mutableStateOf<DisplaySummary?>(null)
        private set

    val currentValue: DisplaySummary get() = swipeable.currentValue
    val targetValue: DisplaySummary get() = swipeable.targetValue

    val fitsContent: Boolean get() = contentFits(containerHeightPx.toFloat(), contentHeightPx.toFloat())

    /**
     * The sheet top sits at container minus content, so the content's bottom meets the container's
     * bottom. Example: 2000 - 1200 = 800.
     */
    val fitContentOffset: Float
        get() = resolveFitContentOffset(containerHeightPx.toFloat(), (containerHeightPx - contentHeightPx).toFloat(), contentHeightPx.toFloat())

    val anchors: Map<Float, DisplaySummary>
        get() = if (containerHeightPx == 0) {
            mapOf(0f to swipeable.currentValue)
        } else {
            // Example: container 2000, content 1200 and inset 60 give {2000: Hidden, 800:
            // FitContent, 60: FullScreen}.
            mapOf(
                containerHeightPx.toFloat() to DisplaySummary.Hidden,
                fitContentOffset to DisplaySummary.FitContent,
                topInsetPx.toFloat() to DisplaySummary.FullScreen,
            )
        }

    val offsetY: Int get() = swipeable.offset.value.roundToInt()

    /** The sheet floats (all corners rounded) while its content fits; else it is docked. */
    val isFloating: Boolean get() = currentValue == DisplaySummary.FitContent && fitsContent

    /** Where the sheet rests now. */
    val position: DisplaySummary get() = currentValue

    /** The sheet fills the screen. */
    val isExpanded: Boolean get() = currentValue == DisplaySummary.FullScreen

    /** How far the sheet has moved from fitting its content (0) to full screen (1). */
    val progress: Float
        get() {
            // Example: fit offset 800 and inset 60 give a distance of 740. A sheet offset of 430
            // then gives (800 - 430) / 740 = 0.5.
            val distance = fitContentOffset - topInsetPx
            // When content does not fit, the fit offset is -0.0001, so the distance is at most 0
            // and progress falls back to 0 or 1.
            if (containerHeightPx == 0 || distance <= 0f) return if (isExpanded) 1f else 0f
            return ((fitContentOffset - swipeable.offset.value) / distance).coerceIn(0f, 1f)
        }

    /** The content scrolls once the sheet is full screen. */
    val scrollEnabled: Boolean get() = currentValue == DisplaySummary.FullScreen

    fun swipeableState(): SwipeableState<DisplaySummary> = swipeable

    fun setContainerHeight(height: Int) {
        containerHeightPx = height
    }

    fun setContentHeight(height: Int) {
        contentHeightPx = height
    }

    fun setTopInset(inset: Int) {
        topInsetPx = inset
    }

    suspend fun animateTo(value: DisplaySummary) {
        // Setting requestedValue restarts the modal's LaunchedEffect, which also animates toward
        // this value; it is cleared only after the animation returns.
        requestedValue = value
        swipeable.animateTo(value)
        requestedValue = null
    }

    suspend fun hide() = animateTo(DisplaySummary.Hidden)

    companion object {
        // Only the resting value is saved. The sizes and requestedValue return to their defaults
        // on restore, and the modal fills the sizes in again.
        fun saver(): Saver<BottomSheetModalState, DisplaySummary> = Saver(
            save = { it.currentValue },
            restore = { BottomSheetModalState(it) },
        )
    }
}
