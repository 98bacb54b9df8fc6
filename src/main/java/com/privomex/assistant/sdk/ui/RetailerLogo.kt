/*
 * Shows a retailer logo through Coil's AsyncImage, cropped to fill a square and clipped to rounded
 * corners.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.renvalio.app.R

/** A restaurant's logo (48 dp, or 64 dp when [isLarge]); the placeholder while it loads or when it has none. */
@Composable
fun RetailerLogo(logoUrl: String?, name: String, isLarge: Boolean = false) {
    // One painter serves for all three states, so loading, a failed load and a missing URL look
    // the same.
    val placeholder = painterResource(R.drawable.ic_internal_assistant_restaurant_logo_placeholder)
    // A null logoUrl shows the fallback straight away, and name is given as the image's content
    // description.
    AsyncImage(
        model = logoUrl,
        contentDescription = name,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop,
        modifier = Modifier.size(if (isLarge) 64.dp else 48.dp).clip(RoundedCornerShape(8.dp)),
    )
}
