package com.renvalio.widgets.compose.bottomsheet

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * An implementation of [NestedScrollConnection] that drags the sheet before the content when
 * scrolling up, and drags the sheet with whatever scroll the content left over.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class BottomSheetModalScrollConnection : NestedScrollConnection {
  /**
   * Both lateinit states must be assigned before the first scroll reaches this connection.
   */
  override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
    // A negative y means upward movement, which the sheet takes first so it expands before the
    // content scrolls.
    return if (available.y < 0) {
      Offset(0f, swipeableState.performDrag(available.y))
    } else {
      Offset.Zero
    }
  }

  /**
   * Movement the content left over, such as pulling down at its top, drags the sheet.
   */
  override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
    return Offset(0f, swipeableState.performDrag(available.y))
  }

  override suspend fun onPreFling(available: Velocity): Velocity {
    // The sheet only takes an upward fling while the content is scrolled to its top
    return if (available.y < 0 && scrollState.value == 0) {
      swipeableState.performFling(available.y)
      // The whole velocity is reported consumed, so the content does not fling as well.
      available
    } else {
      Velocity.Zero
    }
  }

  override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
    // Whatever velocity the content did not use goes to the sheet.
    swipeableState.performFling(available.y)
    return super.onPostFling(consumed, available)
  }

  /**
   * State of the sheet that drags and flings are passed to.
   */
  lateinit var swipeableState: SwipeableState<*>

  /**
   * Scroll state of the sheet content, checked before flinging the sheet.
   */
  lateinit var scrollState: ScrollState
}
