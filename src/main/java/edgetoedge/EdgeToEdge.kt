package edgetoedge

import android.app.Activity
import android.os.Build
import androidx.core.view.WindowCompat

/** Before Android 11 draws the window behind the system bars, as enableEdgeToEdge does from then on. */
fun Activity.enableLegacyAndroidEdgeToEdge() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) WindowCompat.setDecorFitsSystemWindows(window, false)
}
