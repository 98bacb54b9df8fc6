/*
 * Describes an icon by drawable resource id, with an optional description and tint defaulting to
 * null and Color.Unspecified. Only Accessible checks its input, failing construction on a bad
 * description.
 */
package com.privomex.pie.components

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

sealed interface IconDescriptor {
    val id: Int
    val contentDescription: String?
        get() = null
    val tint: Color
        get() = Color.Unspecified

    data class Accessible(
        @DrawableRes override val id: Int,
        override val contentDescription: String,
    ) : IconDescriptor {
        init {
            require(contentDescription.isNotBlank()) {
                "contentDescription cannot be blank or empty. The icon must be accessible by Screen Readers!"
            }
            // A description such as "123" passes the blank check but throws
            // IllegalArgumentException here.
            require(contentDescription.any { it.isLetter() }) {
                "contentDescription should have at least one letter. The icon must be accessible by Screen Readers!"
            }
        }
    }

    data class DecorativeIcon(
        @DrawableRes override val id: Int,
    ) : IconDescriptor

    data class TintedIcon(
        @DrawableRes override val id: Int,
        override val contentDescription: String?,
        override val tint: Color,
    ) : IconDescriptor

    /**
     * Not a data class, so two EmptyIcon instances compare by identity and are never equal.
     */
    class EmptyIcon : IconDescriptor {
        @DrawableRes override val id: Int = 0
    }
}
