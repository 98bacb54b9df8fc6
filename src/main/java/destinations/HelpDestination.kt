package destinations

import app.routing.AppLanguage

/** The help centre, opened at the article with [articleId]. */
data class HelpDestination(val articleId: String) : AppLanguage
