/*
 * Stacks shadows on a modifier by adding one ShadowElement per list entry, in list order, all
 * sharing one shape. Each becomes its own ShadowModifierNode, so the first shadow is drawn first,
 * beneath the later ones. An empty list returns the modifier unchanged.
 */
package com.privomex.pie2.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.debugInspectorInfo

fun Modifier.applyShadows(shadows: List<Shadow>, shape: Shape = RectangleShape): Modifier {
    return shadows.fold(this) { mod, shadow ->
        mod.addShadow(shadow, shape)
    }
}

private fun Modifier.addShadow(shadow: Shadow, shape: Shape): Modifier = this.then(
    ShadowElement(
        shadow = shadow,
        shape = shape,
        inspectorInfo = debugInspectorInfo {
            // Name and properties shown by layout inspection tools for this element.
            name = "Shadow"
            properties["shadow"] = shadow
            properties["shape"] = shape
        }
    ),
)
