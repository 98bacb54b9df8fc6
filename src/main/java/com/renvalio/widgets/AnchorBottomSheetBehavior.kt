package com.renvalio.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The item selector's sheet behaviour for complex and product-details items: a bottom sheet that
 * rests at its anchor point (the collapsed height, set by [setAnchorPoint]) or expanded, hides when
 * dragged below it, and reports slides and states to [Callback]s. [isInvisibleToolbarWorkaroundEnabled]
 * is the selector's flag for sheets whose toolbar went missing; the sheet only carries it.
 */
class AnchorBottomSheetBehavior<V : View>(
    context: Context,
    attrs: AttributeSet?,
    val isInvisibleToolbarWorkaroundEnabled: Boolean,
) : BottomSheetBehavior<V>(context, attrs) {

    init {
        isHideable = true
    }

    /** The height in pixels at which the sheet rests when collapsed. */
    fun setAnchorPoint(anchorPoint: Int) {
        peekHeight = anchorPoint
    }

    /**
     * A [Callback] hears slides over the sheet's whole range, 0 hidden and 1 expanded, so the anchor
     * lies between (Material's own offsets put the collapsed anchor at 0).
     */
    override fun addBottomSheetCallback(callback: BottomSheetCallback) {
        if (callback !is Callback) return super.addBottomSheetCallback(callback)
        super.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = callback.onStateChanged(bottomSheet, newState)

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val parentHeight = (bottomSheet.parent as? View)?.height ?: 0
                val range = parentHeight - expandedOffset
                callback.onSlide(bottomSheet, if (range > 0) (parentHeight - bottomSheet.top).toFloat() / range else slideOffset)
            }
        })
    }

    /** Hears the sheet's slides and state changes. */
    abstract class Callback : BottomSheetCallback()
}
