/*
 * Closed set of action icons: a close icon or no icon.
 */
package com.privomex.pie2.components

sealed interface ActionIcon {
    data object CloseIcon : ActionIcon

    data object None : ActionIcon
}
