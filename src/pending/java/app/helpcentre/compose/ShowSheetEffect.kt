package app.helpcentre.compose

import androidx.compose.material3.k1_2

/**
 * Thin wrapper so sheetState.o() can be passed around and called from a coroutine.
 */
internal class ShowSheetEffect(
    private val sheetState: k1_2,
) {
    suspend operator fun invoke() = sheetState.o()
}
