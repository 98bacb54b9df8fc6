/*
 * Describes an icon and its side. The private constructor leaves ofIcon, which builds a leading
 * decorative icon from a drawable resource, as the only way to create one.
 */
package com.privomex.pie.components

import androidx.annotation.DrawableRes

class PieIconSpec private constructor(
    val icon: IconDescriptor,
    val position: IconPosition
)
{
    companion object {
        fun ofIcon(@DrawableRes id: Int): PieIconSpec = PieIconSpec(
            icon = IconDescriptor.DecorativeIcon(id),
            position = IconPosition.Leading,
        )
    }
}
