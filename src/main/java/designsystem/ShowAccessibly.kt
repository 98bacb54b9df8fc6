package designsystem

import android.view.accessibility.AccessibilityManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Shows the snackbar; with a screen reader on, a timed one stays until dismissed so that it can
 * be read out and acted on.
 */
fun Snackbar.showAccessibly() {
    val accessibilityManager = context.getSystemService(AccessibilityManager::class.java)
    if (accessibilityManager?.isTouchExplorationEnabled == true && duration != BaseTransientBottomBar.LENGTH_INDEFINITE) {
        duration = BaseTransientBottomBar.LENGTH_INDEFINITE
    }
    show()
}
