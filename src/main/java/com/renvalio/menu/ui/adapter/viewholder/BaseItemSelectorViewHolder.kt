package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The base of every row holder of the item selector's list. [fadeOut] lets an image that failed
 * to load leave the row smoothly instead of leaving an empty frame.
 */
abstract class BaseItemSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected fun View.fadeOut() {
        animate().alpha(0f).setDuration(FADE_OUT_MILLIS).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }.start()
    }

    private companion object {
        const val FADE_OUT_MILLIS = 200L
    }
}
