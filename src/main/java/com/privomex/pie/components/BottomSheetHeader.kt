package com.privomex.pie.components

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * contents defaults to Contents.DefaultContents, so callers that pass only controls and title get the
 * default header body.
 */
data class BottomSheetHeader
(
    val controls: Controls,
    val title: Title,
    val contents: Contents = Contents.DefaultContents
)
{
    sealed interface Controls
    {
        data object PullTabControls : Controls
        data object NoControls : Controls
    }

    sealed interface Contents
    {
        data object DefaultContents : Contents
        data class ImageContents(val painter: Painter) : Contents
        // Background color and brush are both optional and independent, so either, both or
        // neither may be set.
        data class SmallIllustrationContents(
            val painter: Painter,
            val backgroundColor: Color? = null,
            val backgroundBrush: Brush? = null
        ) : Contents

        data class LargeIllustrationContents(
            val painter: Painter,
            val backgroundColor: Color? = null,
            val backgroundBrush: Brush? = null
        ) : Contents
    }

    sealed interface Title
    {
        data class TextTitle(val text: String) : Title
        data class TextWithIconTitle(val text: String, val icon: Int) : Title
    }
}
