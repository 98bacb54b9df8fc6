/*
 * Shows a remote image centered in a small box, with a bundled placeholder drawable while the
 * image loads and if loading fails.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import assistant.R.drawable as DRW
import coil.compose.AsyncImage
import media.MediaUrl
import theme.HoneyAssistant

/**
 * The default modifier caps the box at 72 dp wide and 54 dp tall and clips it to the tile shape. A
 * caller passing its own modifier replaces all of that, not just part of it.
 */
@Composable
fun MenuItemImage(
    imageSrc: String,
    description: String,
    modifier: Modifier = Modifier
        .heightIn(max = 54.dp)
        .widthIn(max = 72.dp)
        .clip(HoneyAssistant.shapes.tile)
        .wrapContentSize()
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The image fills the box and is cropped, so a source whose shape differs from the box is
        // trimmed rather than letterboxed. The model URL is built by MediaUrl.withSizeHeightRawUrl
        // with 96 and 96.
        AsyncImage(
            model = MediaUrl.withSizeHeightRawUrl(imageSrc, 96, 96),
            contentDescription = description,
            placeholder = painterResource(id = DRW.ic_internal_assistant_restaurant_logo_placeholder),
            error = painterResource(id = DRW.ic_internal_assistant_restaurant_logo_placeholder),
            modifier = Modifier
                .fillMaxSize()
                .clip(HoneyAssistant.shapes.tileCommerce),
            contentScale = ContentScale.Crop
        )
    }
}
