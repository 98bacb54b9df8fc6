/*
 * Shows a list row for a failed load: the companion inflates the error layout, the holder wires
 * its button to the retry callback once at construction, and bindTitle sets the message on each
 * bind.
 */
package com.renvalio.reviews.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import reviews.R

class ErrorViewHolder(view: View, private val retryCallback: () -> Unit) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the view to
         * the parent.
         */
        internal fun create(parent: ViewGroup, retryCallback: () -> Unit): ErrorViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_reviews_error,
                    parent,
                    false
                )
            return ErrorViewHolder(
                view,
                retryCallback
            )
        }
    }

    private val titleTextView: TextView = view.findViewById(R.id.titleTextView)
    private val actionButton: Button = view.findViewById(R.id.actionButton)

    init {
        actionButton.setOnClickListener {
            retryCallback.invoke()
        }
    }

    fun bindTitle(titleText: String) {
        titleTextView.text = titleText
    }
}
