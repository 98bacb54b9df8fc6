/*
 * Returns a copy of a text style whose line height centers text within each line and trims no
 * extra space.
 */
package com.privomex.pie2.utils

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle

fun TextStyle.resetTextStyle(): TextStyle =
    this.copy(
        lineHeightStyle =
            LineHeightStyle(
                alignment = LineHeightStyle.Alignment.Center,
                trim = LineHeightStyle.Trim.None,
            ),
    )
