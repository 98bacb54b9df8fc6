/*
 * Tracks the measured collapsed and expanded heights of each customization by index. It derives a
 * shared height budget from them, which drives truncation and the show more/less labels.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import kotlin.math.min
import resources2.MenuStrings
import text.LocalizedText

internal class ProductCustomizationCardHeightState(
    private val numberOfCustomizations: Int
) {
    val collapsedHeights = mutableStateMapOf<Int, Int>()
    val expandedHeights = mutableStateMapOf<Int, Int>()

    // Largest combined height over all customizations, once every one of them has been measured.
    val maxVisibleHeight: State<Int> = derivedStateOf {
        // Stays 0 until both maps hold numberOfCustomizations entries; the other methods treat 0
        // as "not yet measured".
        if (collapsedHeights.size == numberOfCustomizations && expandedHeights.size == numberOfCustomizations) {
            // Example: collapsed values 5 and 1 with expanded values 10 and 20 score
            // min(5,2)+10=12 and min(1,2)+20=21, so the result is 21.
            val (collapsed, expanded) = collapsedHeights.values.toList()
                .zip(expandedHeights.values.toList())
                .maxBy { min(it.first, MaxVisibleCustomizations) + it.second }
            min(collapsed, MaxVisibleCustomizations) + expanded
        } else {
            0
        }
    }

    fun getRemainingHeight(index: Int, expanded: Boolean): Int {
        // Int.MAX_VALUE means no height limit, either before measuring finishes or while the card
        // is expanded; for example, a budget of 21 minus an expanded height of 10 leaves 11.
        return if (maxVisibleHeight.value > 0 && !expanded) {
            maxVisibleHeight.value - (expandedHeights[index] ?: 0)
        } else {
            Int.MAX_VALUE
        }
    }

    fun getToggleLabel(expanded: Boolean): LocalizedText = if (expanded) {
        LocalizedText.fromResource(MenuStrings.menu_show_less)
    } else {
        LocalizedText.fromResource(MenuStrings.menu_show_more)
    }

    fun isTruncated(index: Int): Boolean {
        // Returns true only when the remaining budget is smaller than the collapsed height; a
        // missing measurement gives false.
        val collapsed = collapsedHeights[index] ?: return false
        val expanded = expandedHeights[index] ?: return false
        return maxVisibleHeight.value > 0 &&
            maxVisibleHeight.value - expanded < collapsed
    }

    companion object {
        private const val MaxVisibleCustomizations = 2
    }
}
