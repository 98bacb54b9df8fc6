package info

import app.routing.AppLanguage

/** The "about us" page. */
sealed interface AboutUsRoute : AppLanguage {
    data object Default : AboutUsRoute
}

/** The privacy policy page. */
sealed interface PrivacyRoute : AppLanguage {
    data object Default : PrivacyRoute
}
