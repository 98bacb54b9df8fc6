package com.privomex.pie.components

import k0.i0_2
import k0.s0_2
import p0.d_2

/**
 * contents defaults to Contents.Default, so callers that pass only controls and title get the
 * default header body.
 */
data class BottomSheetHeader
(
    val controls: Controls,
    val title: Title,
    val contents: Contents = Contents.Default
)
{
    sealed interface Controls
    {
        data object PullTab : Controls
        data object None : Controls
    }

    sealed interface Contents
    {
        data object Default : Contents
        data class Image(val painter: d_2) : Contents
        // Background color and gradient are both optional and independent, so either, both or
        // neither may be set.
        data class SmallIllustration(
            val painter: d_2,
            val backgroundColor: s0_2? = null,
            val backgroundGradient: i0_2? = null
        ) : Contents

        data class LargeIllustration(
            val painter: d_2,
            val backgroundColor: s0_2? = null,
            val backgroundGradient: i0_2? = null
        ) : Contents
    }

    sealed interface Title
    {
        data class Text(val text: String) : Title
        data class TextWithIcon(val text: String, val icon: Int) : Title
    }
}
