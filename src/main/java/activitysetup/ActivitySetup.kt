package activitysetup

import android.view.WindowManager
import androidx.activity.ComponentActivity

/** The window defaults of a Compose screen, set before its content: the keyboard resizes the content. */
@Suppress("DEPRECATION")
fun ComponentActivity.setContentWithDefaults() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
