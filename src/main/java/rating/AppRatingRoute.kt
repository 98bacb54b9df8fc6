package rating

import app.routing.AppLanguage

/** The app rating prompt. */
sealed interface AppRatingRoute : AppLanguage {
    data object Default : AppRatingRoute
}
