package spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan

/** Builds a text piece by piece; [appendClickable] appends a piece that its span makes clickable. */
class SpannableBuilder {
    private val text = SpannableStringBuilder()

    fun append(piece: CharSequence): SpannableBuilder = apply { text.append(piece) }

    fun appendClickable(piece: String, span: ClickableSpan): SpannableBuilder =
        apply { text.append(piece, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    fun build(): CharSequence = text
}
