package com.renvalio.menu

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar

/** Lifts the snackbars shown in this layout above [anchor] (the basket tray) while it shows. */
fun CoordinatorLayout.handleSnackBarAnchoring(anchor: View) {
    val lift = if (anchor.isVisible) anchor.height.toFloat() else 0f
    children.filterIsInstance<Snackbar.SnackbarLayout>().forEach { it.translationY = -lift }
}
