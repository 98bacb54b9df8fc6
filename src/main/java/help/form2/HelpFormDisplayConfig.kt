package help.form2

import query.PieTokens

/**
 * Data class representing the configuration of the help form display toggles.
 */
data class HelpFormDisplayConfig(
    val isShowingPersonalInformation: Boolean,
    val isFreeTextOrderEnabled: Boolean,
    val isFreeTextContactReasonEnabled: Boolean,
    val orderNumberRegex: String,
    val isLoggedIn: Boolean,
    val queryTypes: List<PieTokens>,
)
