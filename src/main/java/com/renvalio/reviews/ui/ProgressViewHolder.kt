/*
 * Supplies a loading row for the reviews list; it holds no state and binds nothing, so create is
 * all a caller needs.
 */
package com.renvalio.reviews.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import reviews.R

internal class ProgressViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    internal companion object {
        /**
         * Inflated unattached so the RecyclerView adds it itself.
         */
        fun create(parent: ViewGroup): ProgressViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_reviews_progress,
                    parent,
                    false
                )
            return ProgressViewHolder(view)
        }
    }
}
