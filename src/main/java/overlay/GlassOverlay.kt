package overlay

import android.app.Activity
import android.content.res.Configuration

/** Whether the activity is in dark mode, where sheets over it take a light glass overlay to stand apart. */
fun Activity.glassOverlay(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
