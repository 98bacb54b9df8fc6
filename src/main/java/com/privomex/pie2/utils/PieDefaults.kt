package com.privomex.pie2.utils

import androidx.compose.ui.Modifier

/**
 * The parts of a Pie component are read out as one element.
 */
fun Modifier.applyPieDefaults(): Modifier = mergeSemantics()
