package basketinfo

import app.routing.AppLanguage

/** The basket's information screen. */
class BasketInfoDestination : AppLanguage
