/*
 * Builds a modifier chain that draws a list of shadows behind the content. applyShadows folds over
 * the list, appending one ShadowElement per shadow in list order. An empty list returns the
 * receiver unchanged.
 */
package com.privomex.pie.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

public fun Modifier.applyShadows(shadows: List<Shadow>, shape: Shape = RectangleShape): Modifier =
    shadows.fold(this) { acc, shadow -> applyShadow(acc, shadow, shape) }

private fun applyShadow(modifier: Modifier, shadow: Shadow, shape: Shape): Modifier {
    // Inspector metadata is built only while debug inspector info is enabled; otherwise the shared
    // NoInspectorInfo is passed.
    return modifier.then(
        ShadowElement(
            shadow = shadow,
            shape = shape,
            inspectorInfo = if (isDebugInspectorInfoEnabled) {
                {
                    name = "Shadow"
                    properties["shadow"] = shadow
                    properties["shape"] = shape
                }
            } else {
                NoInspectorInfo
            },
        ),
    )
}
