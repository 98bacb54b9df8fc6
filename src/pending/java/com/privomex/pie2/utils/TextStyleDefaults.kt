package com.privomex.pie2.utils

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Shared span styles. baseStyle is the one TextSequence.substring applies.
 */
val baseStyle = SpanStyle(fontWeight = FontWeight.b())
val emphasisStyle = SpanStyle(fontWeight = FontWeight.b(), textDecoration = TextDecoration.d())
private val accentStyle = SpanStyle(fontWeight = FontWeight.b(), textDecoration = TextDecoration.c())

/**
 * Wraps the string with no styles applied.
 */
fun String.toPieText(): TextSequence = TextSequence(this)
