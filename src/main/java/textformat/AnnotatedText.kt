package textformat

import android.text.Spanned
import androidx.compose.ui.text.AnnotatedString
import html.toAnnotatedString as spannedToAnnotatedString

/** Text for Compose: parsed HTML keeps its bold, italic and underlined parts; plain text stays plain. */
fun CharSequence.toAnnotatedString(): AnnotatedString =
    if (this is Spanned) spannedToAnnotatedString() else AnnotatedString(toString())
