package uitext

import android.content.res.Resources
import text.LocalizedText

/** The text resolved against [resources]. */
fun LocalizedText.asString(resources: Resources): String = resolve(resources)
