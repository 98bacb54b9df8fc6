/*
 * Groups the avatar and button color enums under one sealed interface, so a ColorVariant parameter
 * accepts either and can be matched exhaustively.
 */
package com.privomex.pie.components

sealed interface ColorVariant {

    enum class AvatarColor : ColorVariant {
        Neutral,
        Blue,
        Green,
        Yellow,
        Red,
        Aubergine,
        Cupcake,
        Berry
    }

    enum class ButtonColor : ColorVariant {
        Neutral,
        Blue,
        Green,
        Yellow,
        Red,
        Brand,
        NeutralAlternative,
        Outline,
        Ghost
    }
}
