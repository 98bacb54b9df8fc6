/*
 * Renders a scrollable promotional sheet with an optional cropped image on top, then a
 * surface-coloured panel holding a headline title, an optional body description and up to two
 * action buttons. The public composable passes the button labels and suspend callbacks to the
 * private BottomButtons. BottomButtons picks a side-by-side row or a stacked column from the
 * combined label length. Clicks launch the callbacks in a coroutine scope remembered by
 * BottomButtons, so running work is cancelled when that composition leaves.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.theme.AppTheme
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import kotlinx.coroutines.launch

/**
 * The callbacks default to no-ops, and each optional part that is left null is not drawn at all.
 */
@Composable
fun BrazeModalBottomSheetLayout(
    title: String,
    modifier: Modifier = Modifier,
    description: String? = null,
    imageUrl: String? = null,
    primaryText: String? = null,
    ghostText: String? = null,
    onPrimary: suspend () -> Unit = {},
    onGhost: suspend () -> Unit = {},
) {

    // The image scrolls together with the text, so a long description on a short screen can still
    // reach the buttons.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {

        // With no imageUrl no space is reserved. While loading, a light grey placeholder fills the
        // slot. The 7:3 ratio fixes the height from the width, for example 350 wide gives 150
        // high, and Crop trims whatever does not fit.
        imageUrl?.let {
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .placeholder(ColorDrawable(Color.LightGray.toArgb()))
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier.aspectRatio(7f / 3f),
                contentScale = ContentScale.Crop,
            )
        }

        // The background is applied before the padding, so the padded margin is coloured as well.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .background(AppTheme.colors.surface)
                .padding(AppTheme.spacing.medium.size)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium.size),
        ) {
            Text(title, style = AppTheme.typography.headline)

            description?.let { Text(description, style = AppTheme.typography.body) }

            BottomButtons(
                primaryText = primaryText,
                onPrimary = onPrimary,
                ghostText = ghostText,
                onGhost = onGhost
            )
        }
    }
}

@Composable
private fun BottomButtons(
    primaryText: String?,
    onPrimary: suspend () -> Unit,
    ghostText: String? = null,
    onGhost: suspend () -> Unit = {},
) {

    // Check if the supplied buttons are short enough to be side by side
    val scope = rememberCoroutineScope()
    // A null label counts as 0 characters. For example, "OK" (2) plus "Later" (5) is 7, so the
    // buttons share a row. "Got it" (6) plus "No thanks" (9) is 15, so they stack. If both labels
    // are null, this branch draws an empty row that keeps only its bottom padding.
    if ((primaryText?.length ?: 0) + (ghostText?.length ?: 0) <= 14) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.spacing.large.size), // To stop if being at the edge of the screen
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row is end-aligned and the ghost button comes first, so the primary button sits
            // at the right edge. The ghost button's end padding separates the two.
            ghostText?.let {
                PieButton(
                    label = ghostText,
                    variant = ButtonVariant2.Ghost,
                    modifier = Modifier.padding(end = AppTheme.spacing.medium.size),
                    onClick = { scope.launch { onGhost() } },
                )
            }

            primaryText?.let {
                PieButton(
                    label = primaryText,
                    variant = ButtonVariant2.Primary,
                    onClick = { scope.launch { onPrimary() } },
                )
            }
        }

    } else {
        // When stacked, the primary button is on top and both use fluid width instead of sizing to
        // their labels.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.spacing.large.size), // To stop if being at the edge of the screen
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            primaryText?.let {
                PieButton(
                    label = primaryText,
                    variant = ButtonVariant2.Primary,
                    widthMode = WidthMode.Fluid,
                    onClick = { scope.launch { onPrimary() } },
                )
            }

            ghostText?.let {
                PieButton(
                    label = ghostText,
                    variant = ButtonVariant2.Ghost,
                    widthMode = WidthMode.Fluid,
                    onClick = { scope.launch { onGhost() } },
                )
            }
        }
    }
}
