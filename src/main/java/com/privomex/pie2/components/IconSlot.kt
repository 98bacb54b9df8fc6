package com.privomex.pie2.components

import androidx.annotation.DrawableRes

/**
 * Represents a slot for an icon within a component.
 *
 * ## Position
 * - [IconPosition.Leading]: Icon is placed before the component content (left in LTR layouts)
 * - [IconPosition.Trailing]: Icon is placed after the component content (right in LTR layouts)
 */
class IconSlot private constructor(
    val icon: PieIcon,
    val position: IconPosition
) {
    /**
     * Creates an icon slot from a local drawable resource id.
     */
    companion object {
        /**
         * The constructor is private, so these factories are the only way to build a slot, and
         * both take a drawable resource id.
         */
        fun leading(@DrawableRes id: Int): IconSlot = IconSlot(resourceIcon(id), IconPosition.Leading)
        fun trailing(@DrawableRes id: Int): IconSlot = IconSlot(resourceIcon(id), IconPosition.Trailing)
    }
}
