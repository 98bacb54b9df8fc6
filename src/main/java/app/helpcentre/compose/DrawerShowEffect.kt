/*
 * Wraps a SheetState; invoking the instance suspends while showing the sheet.
 */
package app.helpcentre.compose

import androidx.compose.material3.SheetState

internal class DrawerShowEffect(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() {
        sheetState.show()
    }
}
