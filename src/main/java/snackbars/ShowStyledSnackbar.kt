package snackbars

import com.google.android.material.snackbar.Snackbar
import design.showStyled

/** Shows [snackbar] in the design system's style. */
fun showStyledSnackbar(snackbar: Snackbar) = snackbar.showStyled()
