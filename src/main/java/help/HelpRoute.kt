package help

import app.routing.AppLanguage

/** The help centre. */
class HelpRoute : AppLanguage
