// Stand-in for io.morfly.compose:advanced-bottomsheet-material3 (a bottom sheet scaffold whose sheet
// rests at anchors the caller defines), which no registry here serves: the sheet is laid over the
// content at its current anchor's offset and, when swiping is allowed, dragged and snapped to the
// nearest anchor; scrolling its content moves the sheet first, up to its top anchor, as the library's
// nested scrolling does.
package io.morfly.compose.bottomsheet.material3

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.roundToInt

/** Where an anchor sits: a share of the layout's height from its top, or a distance from its top. */
sealed class SheetOffset {
    data class Percent(val percent: Int) : SheetOffset()
    data class Distance(val dp: Dp) : SheetOffset()
}

/** The scope in which a sheet's anchors are defined; [values] holds each anchor's offset in px. */
class BottomSheetValuesConfig<T>(val layoutHeight: Int, private val density: Density) {
    val values = linkedMapOf<T, Float>()

    fun offset(percent: Int): SheetOffset = SheetOffset.Percent(percent)

    fun offset(dp: Dp): SheetOffset = SheetOffset.Distance(dp)

    infix fun T.at(offset: SheetOffset) {
        values[this] = when (offset) {
            is SheetOffset.Percent -> layoutHeight * offset.percent / 100f
            is SheetOffset.Distance -> with(density) { offset.dp.toPx() }
        }
    }
}

/** The sheet's anchors, its current value and its offset from the layout's top, in px. */
class BottomSheetState<T>(
    initialValue: T,
    private val defineValues: BottomSheetValuesConfig<T>.() -> Unit,
) {
    var currentValue by mutableStateOf(initialValue)
        private set
    var layoutHeight by mutableIntStateOf(0)
        private set
    var offset by mutableFloatStateOf(0f)
        private set
    private var anchors: Map<T, Float> = emptyMap()
    internal var density: Density = Density(1f)

    internal fun layout(height: Int, density: Density) {
        this.density = density
        if (height != layoutHeight || anchors.isEmpty()) {
            layoutHeight = height
            refreshValues()
        }
    }

    /** Works the anchors out again (the caller's values changed) and keeps the sheet at its value's anchor. */
    fun refreshValues() {
        anchors = BottomSheetValuesConfig<T>(layoutHeight, density).apply(defineValues).values
        anchors[currentValue]?.let { offset = it }
    }

    /** Moves the sheet by [delta] px within its anchors; answers how far it moved. */
    internal fun dragBy(delta: Float): Float {
        val top = anchors.values.minOrNull() ?: return 0f
        val bottom = anchors.values.maxOrNull() ?: return 0f
        val before = offset
        offset = (offset + delta).coerceIn(top, bottom)
        return offset - before
    }

    internal fun settle() {
        val nearest = anchors.minByOrNull { abs(it.value - offset) } ?: return
        currentValue = nearest.key
        offset = nearest.value
    }
}

/** How much of the sheet shows above the layout's bottom. */
fun <T> BottomSheetState<T>.requireSheetVisibleHeightDp(): Dp = with(density) { (layoutHeight - offset).toDp() }

@Composable
fun <T> rememberBottomSheetState(
    initialValue: T,
    defineValues: BottomSheetValuesConfig<T>.() -> Unit,
): BottomSheetState<T> = remember { BottomSheetState(initialValue, defineValues) }

class BottomSheetScaffoldState<T>(val sheetState: BottomSheetState<T>)

@Composable
fun <T> rememberBottomSheetScaffoldState(sheetState: BottomSheetState<T>): BottomSheetScaffoldState<T> =
    remember(sheetState) { BottomSheetScaffoldState(sheetState) }

@Composable
fun <T> BottomSheetScaffold(
    scaffoldState: BottomSheetScaffoldState<T>,
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetMaxWidth: Dp = Dp.Unspecified,
    sheetContainerColor: Color = Color.White,
    sheetDragHandle: (@Composable () -> Unit)? = null,
    sheetSwipeEnabled: Boolean = true,
    content: @Composable (PaddingValues) -> Unit,
) {
    val sheetState = scaffoldState.sheetState
    val density = LocalDensity.current
    BoxWithConstraints(modifier.fillMaxSize()) {
        val height = constraints.maxHeight
        SideEffect { sheetState.layout(height, density) }
        Box(Modifier.fillMaxSize()) { content(PaddingValues()) }
        val dragState = rememberDraggableState { delta -> sheetState.dragBy(delta) }
        // A scroll up raises the sheet before its content scrolls; a scroll down past the content's
        // top lowers it.
        val nestedScroll = remember(sheetState) {
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                    if (available.y < 0 && source == NestedScrollSource.UserInput) Offset(0f, sheetState.dragBy(available.y)) else Offset.Zero

                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                    if (available.y > 0 && source == NestedScrollSource.UserInput) Offset(0f, sheetState.dragBy(available.y)) else Offset.Zero

                override suspend fun onPreFling(available: Velocity): Velocity {
                    sheetState.settle()
                    return Velocity.Zero
                }
            }
        }
        Surface(
            color = sheetContainerColor,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset { IntOffset(0, sheetState.offset.roundToInt()) }
                .widthIn(max = sheetMaxWidth)
                .fillMaxWidth()
                .draggable(
                    state = dragState,
                    orientation = Orientation.Vertical,
                    enabled = sheetSwipeEnabled,
                    onDragStopped = { sheetState.settle() },
                )
                .nestedScroll(nestedScroll),
        ) {
            Column {
                sheetDragHandle?.invoke()
                sheetContent()
            }
        }
    }
}
