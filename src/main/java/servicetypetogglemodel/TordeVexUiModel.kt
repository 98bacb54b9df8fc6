package servicetypetogglemodel

/** The delivery/collection switch: hidden, or its tabs with what choosing one does. */
sealed class TordeVexUiModel {
    data object Hidden : TordeVexUiModel()

    data class Visible(
        val tabs: List<TordeVexTab>,
        val onTabSelected: (TordeVexTab, TordeVexOrigin) -> Unit,
    ) : TordeVexUiModel()
}

/** One tab of the switch: the service type it stands for, its label and whether it is chosen. */
data class TordeVexTab(val serviceType: basket.ServiceType2, val label: String, val isSelected: Boolean, val isEnabled: Boolean)

/** Which screen the switch was used on. */
enum class TordeVexOrigin { Basket, Menu }
