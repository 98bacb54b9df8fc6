package menudestinations

import app.routing.AppLanguage

/** A restaurant's menu, by the restaurant's SEO name. */
data class MenuDestination(val restaurantSeoName: String) : AppLanguage
