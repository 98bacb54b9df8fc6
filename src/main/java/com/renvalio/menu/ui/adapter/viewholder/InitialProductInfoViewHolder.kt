/*
 * Shows or hides a single initial-product-info text view. Showing leaves visibility to
 * showIfTextIsNotBlank, and hiding sets GONE. Unlike the other holders here, it does not extend
 * BaseItemSelectorViewHolder.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import app.menu.item.InitialProductInfoView
import com.renvalio.menu.R

internal class InitialProductInfoViewHolder(itemView: View) :
    InitialProductInfoView {

    private val initialProductInfoView: TextView =
        itemView.findViewById(R.id.initialProductInfo)

    override fun showInitialProductInfo(initialProductInfo: String) {
        initialProductInfoView.showIfTextIsNotBlank(initialProductInfo)
    }

    override fun hideInitialProductInfo() {
        initialProductInfoView.visibility = View.GONE
    }
}
