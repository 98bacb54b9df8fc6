/*
 * Invoking the instance suspends while the wrapped SheetState shows its sheet.
 */
package app.helpcentre.compose

import androidx.compose.material3.SheetState

internal class SheetShowEffect(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() {
        sheetState.show()
    }
}
