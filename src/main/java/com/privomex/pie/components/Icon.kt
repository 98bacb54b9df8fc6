package com.privomex.pie.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import modifiers.withIconId

/**
 * A composable that displays an icon from a specific icon set and tint.
 *
 * @param icon The icon descriptor from a specific icon set.
 * @param modifier Optional modifier for the icon.
 *
 */
@Composable
fun Icon(
    icon: IconDescriptor,
    modifier: Modifier = Modifier,
) {
    // The same resource id both loads the vector and is attached through withIconId.
    Icon(
        imageVector = ImageVector.vectorResource(id = icon.id),
        contentDescription = icon.contentDescription,
        modifier = modifier.withIconId(iconId = icon.id),
        tint = icon.tint
    )
}

/**
 * Returns the file-level default of 24 dp.
 */
fun getIconSize() = DefaultIconSize

// Define default size at file level
internal val DefaultIconSize = 24.dp

/**
 * Always yields a TintedIcon with the receiver's id and content description, whatever the
 * receiver's subtype; only the tint changes.
 */
fun IconDescriptor.tint(tint: Color) =
    IconDescriptor.TintedIcon(
        id = id,
        contentDescription = contentDescription,
        tint = tint
    )
