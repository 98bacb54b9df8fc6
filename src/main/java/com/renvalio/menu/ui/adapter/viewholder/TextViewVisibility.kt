package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.TextView

/** Shows [text] in the view, or hides the view when the text is blank. */
fun TextView.showIfTextIsNotBlank(text: String) {
    this.text = text
    visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
}
