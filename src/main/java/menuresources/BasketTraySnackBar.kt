package menuresources

import android.view.View
import com.google.android.material.snackbar.Snackbar
import snackbars.showStyledSnackbar

/** Tells the customer that the basket changed, in a snackbar over [coordinator] above the basket tray ([trayView]). */
fun showBasketTraySnackBar(coordinator: View, trayView: View) {
    val snackbar = Snackbar.make(coordinator, R.string.menu_search_basket_updated, Snackbar.LENGTH_SHORT)
    if (trayView.visibility == View.VISIBLE) snackbar.anchorView = trayView
    showStyledSnackbar(snackbar)
}
