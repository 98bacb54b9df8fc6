/*
 * Holds the license footer row, configured once at construction and given a new click listener on
 * each bind.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.P1_2
import footer.LicenseFooter

data class FooterViewHolder(
        private val view: ComposeView
) : LandingPageViewHolder(view) {

    init {
        view.setViewCompositionStrategy(P1_2.d_2.b)
        // A fixed tag lets other code locate this footer view.
        view.tag = "ALCOHOL_LICENSE_FOOTER_TAG"
    }

    fun bindFooter(clickListener: () -> Unit) {
        view.setContent { LicenseFooter(clickListener = clickListener) }
    }
}
