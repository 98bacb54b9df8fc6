/*
 * Records measured expanded heights per index. setExpanded marks an index with 0f, and the next
 * setHeight for that index stores the measurement. While the map is empty, setHeight instead
 * updates a fallback, which getHeight returns for any unmarked index.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf

internal class ProductCustomizationExpandedCardHeightState {
    val heights = mutableStateMapOf<Int, Float>()
    private val fallbackHeight = mutableFloatStateOf(0f)

    fun setExpanded(index: Int, expanded: Boolean) {
        if (expanded) {
            heights[index] = 0f
        } else {
            heights.remove(index)
        }
    }

    fun getHeight(index: Int): Float = heights[index] ?: fallbackHeight.floatValue

    fun setHeight(index: Int, height: Float) {
        when {
            heights[index] == 0f -> heights[index] = height
            heights.isEmpty() -> fallbackHeight.floatValue = height
            else -> Unit
        }
    }
}
