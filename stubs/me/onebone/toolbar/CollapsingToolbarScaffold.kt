// Stand-in for me.onebone:toolbar-compose (CollapsingToolbarScaffold, its state and scroll strategy),
// which no registry here serves: a toolbar above the body that collapses as the body scrolls up, from
// the height of its tallest child to that of its smallest, and expands again once the body is back at
// its top.
package me.onebone.toolbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/** How the toolbar answers the body's scroll; only exit-until-collapsed is used. */
enum class ScrollStrategy {
    /** Scrolling up collapses the toolbar first; scrolling down expands it once the body is at its top. */
    ExitUntilCollapsed,
}

/** The toolbar's height between its collapsed ([minHeight]) and expanded ([maxHeight]) heights. */
class CollapsingToolbarState(initial: Int = Int.MAX_VALUE) {
    var height: Int by mutableIntStateOf(initial)
        private set
    var minHeight: Int by mutableIntStateOf(0)
        internal set
    var maxHeight: Int by mutableIntStateOf(Int.MAX_VALUE)
        internal set

    /** 1 when expanded, 0 when collapsed. */
    val progress: Float
        get() = if (maxHeight <= minHeight || maxHeight == Int.MAX_VALUE) 1f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /** Grows (positive) or shrinks (negative) the toolbar by up to [delta] pixels; returns what it took. */
    internal fun feed(delta: Float): Float {
        val current = height.coerceIn(minHeight, maxHeight)
        val next = (current + delta).roundToInt().coerceIn(minHeight, maxHeight)
        height = next
        return (next - current).toFloat()
    }

    internal fun measured(min: Int, max: Int) {
        minHeight = min
        maxHeight = max
        height = height.coerceIn(min, max)
    }

    /** Animates the toolbar to its full height in [duration] milliseconds. */
    suspend fun expand(duration: Int = 200) = animateTo(maxHeight, duration)

    /** Animates the toolbar to its collapsed height in [duration] milliseconds. */
    suspend fun collapse(duration: Int = 200) = animateTo(minHeight, duration)

    private suspend fun animateTo(target: Int, duration: Int) {
        if (target == Int.MAX_VALUE) {
            height = target
            return
        }
        Animatable(height.coerceIn(minHeight, maxHeight).toFloat()).animateTo(target.toFloat(), tween(duration)) {
            height = value.roundToInt()
        }
    }
}

class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState {
    val toolbarState = rememberSaveable(saver = Saver({ it.height }, { CollapsingToolbarState(it) })) { CollapsingToolbarState() }
    return remember(toolbarState) { CollapsingToolbarScaffoldState(toolbarState) }
}

/** The toolbar's children. */
interface CollapsingToolbarScope {
    /** A pinned child stays at the toolbar's top while it collapses (where every child here is placed). */
    fun Modifier.pin(): Modifier = this
}

private object ToolbarScope : CollapsingToolbarScope

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbarModifier: Modifier = Modifier,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable () -> Unit,
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState, scrollStrategy) {
        object : NestedScrollConnection {
            // Scrolling up: the toolbar collapses before the body scrolls.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                if (available.y < 0) Offset(0f, toolbarState.feed(available.y)) else Offset.Zero

            // Scrolling down: what the body, back at its top, leaves over expands the toolbar.
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                if (available.y > 0) Offset(0f, toolbarState.feed(available.y)) else Offset.Zero
        }
    }
    Column(modifier = modifier.nestedScroll(connection)) {
        Layout(content = { ToolbarScope.toolbar() }, modifier = toolbarModifier.clipToBounds()) { measurables, constraints ->
            val placeables = measurables.map {
                it.measure(constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity))
            }
            val min = placeables.minOfOrNull { it.height } ?: 0
            val max = placeables.maxOfOrNull { it.height } ?: 0
            toolbarState.measured(min, max)
            val width = placeables.maxOfOrNull { it.width }?.coerceIn(constraints.minWidth, constraints.maxWidth) ?: constraints.minWidth
            layout(width, toolbarState.height.coerceIn(min, max)) {
                placeables.forEach { it.placeRelative(0, 0) }
            }
        }
        // The body takes the space under the toolbar, which grows as the toolbar collapses.
        Box(Modifier.weight(1f)) { body() }
    }
}
