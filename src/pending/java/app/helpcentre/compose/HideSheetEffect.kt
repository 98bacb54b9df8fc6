package app.helpcentre.compose

import androidx.compose.material3.k1_2

/**
 * Suspending wrapper; HelpCentreContent launches it when the feedback flow ends.
 */
internal class HideSheetEffect(
    private val sheetState: k1_2,
) {
    suspend operator fun invoke() = sheetState.j()
}
