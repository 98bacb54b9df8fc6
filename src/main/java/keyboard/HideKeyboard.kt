package keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for [view]'s window. */
fun hideKeyboard(view: View) =
    Keyboard(view.context.getSystemService(InputMethodManager::class.java)!!).hide(view)
