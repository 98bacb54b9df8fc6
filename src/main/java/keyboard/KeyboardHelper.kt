package keyboard

import android.view.View

/** The soft keyboard's helper for screens that hide it on request. */
object KeyboardHelper {
    fun hide(view: View) = hideKeyboard(view)
}
