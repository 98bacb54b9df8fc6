package localization

import android.content.res.Resources
import androidx.compose.runtime.Composable
import text.resolve
import text.LocalizedText

/** The text resolved against [resources]. */
fun LocalizedText.resolveWith(resources: Resources): String = resolve(resources)

/** The text resolved in the current composition. */
@Composable
fun localizedString(text: LocalizedText): String = text.resolve()
