/*
 * Text view that shows the htmlText XML attribute as styled text, parsed once during construction.
 */
package com.renvalio.offers.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.renvalio.offers.R

/**
 * Simple custom view for displaying spanned strings.
 */
class HtmlTextView @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
): AppCompatTextView(context, attributes, defStyleAttr) {

    init {
        with (context.obtainStyledAttributes(attributes, R.styleable.HtmlTextView)) {
            try {
                val htmlText = getString(R.styleable.HtmlTextView_htmlText)
                // A missing attribute sets text to null; parsing uses legacy mode with no image
                // getter or tag handler.
                text = htmlText?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }
            } finally {
                // Runs even if parsing throws, so the styled attributes are always released.
                recycle()
            }
        }
    }
}
