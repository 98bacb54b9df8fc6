/*
 * Builds the stamp card details content for a bottom sheet: a header, an optional timeline, a
 * how-it-works title and the how-it-works info. Whether the info shows is local state. It starts
 * visible only when no timeline is passed, and otherwise waits for the title's toggle or for the
 * sheet to reach full screen. Each toggle reports the new visibility to the caller, stores it,
 * then animates the sheet to fit the changed content.
 */
package com.privomex.tellenia.shared.info.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.renvalio.widgets.compose.bottomsheet.BottomSheetModalState
import com.renvalio.widgets.compose.bottomsheet.DisplaySummary as BottomSheetValue
import kotlinx.coroutines.launch

@Suppress("ViewModelForwarding")
@Composable
fun StampCardDetails(
    bottomSheetModalState: BottomSheetModalState,
    showcaseData: StampCardShowcaseData,
    onViewMoreClicked: (Boolean) -> Unit,
    onTermsAndConditionsClicked: (Context) -> Unit,
    modifier: Modifier = Modifier,
    timeline: @Composable (() -> Unit)? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    // The initial value is read only on first composition because remember has no key, so a
    // timeline that later appears or disappears does not reset it.
    var isVisible by remember { mutableStateOf(timeline == null) }

    Box(
        modifier = modifier
            .background(AppTheme.colors.background)
            .testTag(tag = "stamp_card_details_modal"),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            StampCardDetailsUnexpandedHeader(
                state = bottomSheetModalState,
            )

            if (timeline != null) {
                Spacer(modifier = Modifier.height(16.dp))
                timeline()
            }

            Spacer(modifier = Modifier.height(16.dp))

            StampCardDetailsHowItWorksTitle(
                showToggle = timeline != null,
                showHowItWorks = isVisible,
                onToggleChanged = { newVisibility ->
                    onViewMoreClicked(newVisibility)
                    isVisible = newVisibility
                    coroutineScope.launch {
                        // Showing or hiding the info changes the content height, so the sheet is
                        // resized to fit it.
                        bottomSheetModalState.animateTo(BottomSheetValue.FitContent)
                    }
                },
            )
            // With no timeline the toggle is hidden and the info always shows; with a timeline it
            // shows only while isVisible is true.
            if (timeline == null || isVisible) {
                Spacer(modifier = Modifier.height(16.dp))
                TelleNiaHowItWorksInfo(
                    showcaseData = showcaseData,
                    onTermsAndConditionsClicked = onTermsAndConditionsClicked,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }

        // Placed after the Column in the Box, so it is drawn on top of it.
        StampCardDetailsExpandedHeader(
            state = bottomSheetModalState,
            coroutineScope = coroutineScope,
        )

    }
    // Restarts on each sheet value change; reaching FullScreen forces the info visible, but
    // leaving FullScreen does not hide it again.
    LaunchedEffect(key1 = bottomSheetModalState.currentValue) {
        if (bottomSheetModalState.currentValue == BottomSheetValue.FullScreen) {
            isVisible = true
        }
    }
}
