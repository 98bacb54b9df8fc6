package toast

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import com.privomex.pie2.components.PieToast
import com.privomex.pie2.components.ToastVariant
import com.renvalio.menu.R

/** Shows the item selector's buttons toast in [container], just above [anchor] (the selector's buttons). */
fun showButtonsToast(container: FrameLayout, anchor: View) {
    PieToast.make(container, container.context.getString(R.string.item_selector_buttons_toast))
        .setVariant(ToastVariant.ToastTone.Neutral)
        .setDuration(Snackbar.LENGTH_SHORT)
        .show()
        .setAnchorView(anchor)
        .show()
}
