/*
 * Lets callers change only some padding sides of a View; omitted sides keep their current values.
 */
package menu.ui.util

import android.view.View

inline fun <T : View> T.setPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    // The View member setPadding wins over this extension, so this does not recurse.
    setPadding(left, top, right, bottom)
}
