/*
 * Lays out a vertically scrolling column inside a BoxWithConstraints: a decorative image above a
 * text section, both centred horizontally. The image size depends on how much width the box has.
 * The ScrollState is passed in, not created here, so the caller owns the scroll position and can
 * read it elsewhere. invoke must be called from a composable context with the box's scope.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import iconography.R

private class WideLocationScreenBoxContent(private val scrollState: ScrollState) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // The box scope supplies maxWidth for the size choice and align for placing the column in
        // the box.
        with(boxScope) {
            // Larger image when there is more horizontal room
            val size = if (maxWidth > 400.dp) 208.dp else 104.dp
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopCenter)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = painterResource(R.drawable.iconography_jet_looking_glass),
                    contentDescription = null,
                    modifier = Modifier
                        .size(size)
                        .align(Alignment.CenterHorizontally)
                        .testTag("TAG_LOCATION_IMAGE"),
                )

                PublicTextSection(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .widthIn(max = maxContentWidth)
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally),
                )
            }
        }
    }
}
