package tabmodel

import androidx.annotation.DrawableRes
import text.LocalizedText

/** The service types a tab of the delivery/collection switch can stand for. */
enum class TabServiceType { DELIVERY, COLLECTION }

/**
 * One tab of the delivery/collection switch: its icon, the service type it stands for, whether it
 * is the chosen one, its title and an optional subtitle made of parts shown joined on one line.
 */
class AppLanguage(
    @DrawableRes val iconRes: Int,
    val serviceType: TabServiceType,
    val isSelected: Boolean,
    val title: LocalizedText,
    val subtitle: List<LocalizedText>? = null,
)
