package com.renvalio.activebasketfinder.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The basket finder's indicator: the basket with its item count, which pops in when shown. */
class BasketIndicatorView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setCount(count: Int) {
        text = count.toString()
    }

    fun playAnimation() {
        scaleX = 0.8f
        scaleY = 0.8f
        animate().scaleX(1f).scaleY(1f).start()
    }
}
