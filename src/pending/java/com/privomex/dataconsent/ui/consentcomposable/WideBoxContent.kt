/*
 * Draws a scrollable column inside a BoxWithConstraints: a status-bar spacer, an illustration
 * sized from the available height, then the text section wired to the toggle callback. The caller
 * owns the ScrollState, so other code holding the same state can read or drive this column's
 * scroll position.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import design.DrawableRes

class WideBoxContent(
    private val scrollState: ScrollState,
    private val onToggle: () -> Unit
) {
    @Composable
    fun BoxWithConstraintsScope.renderContent() {
        // Illustration size comes from the box's max height: above 400dp, for example 480dp, it is
        // 208dp; at 400dp or less, for example 320dp, it is 104dp.
        val imageSize = if (maxHeight > 400.dp) 208.dp else 104.dp
        // The column fills the box and scrolls with the shared state; items start at the top and
        // align to the start unless they set their own alignment.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopCenter)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reserves the status bar's height at the top so the image starts below it; the
            // spacer's height is zero when there is no status-bar inset.
            Spacer(
                modifier = Modifier
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .fillMaxWidth()
            )
            // Decorative image with no content description; the test tag lets UI tests find it,
            // and it is centred in spite of the column's start alignment.
            Image(
                painter = painterResource(DrawableRes.iconography_jet_looking_for_cookie),
                contentDescription = null,
                modifier = Modifier
                    .size(imageSize)
                    .align(Alignment.CenterHorizontally)
                    .testTag("TAG_CONSENT_IMAGE")
            )

            // The text section gets 16dp side and bottom padding but none on top, so it sits
            // directly under the image.
            showTextSection(onToggle, Modifier
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally)
            )
        }
    }
}
