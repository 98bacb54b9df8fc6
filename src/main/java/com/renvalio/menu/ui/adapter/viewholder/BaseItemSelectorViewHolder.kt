package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The base of every row holder of the item selector's list. */
abstract class BaseItemSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
