/*
 * Shared span styles, all bold and one also underlined, plus a conversion from a plain string into
 * a TextSequence.
 */
package com.privomex.pie2.utils

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

val baseStyle = SpanStyle(fontWeight = FontWeight.Bold)
val emphasisStyle = SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)
private val accentStyle = SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.None)

fun String.toPieText(): TextSequence = TextSequence(this)
