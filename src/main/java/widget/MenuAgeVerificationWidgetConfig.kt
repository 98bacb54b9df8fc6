package widget

import android.content.res.Resources
import basket.ParticipantRole
import javax.inject.Provider
import resources.R

/**
 * The age check sheet's texts: a group order's member (by [participantRole], a [ParticipantRole]
 * name, and the organiser's name) is told the organiser orders for the group; a customer alone, that
 * they must be 18 or over. On a large screen the sheet shows as a dialog.
 */
class MenuAgeVerificationWidgetConfig(
    private val resources: Resources,
    private val participantRole: String,
    private val initiatorName: String,
) {
    enum class Style { BOTTOM_SHEET, DIALOG }

    fun title(): String = resources.getString(R.string.menu_age_verification_title)

    fun subtitle(): String = if (participantRole == ParticipantRole.PARTICIPANT.name) {
        resources.getString(R.string.menu_age_verification_group_participant_subtitle, initiatorName)
    } else {
        resources.getString(R.string.menu_age_verification_subtitle)
    }

    fun items(): List<String> = resources.getStringArray(R.array.menu_age_verification_items).toList()

    fun confirmText(): String = resources.getString(R.string.menu_age_verification_confirm)

    fun cancelText(): String = resources.getString(R.string.menu_age_verification_cancel)

    fun isGroupOrder(): Boolean = participantRole.isNotEmpty()

    fun style(): Style = if (resources.configuration.smallestScreenWidthDp >= 600) Style.DIALOG else Style.BOTTOM_SHEET

    class Factory(private val resources: Resources) {
        /** The sheet's config, read afresh each time it is drawn (texts follow the configuration). */
        fun create(participantRole: String, initiatorName: String): Provider<MenuAgeVerificationWidgetConfig> =
            Provider { MenuAgeVerificationWidgetConfig(resources, participantRole, initiatorName) }
    }
}
