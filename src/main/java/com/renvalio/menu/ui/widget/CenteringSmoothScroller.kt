package com.renvalio.menu.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Smoothly scrolls a list until its target item stands in the middle of the list. */
class CenteringSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}
