package jetplusname

import com.renvalio.app.R
import text.LocalizedText

/**
 * The name under which the Plus membership is shown, by where it is shown.
 */
class JetPlusNameUseCase {
    enum class Placement {
        BottomNav,
    }

    fun forPlacement(placement: Placement): LocalizedText = when (placement) {
        Placement.BottomNav -> LocalizedText.of(R.string.app_shell_jet_plus_name_short)
    }
}
