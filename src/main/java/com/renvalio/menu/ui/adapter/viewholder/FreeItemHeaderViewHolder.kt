/*
 * Row holder for a free-item section header. The title and subtitle setters each write straight
 * into their own TextView and change no visibility, so both views keep whatever visibility the
 * layout gives them.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import app.menu.item.ItemTitleView
import com.renvalio.menu.R

internal class FreeItemHeaderViewHolder(itemView: View) :
    BaseItemSelectorViewHolder(itemView),
    ItemTitleView {

    private val titleView: TextView = itemView.findViewById(R.id.itemSelectorFreeItemHeaderTitle)
    private val subtitleView: TextView =
        itemView.findViewById(R.id.itemSelectorFreeItemHeaderSubtitle)

    override fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }
}
