/*
 * Attaches a VerticalScrollbarElement with the scrolling state at call time. When scrolling starts
 * or ends, the new element is unequal to the old one, and its update restarts the node's fade.
 */
package com.privomex.pie2.utils

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

fun Modifier.verticalScrollBar(
    scrollState: ScrollState,
    color: Color,
    scrollBarWidth: Dp,
    offset: DpOffset,
): Modifier =
    this
        .then(
            VerticalScrollbarElement(
                color,
                offset,
                scrollBarWidth,
                scrollState = scrollState,
                isScrolling = scrollState.isScrollInProgress,
            ),
        )
