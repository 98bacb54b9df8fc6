/*
 * Renders the bottom-sheet consent item: the text section wired to the toggle callback, a 16dp
 * gap, then the button section with the confirm and decline callbacks.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.dataconsent.ui.UiState

class BottomSheetConsentContent(
    private val onToggle: () -> Unit,
    private val uiState: UiState,
    private val onConfirm: () -> Unit,
    private val onDecline: () -> Unit
) {
    @Composable
    fun LazyItemScope.renderItem() {
        // remember keyed on onToggle keeps the same wrapper lambda across recompositions until
        // onToggle changes, so showTextSection receives a stable argument.
        val onToggleClick = remember(onToggle) { { onToggle() } }
        showTextSection(onToggleClick)
        Spacer(modifier = Modifier.height(16.dp))
        showButtonSection(
            uiState as UiState.Content,
            onConfirm,
            onDecline
        )
    }
}
