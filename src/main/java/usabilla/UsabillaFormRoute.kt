package usabilla

import app.routing.AppLanguage

/** A feedback form, by its id. */
data class UsabillaFormRoute(val formId: String) : AppLanguage
