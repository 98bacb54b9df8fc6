package com.privomex.pie.components

import androidx.compose.material3.SheetState

class CloseSheetCoroutine(
    private val sheetState: SheetState
)
{
    /**
     * Suspends until sheetState.hide() returns, so it must be called from a coroutine.
     */
    suspend fun invoke() = sheetState.hide()
}
