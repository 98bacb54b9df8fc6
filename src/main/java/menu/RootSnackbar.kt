package menu

import android.view.View
import com.google.android.material.snackbar.Snackbar
import designsystem.showAccessibly

/** Tells the customer that the menu's basket went back to its start, above [anchor]. */
fun showRootSnackbar(root: View, anchor: View) {
    Snackbar.make(root, R.string.menu_back_to_root, Snackbar.LENGTH_SHORT)
        .setAnchorView(anchor)
        .showAccessibly()
}
