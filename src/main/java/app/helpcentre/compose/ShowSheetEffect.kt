/*
 * Wraps showing the given sheet in a suspend callable object.
 */
package app.helpcentre.compose

import androidx.compose.material3.SheetState

internal class ShowSheetEffect(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() = sheetState.show()
}
