/*
 * Five sizes, declared from ExtraSmall to ExtraLarge, which fixes their ordinals.
 */
package com.privomex.pie.components

enum class Size {
    ExtraSmall,
    Small,
    Medium,
    Large,
    ExtraLarge,
}
