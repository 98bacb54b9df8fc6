/*
 * Invoking the instance suspends while the wrapped SheetState hides its sheet.
 */
package app.helpcentre.compose

import androidx.compose.material3.SheetState

internal class SheetDismissEffect(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
