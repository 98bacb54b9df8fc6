package marketing

import app.routing.AppLanguage

/** The marketing options page; [fromOnboarding] when opened by the onboarding. */
data class MarketingOptionsRoute(val fromOnboarding: Boolean, val source: String?) : AppLanguage
