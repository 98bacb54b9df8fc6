/*
 * Wraps hiding the given sheet in a suspend callable object.
 */
package app.helpcentre.compose

import androidx.compose.material3.SheetState

internal class HideSheetEffect(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() = sheetState.hide()
}
