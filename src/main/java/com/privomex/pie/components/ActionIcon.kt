package com.privomex.pie.components

/**
 * Icon of a notification: the variant's own icon, or a caller's decorative icon.
 */
sealed interface ActionIcon {
    data object DefaultIcon : ActionIcon

    data class CustomIcon(val icon: IconDescriptor.DecorativeIcon) : ActionIcon
}
