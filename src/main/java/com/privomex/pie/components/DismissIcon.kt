package com.privomex.pie.components

/**
 * Close button of a toast: none, or one read out with [icon] as its description.
 */
sealed interface DismissIcon {
    data object None : DismissIcon

    data class Custom(val icon: String) : DismissIcon
}
