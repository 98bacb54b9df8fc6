package com.renvalio.menu

import android.graphics.Paint
import android.widget.TextView

/** Draws the text as a link: underlined, in the theme's link colour. */
fun TextView.applyLinkStyle() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    setTextColor(context.getColor(R.color.item_selector_link))
}
