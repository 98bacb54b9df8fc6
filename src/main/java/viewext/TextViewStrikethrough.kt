package viewext

import android.graphics.Paint
import android.widget.TextView

/** Sets [text] struck through (a price before discount) and returns the view for chaining. */
fun TextView.withStrikethroughText(text: String): TextView {
    this.text = text
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    return this
}
