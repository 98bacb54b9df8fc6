package destinations

import app.routing.AppLanguage

/** Where the orders screen goes back to when it is closed. */
class CloseOrdersDestination : AppLanguage
