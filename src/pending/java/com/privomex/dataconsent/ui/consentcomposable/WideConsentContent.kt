/*
 * Renders the button area of the wide consent layout: a full-width box with 16dp side and 4dp top
 * padding, holding the button section centred and capped at the max content width.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.dataconsent.ui.UiState

class WideConsentContent(
    private val uiState: UiState,
    private val onConfirm: () -> Unit,
    private val onDecline: () -> Unit
    ) {
    @Composable
    fun renderContent() {
        // No bottom padding is set, and the box is only as tall as the buttons need.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    PaddingValues(
                        start = 16.dp,
                        top = 4.dp,
                        end = 16.dp
                    )
                )
        ) {
            // The cast throws for any state other than UiState.Content, so this may only be
            // rendered in that state; widthIn only caps the width, so on wide screens the buttons
            // stop at getMaxContentWidth() and stay centred.
            showButtonSection(
                uiState as UiState.Content,
                onConfirm,
                onDecline,
                Modifier
                    .align(Alignment.Center)
                    .widthIn(max = getMaxContentWidth())
                    .wrapContentHeight()
            )
        }
    }
}
