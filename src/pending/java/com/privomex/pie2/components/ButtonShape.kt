package com.privomex.pie2.components

import F.a_2

sealed interface ButtonShape {
    data object Pill : ButtonShape
    data object Circle : ButtonShape
    data class Box(val corners: a_2) : ButtonShape
    data object Text : ButtonShape
    /**
     * These enum entries implement ButtonShape, so a when over ButtonShape must cover Single and
     * Full.
     */
    enum class ItemCount(val count: Int) : ButtonShape {
        Single(count = 1),
        Full(count = 5),
    }
}
