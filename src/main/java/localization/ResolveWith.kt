package localization

import android.content.res.Resources
import text.LocalizedText

/** The text resolved against [resources]. */
fun LocalizedText.resolveWith(resources: Resources): String = resolve(resources)
