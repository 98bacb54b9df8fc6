/*
 * Keeps a segmented control's selection and animation flag in snapshot state so readers recompose;
 * composables read an animated offset that eases toward the selected index.
 */
package com.privomex.pie2.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp

class SegmentedControlState(
    selectedIndex: Int,
    contentHorizontalPadding: Dp
) {
    private val selectedIndexState = mutableIntStateOf(selectedIndex)
    private val animating = mutableStateOf(false)

    val selectedIndex: Int get() = selectedIndexState.intValue
    val selectedIndexOffset: State<Float>
        /**
         * Animates from the current value, e.g. 0 to 2 passes through values like 1.3; only
         * callable during composition.
         */
        @Composable get() = animateFloatAsState(
            targetValue = selectedIndex.toFloat(),
            label = "selectedIndexOffset"
        )
    val isAnimating: Boolean get() = animating.value



    fun setSelectedIndex(value: Int) { selectedIndexState.intValue = value }
    fun setAnimating(value: Boolean) { animating.value = value }

    val contentPadding = PaddingState(contentHorizontalPadding)


}
