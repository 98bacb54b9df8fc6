package webdestinations

import app.routing.AppLanguage

/** The web page on how sensitive (health) information is used, from the consent dialog. */
data object SensitiveInfoDestination : AppLanguage

/** The stamp card's terms and conditions web page. */
class StampCardTermsDestination : AppLanguage
