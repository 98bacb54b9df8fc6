package app.destinations

import app.routing.AppLanguage

/** A web page by its address (opened by `handlers.PolicyPageHandler`). */
class WebPageDestination(val url: String) : AppLanguage
