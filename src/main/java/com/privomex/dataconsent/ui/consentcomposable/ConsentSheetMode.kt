/*
 * Two ways to present the consent sheet: a bottom sheet with a dismiss callback and cancel flag,
 * or full screen.
 */
package com.privomex.dataconsent.ui.consentcomposable

/**
 * Sealed class representing the sheet mode
 */
sealed class ConsentSheetMode {
    data class BottomSheet(
        val onDismiss: () -> Unit,
        val isCancellable: Boolean
    ) : ConsentSheetMode()
    
    /**
     * Navigation bars are not avoided unless the caller asks.
     */
    data class FullScreen(
        val shouldAvoidNavigationBars: Boolean = false
    ) : ConsentSheetMode()
}
