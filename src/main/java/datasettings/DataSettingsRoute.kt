package datasettings

import app.routing.AppLanguage

/** The data (consent) settings page. */
class DataSettingsRoute : AppLanguage
