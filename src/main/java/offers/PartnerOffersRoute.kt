package offers

import app.routing.AppLanguage

/** The partner offers page. */
data class PartnerOffersRoute(val type: Type) : AppLanguage {
    enum class Type { Default }
}
