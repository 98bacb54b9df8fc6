package basketscreen

import app.routing.AppLanguage

/** The customer's own basket page. */
class BasketScreen : AppLanguage
