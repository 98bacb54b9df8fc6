package helpdestination

import app.routing.AppLanguage

/** A help centre article, by its id. */
data class HelpArticleDestination(val articleId: String) : AppLanguage
