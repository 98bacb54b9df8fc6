package viewutils

import android.view.View

/** Lays [view] out and draws it again, as after its content changed. */
fun refresh(view: View) {
    view.requestLayout()
    view.invalidate()
}
