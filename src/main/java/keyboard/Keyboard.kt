package keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard. */
class Keyboard(private val inputMethodManager: InputMethodManager) {

    /** Hides the keyboard shown for [view]'s window; nothing to do without a view. */
    fun hide(view: View?) {
        view?.let { inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0) }
    }
}
