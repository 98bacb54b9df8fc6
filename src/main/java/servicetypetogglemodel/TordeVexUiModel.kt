package servicetypetogglemodel

import tabmodel.AppLanguage
import toggle.ToggleType

/** The delivery/collection switch: hidden, or its tabs with what choosing one does. */
sealed class TordeVexUiModel {
    data object Hidden : TordeVexUiModel()

    data class Visible(
        val tabs: List<AppLanguage>,
        val onTabSelected: (ToggleType, TordeVexOrigin) -> Unit,
    ) : TordeVexUiModel()
}

/** Which screen the switch was used on. */
enum class TordeVexOrigin { Basket, Menu }
