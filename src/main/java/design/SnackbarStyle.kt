package design

import com.google.android.material.snackbar.Snackbar

/** Shows the snackbar as the design system's error message: its text may wrap over a few lines. */
fun Snackbar.showStyled() {
    view.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = 4
    show()
}
