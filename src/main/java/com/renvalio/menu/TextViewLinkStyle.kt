package com.renvalio.menu

import android.content.res.Configuration
import android.graphics.Paint
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import theme.ThemeColors

/** Draws the text as a link: underlined, in the theme's link colour. */
fun TextView.applyLinkStyle() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    val night = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    setTextColor(if (night) ThemeColors(true).infoContent.toArgb() else context.getColor(R.color.item_selector_link))
}
