package localizedtext

import android.content.res.Resources
import text.LocalizedText

/** The text of [message] in the app's language, for a snackbar or a dialog. */
fun createLocalizedMessage(message: LocalizedText, resources: Resources): String = message.resolve(resources)
