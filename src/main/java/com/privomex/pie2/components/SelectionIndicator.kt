/*
 * Choice of selection marker: none, a tick, or an icon whose selected version defaults to the same
 * icon.
 */
package com.privomex.pie2.components

import com.privomex.pie2.components.PieIcon.DecorativeIcon

sealed interface SelectionIndicator {
    data object None : SelectionIndicator

    data object SelectedTick : SelectionIndicator

    data class Icon(
        val icon: DecorativeIcon,
        val selectedIcon: DecorativeIcon = icon,
        ) : SelectionIndicator
}
