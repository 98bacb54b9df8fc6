/*
 * Holds a modifier, styled body text, an optional title and an optional action; by default the
 * body is empty and the title and action are null.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.privomex.pie.utils.Action

private data class LocationTooltipData(
    val modifier: Modifier = Modifier,
    val bodyText: AnnotatedString = AnnotatedString(""),
    val title: String? = null,
    val action: Action? = null
)
