package com.renvalio.widgets.compose.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel

/**
 * A view model that holds data to be kept between configuration changes.
 */
internal class BottomSheetModalViewModel : ViewModel() {
  /**
   * Held only in memory, so both stay unset after the process is recreated.
   */
  lateinit var content: @Composable (BottomSheetModalState, Modifier) -> Unit
  lateinit var scrimColor: @Composable () -> Color

  /**
   * Whether both [scrimColor] and [content] have been set.
   */
  fun isInitialized(): Boolean {
    // Property references check the fields without the exception that reading an unset lateinit
    // throws.
    return ::scrimColor.isInitialized && ::content.isInitialized
  }
}
