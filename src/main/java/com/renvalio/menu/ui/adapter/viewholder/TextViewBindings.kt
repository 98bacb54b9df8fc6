/*
 * Extension helpers for menu view holders that set a TextView's typeface from a weight, its colour
 * from a theme attribute, its price text from the minus or plus string resource, and its
 * visibility, plus a fade that hides any View. Some public functions hand their work to a private
 * function that holds the when or the animator listener.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import resources.MenuStrings
import theme.FontFamily
import theme.ThemeHelper

fun TextView.setFont(typeFaceFont: TextWeight) {
    applyFont(typeFaceFont)
}

fun TextView.setColorFromAttr(@AttrRes colorAttr: Int) {
    // resolveAttr's result goes to getColor, which reads it as a colour resource id for this
    // context.
    val themedColor = ThemeHelper.resolveAttr(context, colorAttr)
    setTextColor(ContextCompat.getColor(context, themedColor))
}

private fun TextView.applyFont(typeFaceFont: TextWeight) {
    // The when is used as an expression with no else, so the REGULAR and BOLD branches must cover
    // every TextWeight value for this to compile.
    typeface = when (typeFaceFont) {
        TextWeight.REGULAR -> ThemeHelper.getFont(context, FontFamily.Regular)
        TextWeight.BOLD -> ThemeHelper.getFont(context, FontFamily.Bold)
    }
}

fun View.fadeOut() {
    fadeOutAndHide()
}

private fun View.fadeOutAndHide() {
    // Visibility is set to GONE only when the 200 ms alpha animation ends, so the view keeps its
    // layout space while it fades.
    animate().alpha(0f).setDuration(200L).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            visibility = View.GONE
        }
    })
}

fun TextView.setMinusPrice(text: String) {
    // The given price text fills the minus format resource; setPlusPrice does the same with the
    // plus resource.
    setText(context.resources.getString(MenuStrings.complex_item_price_minus, text))
}

fun TextView.setPlusPrice(text: String) {
    setText(context.resources.getString(MenuStrings.complex_item_price_plus, text))
}

fun TextView.makeVisible() {
    visibility = View.VISIBLE
}

fun TextView.show(text: String) {
    applyShow(text)
}

private fun TextView.applyShow(text: String) {
    this.text = text
    visibility = View.VISIBLE
}
